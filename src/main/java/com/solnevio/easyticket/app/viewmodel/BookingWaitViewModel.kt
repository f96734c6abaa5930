package com.solnevio.easyticket.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solnevio.easyticket.app.api.EdgeApi
import com.solnevio.easyticket.app.api.string

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Waits for a payment's server-side outcome: polls `bookings` action=status
 * until one of the terminal verdicts, and exposes that as the single state
 * the UI reads.
 *
 * The poll loop runs on `viewModelScope`, so a recomposition cannot cancel or
 * restart it. Intervals live in delay(), never in the observer. Only state
 * updates reach the UI layer.
 */
class BookingWaitViewModel : ViewModel() {

    private val _state = MutableLiveData<WaitUiState>(WaitUiState.Waiting)
    val state: LiveData<WaitUiState> = _state

    /** True after several failed polls in a row; cleared by the next successful poll. */
    private val _offline = MutableLiveData(false)
    val offline: LiveData<Boolean> = _offline

    private var bookingRef: String = ""
    /** Optimistic values from the sheet, used when the status payload omits them. */
    private var fallbackTicketRef: String? = null
    private var fallbackAmount: String? = null

    private var pollJob: Job? = null
    private var polls = 0

    // Bound to the booking reference once. A blank ref goes straight to
    // TimedOut ("not paid yet").
    fun setBooking(ref: String, ticketRef: String?, amount: String?) {
        // An empty ref leaves the booking unbound, so a later call can still bind one.
        if (bookingRef.isNotEmpty()) return // already bound
        bookingRef = ref
        fallbackTicketRef = ticketRef?.takeIf { it.isNotBlank() }
        fallbackAmount = amount?.takeIf { it.isNotBlank() }
        if (ref.isBlank()) _state.value = WaitUiState.TimedOut
    }

    fun resume() {
        if (bookingRef.isBlank() || pollJob?.isActive == true) return
        // Only a Waiting state polls, so resuming never overwrites a verdict that has already been
        // reached.
        if (_state.value != WaitUiState.Waiting) return
        pollJob = viewModelScope.launch { poll() }
    }

    fun pause() {
        pollJob?.cancel()
        pollJob = null
    }

    /** Manual re-check: resets the safety cap and starts a fresh wait. */
    fun checkAgain() {
        if (bookingRef.isBlank()) return
        polls = 0
        // Waiting must be set before resume(), which refuses to start from any other state.
        _state.value = WaitUiState.Waiting
        resume()
    }

    private suspend fun poll() {
        var failuresInARow = 0
        while (true) {
            if (polls >= MAX_POLLS) {
                _state.value = WaitUiState.TimedOut
                return
            }
            val result = EdgeApi.call(
                function = "bookings",
                body = buildJsonObject {
                    put("action", "status")
                    put("bookingId", bookingRef)
                },
                auth = EdgeApi.AuthMode.NONE
            )

            // Copied to a local so the null check smart-casts it.
            val json = result.json
            if (result.success && json != null) {
                failuresInARow = 0
                _offline.value = false
                evaluate(json)?.let {
                    _state.value = it
                    // Returning ends the job, so pollJob stays set but inactive.
                    return // terminal — done
                }
            } else {
                // Ignore business errors; only transport/server hiccups count
                // toward the OFFLINE banner (3 in a row → offline; the next
                // success clears it).
                if (result.failure != EdgeApi.Failure.BUSINESS &&
                    ++failuresInARow >= OFFLINE_AFTER_FAILURES
                ) {
                    // The counter is bumped only for non-business failures. A business error
                    // leaves the streak as it is rather than resetting it.
                    _offline.value = true
                }
            }

            delay(POLL_INTERVAL_MS)
            // The count rises only after a full interval and is never reset by resume(), so the
            // cap of 40 spans pauses and failed polls. 40 × 3 s gives the roughly two-minute wait.
            polls++
        }
    }

    /** Maps one status payload to a terminal state, or null to keep waiting. */
    private fun evaluate(json: JsonObject): WaitUiState? {
        val booking = json.string("bookingStatus")?.lowercase()
        val payment = json.string("paymentStatus")?.uppercase()
        return when {
            // Success is checked first, so a confirmed booking wins even if the payload also says
            // REVIEW or FAILED. REVIEW is checked before cancelled.
            booking == "confirmed" || payment == "SUCCESS" ->
                WaitUiState.Success(
                    ticketRef = json.string("ticketRef") ?: fallbackTicketRef,
                    amount = json.string("amount") ?: fallbackAmount
                )
            payment == "REVIEW" -> WaitUiState.Verifying
            booking == "cancelled" -> WaitUiState.Expired
            payment == "FAILED" -> WaitUiState.Failed(
                reason = json.string("failureReason"),
                canRetry = true
            )
            else -> null // still pending — keep waiting
        }
    }

    private companion object {
        const val POLL_INTERVAL_MS = 3_000L
        const val MAX_POLLS = 40                 // ≈ 2 minutes
        const val OFFLINE_AFTER_FAILURES = 3
    }
}
