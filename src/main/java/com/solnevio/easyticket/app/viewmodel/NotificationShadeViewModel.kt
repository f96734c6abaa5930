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
 * ViewModel de la cortina de notificaciones. Realtime:
 *  - Observa el flow de sesión [NotificationRepository.sessionKeys] y a cada cambio
 *    (login / renovación / logout) o a cada [restart] reinicia el canal realtime.
 *  - INSERT-only (se anteponen las notificaciones nuevas) y el refetch completo se hace
 *    desde el callback de [NotificationRepository.realtimeInserts].
 */
class NotificationShadeViewModel : ViewModel() {
    private val repo = NotificationRepository()

    private val _items = MutableStateFlow<List<AppNotification>>(emptyList())
    val items: StateFlow<List<AppNotification>> = _items.asStateFlow()

    /** Uid de la sesión ACTUAL de la cortina. */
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

    // ── Apertura: refetch completo ────────────────────────────────────────────────────────────

    fun refresh() {
        if (_userId.value == null) return   //sin sesión no hay nada que cargar
        viewModelScope.launch { loadLatest() }
    }

    /** Reinicia el canal realtime. */
    fun restart() {
        restartTick.update { it + 1 }
    }

    // ── Realtime por sesión ───────────────────────────────────────────────────────────────────

    private fun observeSession() {
        viewModelScope.launch {
            // A restartTick bump re-emits the same key, so collectLatest still cancels and
            // restarts runRealtime even when the session is unchanged.
            combine(repo.sessionKeys(), restartTick) { key, _ -> key }
                .collectLatest { key ->
                    _userId.value = key?.userId
                    _items.value = emptyList()           //nunca mostrar datos de la sesión previa
                    if (key != null) runRealtime()
                }
        }
    }

    // INSERT-only: cada insert nuevo se antepone (sin duplicados, máx. MAX_ITEMS); ante error se
    // reintenta con espera creciente (tope 30 s).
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
        val fetched = safely { repo.fetch() } ?: return      //sin red: conservar lo visible
        _items.value = fetched
    }

    // ── Acciones ──────────────────────────────────────────────────────────────────────────────

    fun markRead(id: String) {
        // The update is optimistic and shows in the UI before the network call, even with no
        // session.
        _items.update { cur -> cur.map { if (it.id == id) it.copy(read = true) else it } }
        viewModelScope.launch {
            //esperar (con tope) a que haya sesión antes de tocar la red
            withTimeoutOrNull(SESSION_WAIT_MS) { userId.first { it != null } } ?: return@launch
            safely { repo.markRead(id) }   //si falla, el próximo refetch trae el estado del servidor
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
        throw e                              //NUNCA tragarse la cancelación de coroutine
    } catch (_: Exception) {
        null                                 //best-effort: cualquier error se ignora
    }

    private companion object {
        const val MAX_ITEMS = 100
        const val SESSION_WAIT_MS = 10_000L
    }
}
