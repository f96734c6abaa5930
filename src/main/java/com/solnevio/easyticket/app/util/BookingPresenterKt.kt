@file:JvmName("BookingPresenterKt")

package com.solnevio.easyticket.app.util

import com.solnevio.easyticket.app.model.Booking

/** The kind of booking, from its booking type. */
val Booking.kind: BookingKind
    get() = BookingKind.of(bookingType)
