/*
 * Defines one booking as a flat, serializable data class in which core fields default to empty
 * strings or zero, and fields that may be absent are nullable and default to null.
 */
package com.solnevio.easyticket.app.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field.
 * Kotlin also generates a no-argument constructor on the JVM. Any type used in a property, such as
 * TicketHolder, must itself be serializable.
 */
@Serializable
data class Booking(
    val bookingId: String = "",
    val userId: String = "",
    val customerName: String? = null,
    val customerEmail: String? = null,
    val customerPhone: String? = null,
    val bookingType: String = "",
    val title: String = "",
    val subtitle: String = "",
    val tripDescription: String = "",
    val amount: String = "",
    val status: String = "",
    val paymentMethod: String = "",
    val timestamp: Long = 0,
    val numberOfDays: Int? = null,
    val includeChauffeur: Boolean? = null,
    val outOfTown: Boolean? = null,
    val bookingTime: String? = null,
    val numberOfSeats: Int? = null,
    val route: String? = null,
    val departureTime: String? = null,
    val numberOfNights: Int? = null,
    val housekeeping: Boolean? = null,
    val checkInDay: String? = null,
    val checkInTime: String? = null,
    val paymentStatus: String? = null,
    val paymentReference: String? = null,
    val leaseSignedAt: String? = null,
    val paidAt: Long? = null,
    val checkedInAt: Long? = null,
    val ticketRef: String? = null,
    val ticketDelivery: String? = null,
    val bookedFor: String? = null,
    val attendees: List<TicketHolder>? = null,
    val licensePlate: String? = null
)
