package com.solnevio.easyticket.app.util

import kotlinx.serialization.Serializable

/**
 * A lightweight record of a booking made without an account, persisted on the device.
 */
@Serializable
data class GuestBooking(
    val bookingId: String,
    val accessToken: String,
    val ticketRef: String? = null,
    val title: String = "",
    val amount: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
)
