package com.solnevio.easyticket.app.util

/**
 * How a booking is presented: status label, colour, message and the action
 * offered for it.
 */
data class BookingPresentation(
    /** Short status word. */
    val label: String,

    /** Stage colour. */
    val color: Int,

    /** One-line explanation of where the booking stands. */
    val message: String,

    /** Whether the booking can be cancelled. */
    val canCancel: Boolean,

    /** Whether the booking issues a ticket. */
    val issuesTicket: Boolean,

    /** Which action sits behind the trailing button. */
    val action: PrimaryAction,

    /** Label for the trailing button. */
    val buttonText: String,

    /** Whether the booking's supporting documents should be loaded. */
    val loadsDocuments: Boolean = false
)
