package com.solnevio.easyticket.app.viewmodel

/**
 * One-shot results the sheet raises for its host to act on.
 */
sealed interface TicketSheetEvent {
    /** Show this to the user. */
    data class Message(val text: String) : TicketSheetEvent

    /** The booking was cancelled. */
    object Cancelled : TicketSheetEvent
}
