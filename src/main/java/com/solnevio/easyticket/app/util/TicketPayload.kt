/*
 * Builds QR payload text: the fixed prefix directly followed by the booking ID.
 */
package com.solnevio.easyticket.app.util

import com.solnevio.easyticket.app.model.Booking

object TicketPayload {
    const val PREFIX = "EASYTICKET:"

    fun of(booking: Booking): String = PREFIX + booking.bookingId
}
