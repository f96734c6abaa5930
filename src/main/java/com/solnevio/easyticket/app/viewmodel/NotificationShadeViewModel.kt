package com.solnevio.easyticket.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevio.easyticket.app.api.NotificationRepository
import com.solnevio.easyticket.app.model.AppNotification
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update

/**
 * ViewModel of the notification shade. Realtime:
 *  - Observes the session flow [NotificationRepository.sessionKeys] and, on every change
 *    (sign-in / renewal / sign-out) or every [restart], restarts the realtime channel.
 *  - INSERT-only (new notifications are prepended); the full refetch is done
 *    from the callback of [NotificationRepository.realtimeInserts].
 */
class NotificationShadeViewModel : ViewModel() {
    private val repo = NotificationRepository()

    private val _items = MutableStateFlow<List<AppNotification>>(emptyList())
    val items: StateFlow<List<AppNotification>> = _items.asStateFlow()

    /** Uid of the shade's CURRENT session. */
    private val _userId = MutableStateFlow<String?>(null)
    val userId: StateFlow<String?> = _userId.asStateFlow()

    fun unreadCount(list: List<AppNotification>): Int = list.count { !it.read }

    private val restartTick = MutableStateFlow(0)

    /**
     * Properties initialize in declaration order, so this block must stay below repo and
     * restartTick, which observeSession reads.
     */
    init {
        observeSession()
    }

    // ── Opening: full refetch ────────────────────────────────────────────────────────────

    fun refresh() {
        if (_userId.value == null) return   //no session, nothing to load
        viewModelScope.launch { loadLatest() }
    }

    /** Restarts the realtime channel. */
    fun restart() {
        restartTick.update { it + 1 }
    }

    // ── Realtime per session ───────────────────────────────────────────────────────────────────

    private fun observeSession() {
        viewModelScope.launch {
            // A restartTick bump re-emits the same key, so collectLatest still cancels and
            // restarts runRealtime even when the session is unchanged.
            combine(repo.sessionKeys(), restartTick) { key, _ -> key }
                .collectLatest { key ->
                    _userId.value = key?.userId
                    _items.value = emptyList()           //never show the previous session's data
                    if (key != null) runRealtime()
                }
        }
    }

    // INSERT-only: each new insert is prepended (no duplicates, at most MAX_ITEMS); on an error it
    // retries with a growing wait (capped at 30 s).
    private suspend fun runRealtime() {
        repo.realtimeInserts { loadLatest() }
            .retryWhen { _, attempt ->
                delay((attempt + 1).coerceAtMost(15) * 2000L)
                true
            }
            .collect { n ->
                _items.update { cur -> if (cur.any { it.id == n.id }) cur else (listOf(n) + cur).take(MAX_ITEMS) }
            }
    }

    private suspend fun loadLatest() {
        val fetched = safely { repo.fetch() } ?: return      //offline: keep what is shown
        _items.value = fetched
    }

    // ── Actions ──────────────────────────────────────────────────────────────────────────────

    fun markRead(id: String) {
        // The update is optimistic and shows in the UI before the network call, even with no
        // session.
        _items.update { cur -> cur.map { if (it.id == id) it.copy(read = true) else it } }
        viewModelScope.launch {
            //wait (with a cap) for a session before touching the network
            withTimeoutOrNull(SESSION_WAIT_MS) { userId.first { it != null } } ?: return@launch
            safely { repo.markRead(id) }   //on failure, the next refetch brings the server's state
        }
    }

    fun markAllRead() {
        _items.update { cur -> cur.map { it.copy(read = true) } }
        viewModelScope.launch { safely { repo.markAllRead() } }
    }

    fun dismiss(id: String) {
        _items.update { cur -> cur.filter { it.id != id } }
        viewModelScope.launch { safely { repo.delete(id) } }
    }

    private suspend fun <T> safely(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e                              //NEVER swallow coroutine cancellation
    } catch (_: Exception) {
        null                                 //best-effort: any error is ignored
    }

    private companion object {
        const val MAX_ITEMS = 100
        const val SESSION_WAIT_MS = 10_000L
    }
}
