/*
 * Keeps one booking's sheet state in LiveData and sends one-off messages through a buffered
 * channel exposed as a flow. start must seed the state first, because refresh and cancel return at
 * once while it is null. refresh fetches the whole bookings list, picks the entry whose bookingId
 * matches, and decodes it. cancel posts a cancel action, marks the booking cancelled locally, then
 * stops any running refresh and starts a silent one. Every state change goes through publish,
 * which keeps the flags that a caller does not pass.
 */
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
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Owns booking refresh and cancellation state for the ticket detail sheet.
 */
class TicketSheetViewModel : ViewModel() {

    companion object {
        private const val TAG = "TicketSheetViewModel"
    }

    /**
     * Unknown server fields are skipped, and coerceInputValues lets nulls or unknown enum values
     * fall back to a field's default rather than failing to decode.
     */
    private val bookingJson = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    private val _state = MutableLiveData<TicketSheetUiState>()
    val state: LiveData<TicketSheetUiState> = _state

    /**
     * BUFFERED lets send queue events while no collector is attached, and receiveAsFlow hands each
     * event to a single collector only.
     */
    private val _events = Channel<TicketSheetEvent>(Channel.BUFFERED)
    val events: Flow<TicketSheetEvent> = _events.receiveAsFlow()

    private var refreshJob: Job? = null

    /** Seeds state from the initial booking. Later calls keep the existing state. */
    fun start(initial: Booking) {
        if (_state.value == null) {
            _state.value = TicketSheetUiState(booking = initial)
        }
    }

    /**
     * True only while status is pending and payment status is pending or review, ignoring case.
     * For example, "PENDING" with "Review" polls, but "pending" with "paid" does not. It is false
     * before start.
     */
    fun shouldPoll(): Boolean {
        val booking = _state.value?.booking ?: return false
        return booking.status.equals("pending", ignoreCase = true) &&
            (booking.paymentStatus.equals("pending", ignoreCase = true) ||
                booking.paymentStatus.equals("review", ignoreCase = true))
    }

    /**
     * Refreshes this exact booking from the server. A refresh that is already
     * running is not started again.
     */
    fun refresh(silent: Boolean = true) {
        val current = _state.value ?: return
        // When signed out, this clears the spinner and makes no call.
        if (!AuthManager.isSignedIn()) {
            publish(refreshing = false)
            return
        }
        // Never run two refreshes at once.
        if (refreshJob?.isActive == true) {
            // A visible refresh that joins a running silent one shows the spinner, and the running
            // job clears it when it ends.
            if (!silent) {
                publish(refreshing = true)
            }
            return
        }

        // A silent refresh sets isRefreshing to false rather than leaving it unchanged.
        publish(refreshing = !silent)
        refreshJob = viewModelScope.launch {
            val result = EdgeApi.call(
                function = "bookings",
                body = buildJsonObject { put("action", "list") },
                auth = EdgeApi.AuthMode.REQUIRED
            )
            // A missing or non-array "bookings" field takes the failure path even when the call
            // succeeded.
            val fresh = result.json?.get("bookings") as? JsonArray
            if (result.success && fresh != null) {
                // Entries that are not objects or have no bookingId are passed over.
                val updated = fresh.firstOrNull { element ->
                    (element as? JsonObject)?.get("bookingId")?.jsonPrimitive?.contentOrNull ==
                        current.booking.bookingId
                }?.let { raw ->
                    runCatching {
                        bookingJson.decodeFromJsonElement(Booking.serializer(), raw)
                    }.getOrNull()
                }
                // If no entry matches or decoding throws, the booking captured when this refresh
                // began is published.
                publish(refreshing = false, overrideBooking = updated ?: current.booking)
            } else {
                Log.w(TAG, "Refresh failed: ${result.error}")
                publish(refreshing = false)
                // Silent failures are only logged.
                if (!silent) {
                    _events.send(
                        TicketSheetEvent.Message(
                            result.error ?: "Couldn't refresh this booking"
                        )
                    )
                }
            }
        }
    }

    fun cancel() {
        val current = _state.value ?: return
        // isBusy stops a second cancel request while one is still in flight.
        if (current.isBusy) {
            return
        }
        publish(busy = true)
        viewModelScope.launch {
            val result = EdgeApi.call(
                function = "bookings",
                body = buildJsonObject {
                    put("action", "cancel")
                    put("bookingId", current.booking.bookingId)
                },
                auth = EdgeApi.AuthMode.REQUIRED
            )
            if (result.success) {
                // Starts from the latest booking in state, which a refresh may have replaced since
                // launch.
                val cancelled = _state.value?.booking ?: current.booking
                publish(
                    busy = false,
                    overrideBooking = cancelled.copy(status = "cancelled")
                )
                _events.send(TicketSheetEvent.Cancelled)
                // A refresh still running may bring what the server had before the cancel, so it
                // gives way to a new one.
                refreshJob?.cancel()
                // The job cancelled just above reports isActive as false, so this refresh is not
                // skipped.
                refresh(silent = true)
            } else {
                Log.e(TAG, "Cancel failed: ${result.error}")
                publish(busy = false)
                _events.send(
                    TicketSheetEvent.Message(
                        result.error ?: "Couldn't cancel the booking"
                    )
                )
            }
        }
    }

    /**
     * When there is neither an override nor a current booking, as before start, nothing is
     * published.
     */
    private fun publish(
        refreshing: Boolean = _state.value?.isRefreshing == true,
        busy: Boolean = _state.value?.isBusy == true,
        overrideBooking: Booking? = null
    ) {
        val base = overrideBooking ?: _state.value?.booking ?: return
        _state.value = TicketSheetUiState(
            booking = base,
            isRefreshing = refreshing,
            isBusy = busy
        )
    }
}
