package com.solnevio.easyticket.app.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevio.easyticket.app.api.AuthManager
import com.solnevio.easyticket.app.api.EdgeApi
import com.solnevio.easyticket.app.model.Booking
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.put

/** One-shot, transient notices — see [MyBookingsViewModel.events]. */
sealed interface MyBookingsEvent {
  /** A transient message, e.g. the result of a cancel. */
  data class Message(val text: String) : MyBookingsEvent

  /** A non-silent fetch of the booking list failed. */
  data class LoadFailed(val message: String) : MyBookingsEvent
}

class MyBookingsViewModel : ViewModel() {

  /**
   * The user whose bookings [allBookings] holds — `null` means nothing has been loaded for
   * anyone yet, or [clear] has run. [refreshIfStale] uses this to tell "a *different* user's
   * data is loaded here" apart from "the *same* user as last time", so one user's bookings
   * are never reused for another.
   */
  private var loadedForUser: String? = null
  /** The current in-flight/most recent fetch — see [refresh]'s in-flight guard. */
  private var loadJob: Job? = null
  /** When the list last changed via a fetch (client clock) — see [refreshIfStale]'s TTL. */
  private var lastLoadedAt: Long = 0L

  /** Tab is render-time-only — switching it must NOT refetch (see [refresh]). */
  var tab: Int = 0
    set(value) {
      // Re-filters the cached list only and never starts a fetch.
      field = value
      publish()
    }

  /**
   * ignoreUnknownKeys lets extra server fields through without a decode error. coerceInputValues
   * makes a null or unknown value for a field that has a default fall back to that default.
   */
  private val bookingJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

  private val _state = MutableLiveData(MyBookingsUiState())
  val state: LiveData<MyBookingsUiState> = _state

  /**
   * With a buffered channel, send suspends only when the buffer is full. receiveAsFlow hands each
   * event to a single collector, once.
   */
  private val _events = Channel<MyBookingsEvent>(Channel.BUFFERED)
  val events: Flow<MyBookingsEvent> = _events.receiveAsFlow()

  /** All fetched bookings — the tab partitioning happens at render time in [filtered]. */
  private var allBookings: List<Booking> = emptyList()

  /** The search-query text — render-time-only, see [tab]. */
  var query: String = ""
    set(value) {
      field = value
      publish()
    }

  /** Sort toggle (descending = newest first) — see [setFilter]. */
  var sortDescending: Boolean = true
    private set

  /** Category filter value ("All" shows every type) — see [setFilter]. */
  var category: String = "All"
    private set

  private val current: MyBookingsUiState get() = _state.value ?: MyBookingsUiState()

  /**
   * Refresh on (re)open: only when there's no data loaded for the currently signed-in user,
   * OR the cached copy is older than [STALE_AFTER_MS], OR the loaded list still contains a
   * pending booking. Keeps a fresh list from refetching on every tiny open/close bounce.
   */
  fun refreshIfStale() {
    // Signing out drops the cached list so it can't show for the next user.
    if (!AuthManager.isSignedIn()) {
      clear()
      return
    }

    val userId = AuthManager.userId
    if (userId != loadedForUser) {
      // A different (or first-ever) user — never render the previous user's rows under this
      // new one, even briefly. Cancel any fetch still running for the old user too, so its
      // (now irrelevant) result can't land on top of this new one.
      loadJob?.cancel()
      allBookings = emptyList()
      lastLoadedAt = 0L
      loadedForUser = userId
      // hasLoaded reflects THIS user's state, not the old user's — so the fetch below still
      // takes the initial-load path.
      publish(hasLoaded = false)
    }

    // When lastLoadedAt is 0 (never loaded, new user, or cleared), the difference always exceeds
    // 30 000 ms, so a fetch follows.
    val stale = System.currentTimeMillis() - lastLoadedAt > STALE_AFTER_MS
    // A pending booking forces a fetch on every open, whatever the list's age.
    val hasPending = allBookings.any { it.status.equals("pending", ignoreCase = true) }
    if (stale || hasPending) refresh()
  }

  /**
   * Fetch the booking list via the `bookings` function's `list` action.
   *
   *  - Until a fetch has succeeded (`hasLoaded == false`), a non-[silent] fetch shows the
   *    initial-loading state.
   *  - On failure a [MyBookingsEvent.LoadFailed] is sent unless [silent] is true; the failure
   *    is always logged.
   *  - [pullToRefresh] = a user-initiated swipe-to-refresh; if a fetch is already running it
   *    only shows the refreshing indicator and lets that fetch finish.
   *  - Any other `refresh()` call that arrives while a fetch is already running is simply
   *    dropped — rapid onResume bounces must not stack requests.
   */
  fun refresh(pullToRefresh: Boolean = false, silent: Boolean = false) {
    if (!AuthManager.isSignedIn()) {
      // Not signed in: just re-render, don't fetch.
      publish()
      return
    }

    // Only one list fetch runs at a time. An overlapping call is ignored, so its silent or pull
    // flag has no effect on the fetch already running.
    if (loadJob?.isActive == true) {
      if (pullToRefresh) publish(refreshing = true)  // already fetching — just keep that one going
      return
    }

    // Example: no successful fetch yet and not silent gives initialLoading = !(false || false) =
    // true. Once hasLoaded is true, every later fetch shows no initial-loading state.
    publish(
      initialLoading = !(current.hasLoaded || silent),
      refreshing = pullToRefresh,
    )

    loadJob = viewModelScope.launch {
      val result = EdgeApi.call("bookings", buildJsonObject { put("action", "list") }, EdgeApi.AuthMode.REQUIRED)
      val rows = result.json?.get("bookings") as? JsonArray
      if (result.success && rows != null) {
        // A row that fails to decode is dropped and logged instead of failing the whole list, so
        // the count can be lower than the server's.
        allBookings = rows.mapNotNull { element ->
          runCatching { bookingJson.decodeFromJsonElement(Booking.serializer(), element) }
            .onFailure { Log.w(TAG, "Skipping a booking that couldn't be read", it) }
            .getOrNull()
        }
        lastLoadedAt = System.currentTimeMillis()
        Log.i(TAG, "Fetched ${allBookings.size} bookings")
        publish(hasLoaded = true)
      } else {
        Log.e(TAG, "Failed to fetch bookings: ${result.error}")
        // On failure allBookings is left unchanged, so an earlier list stays visible and hasLoaded
        // keeps its previous value.
        publish()
        if (!silent) {
          _events.send(MyBookingsEvent.LoadFailed(result.error ?: "Couldn't load your bookings"))
        }
      }
    }
  }

  /**
   * Reset all per-user load bookkeeping — call on sign-out so a user signing back in doesn't
   * reuse the previous user's `lastLoadedAt` and skip a refresh (see [refreshIfStale]).
   */
  fun clear() {
    loadJob?.cancel()
    allBookings = emptyList()
    loadedForUser = null
    lastLoadedAt = 0L
    publish(hasLoaded = false)
  }

  /** Whether any booking is still pending with its payment also pending. */
  fun hasPaymentInProgress(): Boolean =
    allBookings.any { it.status.equals("pending", ignoreCase = true) && it.paymentStatus.equals("pending", ignoreCase = true) }

  /** Cancel a booking — marks the state busy (see [MyBookingsUiState.isBusy]) until the server
   *  answers, then posts a transient message; on success the row is marked cancelled locally
   *  and a silent refetch follows. */
  fun cancel(booking: Booking) {
    // A second cancel while one is in flight is dropped without any message.
    if (current.isBusy) return
    publish(busy = true)

    viewModelScope.launch {
      val result = EdgeApi.call(
        "bookings",
        buildJsonObject { put("action", "cancel"); put("bookingId", booking.bookingId) },
        EdgeApi.AuthMode.REQUIRED,
      )
      if (!result.success) {
        Log.e(TAG, "Failed to cancel ${booking.bookingId}: ${result.error}")
        publish(busy = false)
        _events.send(MyBookingsEvent.Message(result.error ?: "Couldn't cancel the booking"))
        return@launch
      }

      // The row is marked cancelled locally so it moves tabs at once, before the silent refetch
      // confirms it.
      allBookings = allBookings.map {
        if (it.bookingId == booking.bookingId) it.copy(status = "cancelled") else it
      }
      publish(busy = false)
      _events.send(MyBookingsEvent.Message("Booking cancelled"))
      // Re-validate against the server (and pick up whatever else changed) — silently. A fetch
      // still running may bring the list from before the cancel, so it gives way to a new one.
      loadJob?.cancel()
      refresh(silent = true)
    }
  }

  /** Sort direction + category filter — render-time only, like [tab]/[query]. */
  fun setFilter(descending: Boolean, newCategory: String) {
    sortDescending = descending
    category = newCategory
    publish()
  }

  /** The visible subset of [allBookings] — the tab partition, search query, category toggle,
   *  and sort direction from [tab]/[query]/[sortDescending]/[category], all render-time only. */
  private fun filtered(): List<Booking> {
    var shownList = allBookings.filter { b ->
      val status = b.status.uppercase().ifEmpty { "PENDING" }
      if (tab == 0) status in ACTIVE_STATUSES else status !in ACTIVE_STATUSES
    }

    if (query.isNotBlank()) {
      // Matching is case-insensitive and by substring, against the booking id or the title only.
      val q = query.trim().lowercase()
      shownList = shownList.filter {
        it.bookingId.lowercase().contains(q) || it.title.lowercase().contains(q)
      }
    }

    if (category != "All") {
      shownList = shownList.filter { it.bookingType.equals(category, ignoreCase = true) }
    }

    // Both sorts are stable, so bookings with equal timestamps keep their fetched order.
    return if (sortDescending) shownList.sortedByDescending { it.timestamp }
    else shownList.sortedBy { it.timestamp }
  }

  /**
   * Every call rebuilds the whole state. initialLoading and refreshing fall back to false unless
   * passed, so any publish clears both indicators, while hasLoaded and isBusy carry over from the
   * current state.
   */
  private fun publish(
    hasLoaded: Boolean = current.hasLoaded,
    initialLoading: Boolean = false,
    refreshing: Boolean = false,
    busy: Boolean = current.isBusy,
  ) {
    _state.value = MyBookingsUiState(
      items = filtered(),
      hasLoaded = hasLoaded,
      isInitialLoading = initialLoading,
      isRefreshing = refreshing,
      isBusy = busy,
    )
  }

  companion object {
    private const val STALE_AFTER_MS = 30_000L

    private const val TAG = "MyBookingsViewModel"

    /** Statuses shown under tab 0; everything else falls under the other tab. */
    private val ACTIVE_STATUSES = setOf("PENDING", "CONFIRMED")
  }
}
