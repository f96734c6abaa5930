/*
 * Wraps the Supabase notifications table: a one-shot fetch of recent rows, a live stream of
 * inserted rows, and update and delete calls. Both reads decode NotificationDto rows and map them
 * to AppNotification. sessionKeys lets callers react when the signed-in user or token changes. The
 * onSubscribed hook in realtimeInserts lets a caller run work, such as a fetch, once the live
 * channel is confirmed.
 */
package com.solnevio.easyticket.app.api

import com.solnevio.easyticket.app.EasyTicket
import com.solnevio.easyticket.app.model.AppNotification
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.SessionStatus
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order
import io.github.jan.supabase.realtime.PostgresAction
import io.github.jan.supabase.realtime.channel
import io.github.jan.supabase.realtime.decodeRecord
import io.github.jan.supabase.realtime.postgresChangeFlow
import io.github.jan.supabase.realtime.realtime
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import java.util.UUID

class NotificationRepository {

    /**
     * A getter, so each use reads the current EasyTicket.supabaseClient rather than one captured
     * at construction.
     */
    private val client get() = EasyTicket.supabaseClient

    fun sessionKeys(): Flow<SessionKey?> = flow {
        // Loading and error statuses emit nothing. With distinctUntilChanged, collectors see a new
        // value only when the user id or token changes, and null on sign-out or when no user id is
        // found.
        client.auth.sessionStatus.collect { status ->
            when (status) {
                is SessionStatus.Authenticated ->
                    emit((status.session.user?.id ?: client.auth.currentUserOrNull()?.id)
                        ?.let { SessionKey(it, status.session.accessToken) })
                is SessionStatus.NotAuthenticated -> emit(null)
                else -> Unit
            }
        }
    }.distinctUntilChanged()

    // ── Fetch ─────────────────────────────────────────────────────────────────

    suspend fun fetch(): List<AppNotification> = client
        .from("notifications")
        .select {
            order("created_at", Order.DESCENDING)
            // Newest first, capped at 50 rows.
            limit(50)
        }
        .decodeList<NotificationDto>()
        .map { it.toModel() }

    // ── Realtime ──────────────────────────────────────────────────────────────

    fun realtimeInserts(onSubscribed: suspend () -> Unit = {}): Flow<AppNotification> = flow {
        // The random suffix gives each collector its own channel, so cancelling one stream removes
        // only that channel.
        val channel = client.realtime.channel("notifications-${UUID.randomUUID()}")
        val inserts = channel.postgresChangeFlow<PostgresAction.Insert>("public") {
            table = "notifications"
        }.mapNotNull { runCatching { it.decodeRecord<NotificationDto>().toModel() }.getOrNull() }
        try {
            channel.subscribe(blockUntilSubscribed = true)
            // Runs only after the subscription is confirmed and before any insert is emitted.
            onSubscribed()
            emitAll(inserts)
        } finally {
            // NonCancellable lets removal run even when the collector is cancelled, and removal
            // errors are ignored.
            withContext(NonCancellable) { runCatching { client.realtime.removeChannel(channel) } }
        }
    }

    // ── Mutations ─────────────────────────────────────────────────────────────

    suspend fun markRead(id: String) {
        // Stamps read_at with the current instant as ISO-8601 text.
        client.from("notifications")
            .update({ set("read_at", Clock.System.now().toString()) }) {
                filter { eq("id", id) }
            }
    }

    suspend fun markAllRead() {
        client.from("notifications")
            .update({ set("read_at", Clock.System.now().toString()) }) {
                // Only unread rows are touched, so earlier read times are kept.
                filter { exact("read_at", null) }
            }
    }

    suspend fun delete(id: String) {
        client.from("notifications")
            .delete { filter { eq("id", id) } }
    }
}
