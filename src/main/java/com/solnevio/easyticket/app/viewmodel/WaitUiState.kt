/*
 * Models each stage of waiting for payment confirmation as its own sealed subtype, so a when
 * expression can cover every case; only Failed and Success carry data.
 */
package com.solnevio.easyticket.app.viewmodel

/**
 * UI-facing state for the payment-confirmation wait.
 */
sealed class WaitUiState {

    object Waiting : WaitUiState()

    object Verifying : WaitUiState()

    data class Failed(
        val reason: String?,
        val canRetry: Boolean
    ) : WaitUiState()

    object TimedOut : WaitUiState()

    data class Success(
        val ticketRef: String?,
        val amount: String?
    ) : WaitUiState()

    object Expired : WaitUiState()
}
