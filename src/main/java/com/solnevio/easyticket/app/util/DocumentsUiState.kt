package com.solnevio.easyticket.app.util

/**
 * The Ticket row's visible state: the resolved files, or why there are none.
 */
sealed interface DocumentsUiState {
    /** Fetching, or not yet known. */
    object Loading : DocumentsUiState

    /** The server has the files. */
    data class Ready(val files: IssuedDocuments.Files) : DocumentsUiState

    /** The documents have not been issued yet. */
    object NotIssued : DocumentsUiState

    /** The files could not be shown. Worded for the customer. */
    data class Error(val message: String) : DocumentsUiState
}
