package com.solnevio.easyticket.app.viewmodel

/**
 * Where payment initiation stands for this session.
 */
sealed interface PaymentUiState {
    object Idle : PaymentUiState
    /**
     * Set as soon as the coroutine starts, before any response.
     */
    object Processing : PaymentUiState
    /**
     * Set only when the edge function call reports success.
     */
    object PromptSent : PaymentUiState

    /**
     * The call failed on a timeout or network error, so it can't be known
     * whether the prompt was actually sent.
     */
    object Unknown : PaymentUiState

    /** The payment could not start. */
    data class Error(val message: String, val canRetry: Boolean = true) : PaymentUiState
}
