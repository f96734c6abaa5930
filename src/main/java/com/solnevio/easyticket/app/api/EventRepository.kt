package com.solnevio.easyticket.app.api

import android.util.Log

import com.solnevio.easyticket.app.model.Event
import com.solnevio.easyticket.app.util.EventTiming
import com.solnevio.easyticket.app.util.isVisibleToCustomers

import java.util.concurrent.CancellationException

import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Order

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray

object EventRepository {

    private const val TABLE = "events"
    private const val TAG = "EventRepository"

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    // Treat an event as running 3 hours after it starts when deciding whether it's over.
    private const val DEFAULT_DURATION_MS = 3 * 60 * 60 * 1000L

    suspend fun fetchEvents(): Result<List<Event>> = withContext(Dispatchers.IO) {
        try {
            // Hide drafts; past events are kept and sorted last.
            val raw = SupabaseManager.client.postgrest[TABLE]
                .select {
                    filter { neq("status", "draft") }
                    // The sorts are stable, so events with equal start times keep this server
                    // order.
                    order("start_time", Order.ASCENDING)
                }.data

            Result.success(decode(raw).sortedForBrowsing())
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than reported as a failure.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch events", e)
            Result.failure(e)
        }
    }

    // Past events fall to the bottom.
    internal fun List<Event>.sortedForBrowsing(): List<Event> {
        val now = System.currentTimeMillis()

        fun start(e: Event): Long? = EventTiming.parse(e.startTime)

        fun ended(e: Event): Boolean {
            // With no end time, an event counts as ended 3 hours after its start. With neither
            // time parseable it never ends and stays upcoming.
            val end = EventTiming.parse(e.endTime) ?: start(e)?.plus(DEFAULT_DURATION_MS)
            return end != null && end < now
        }

        val (passed, upcoming) = partition { ended(it) }
        // Upcoming events go soonest first; passed events go most recent first. An unparseable
        // start sorts last in both groups, via MAX_VALUE and 0.
        return upcoming.sortedBy { start(it) ?: Long.MAX_VALUE } +
            passed.sortedByDescending { start(it) ?: 0L }
    }

    suspend fun fetchEvent(id: Long): Result<Event?> = withContext(Dispatchers.IO) {
        try {
            val raw = SupabaseManager.client.postgrest[TABLE]
                .select {
                    filter { eq("id", id) }
                    limit(1)
                }.data

            // Unreadable or customer-hidden rows are dropped by decode, so these give
            // success(null), the same as an unknown id.
            Result.success(decode(raw).firstOrNull())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch event $id", e)
            Result.failure(e)
        }
    }

    // Each row is decoded on its own: an unreadable row is skipped instead of
    // failing the whole list. Only events visible to customers are returned.
    internal fun decode(raw: String): List<Event> {
        // A body that isn't a JSON array throws here, and callers report that as a failure.
        return json.parseToJsonElement(raw).jsonArray.mapNotNull { row ->
            runCatching { json.decodeFromJsonElement(Event.serializer(), row) }
                .onFailure { error -> Log.w(TAG, "Skipping an event that couldn't be read", error) }
                .getOrNull()
        }.filter { it.isVisibleToCustomers() }
    }
}
