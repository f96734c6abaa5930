package com.solnevio.easyticket.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solnevio.easyticket.app.api.EdgeApi

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PaymentViewModel : ViewModel() {

    private val _uiState = MutableLiveData<PaymentUiState>(PaymentUiState.Idle)
    val uiState: LiveData<PaymentUiState> = _uiState

    /**
     * Lets a repeat call be ignored while one is active; once it finishes, including after
     * Unknown, a new attempt can start.
     */
    private var paymentJob: Job? = null

    /**
     * Starts the payment for [bookingId] by asking the edge function to send
     * a payment prompt to the given phone.
     */
    fun startPayment(
        bookingId: String,
        localPhone: String,
        fullName: String,
        email: String,
        accessToken: String? = null,
    ) {
        // A payment already in flight is not started again.
        if (paymentJob?.isActive == true) return

        paymentJob = viewModelScope.launch {
            // LiveData.value must be set on the main thread, where viewModelScope runs.
            _uiState.value = PaymentUiState.Processing

            // The access token is optional and only sent when present.
            val result = EdgeApi.call(
                "lenco-pay",
                buildJsonObject {
                    put("booking_id", bookingId)
                    // The prefix is added here, so localPhone must come without it; "123" becomes
                    // "+260123".
                    put("phone_number", "+260$localPhone")
                    put("full_name", fullName)
                    put("email", email)
                    accessToken?.let { put("access_token", it) }
                },
                EdgeApi.AuthMode.OPTIONAL,
            )

            _uiState.value = if (result.success) {
                PaymentUiState.PromptSent
            } else when (result.failure) {
                // Can't tell whether the prompt went out.
                EdgeApi.Failure.TIMEOUT,
                EdgeApi.Failure.NETWORK -> PaymentUiState.Unknown

                else -> PaymentUiState.Error(
                    message = result.error ?: "Failed to send the payment prompt.",
                )
            }
        }
    }
}
