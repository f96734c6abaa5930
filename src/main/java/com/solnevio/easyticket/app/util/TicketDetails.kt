/*
 * Turns a Booking into display text: a type label, a reference, a quantity, an item line and an
 * ordered list of label/value rows. rows adds the shared customer fields first, then fields
 * specific to the booking kind, then trip details and payment. Each optional string passes through
 * clean, which trims it and treats blank as null, so empty fields add no row.
 */
package com.solnevio.easyticket.app.util

import com.solnevio.easyticket.app.model.Booking

/**
 * Presentation helpers for ticket / booking details. Keeps labels,
 * formatting, and quantities in one place.
 */
object TicketDetails {

    /** Short ALL-CAPS label for a booking's vertical. */
    fun typeLabel(b: Booking): String = when (b.kind) {
        BookingKind.BUS -> "BUS TICKET"
        BookingKind.EVENT -> "EVENT TICKET"
        BookingKind.HOME -> "ACCOMMODATION"
        BookingKind.CAR -> "CAR RENTAL"
        BookingKind.OTHER -> "BOOKING"
    }

    /** Reference a customer can quote: the ticket ref, else the booking id. */
    fun reference(b: Booking): String = b.ticketRef.clean() ?: b.bookingId

    /** Seat or ticket count for buses and events; 1 for everything else. */
    fun quantity(b: Booking): Int = when (b.kind) {
        // A null, zero or negative seat count becomes 1: null gives 1, 0 gives 1 and 3 stays 3.
        BookingKind.BUS, BookingKind.EVENT -> (b.numberOfSeats ?: 1).coerceAtLeast(1)
        BookingKind.HOME,
        BookingKind.CAR,
        BookingKind.OTHER,
        -> 1
    }

    /** The title (or the type label when blank), as "Title × qty" when more than one. */
    fun itemDescription(b: Booking): String {
        val name = b.title.ifBlank { typeLabel(b) }
        val qty = quantity(b)
        // For example, an EVENT booking with a blank title and 2 seats gives "EVENT TICKET × 2".
        return if (qty > 1) "$name × $qty" else name
    }

    /**
     * The Booking ID row is always first and is added even when blank; all later rows appear only
     * when their value is present.
     */
    fun rows(b: Booking): List<Pair<String, String>> {
        val rows = mutableListOf<Pair<String, String>>()
        rows.add("Booking ID" to b.bookingId)
        b.ticketRef?.clean()?.let { rows.add("Ticket ref" to it) }
        b.customerName?.clean()?.let { rows.add("Name" to it) }
        b.customerPhone?.clean()?.let { rows.add("Phone" to PhoneFormat.display(it)) }
        b.customerEmail?.clean()?.let { rows.add("Email" to it) }

        when (b.kind) {
            BookingKind.BUS -> {
                b.title.clean()?.let { rows.add("Operator" to it) }
                b.route?.clean()?.let { rows.add("Route" to it) }
                b.departureTime?.clean()?.let { rows.add("Departure" to it) }
                // Seats are shown exactly as stored here, unlike quantity, which raises them to at
                // least 1.
                b.numberOfSeats?.let { rows.add("Seats" to "$it") }
            }
            BookingKind.EVENT -> {
                b.title.clean()?.let { rows.add("Event" to it) }
                b.subtitle.clean()?.let { rows.add("Venue" to it) }
                b.departureTime?.clean()?.let { rows.add("Date" to it) }
                b.numberOfSeats?.let { rows.add("Tickets" to "$it") }
            }
            BookingKind.HOME -> {
                b.title.clean()?.let { rows.add("Property" to it) }
                b.checkInDay?.clean()?.let { rows.add("Check-in day" to it) }
                b.checkInTime?.clean()?.let { rows.add("Check-in time" to it) }
                b.numberOfNights?.let { rows.add("Nights" to "$it") }
                b.housekeeping?.let { rows.add("Housekeeping" to yesNo(it)) }
            }
            BookingKind.CAR -> {
                // The row appears only when the title is not blank, but its value is vehicleName.
                // For example, title "Toyota" and subtitle "Corolla" give "Toyota (Corolla)".
                b.title.clean()?.let { rows.add("Vehicle" to vehicleName(b)) }
                b.departureTime?.clean()?.let { rows.add("Pick-up" to it) }
                b.numberOfDays?.let { rows.add("Days" to "$it") }
                b.includeChauffeur?.let { rows.add("Chauffeur" to yesNo(it)) }
                b.outOfTown?.let { rows.add("Out of town" to yesNo(it)) }
            }
            BookingKind.OTHER -> Unit
        }

        // Details are skipped when they only repeat the header. A description equal, ignoring
        // case, to the title alone or to "title - subtitle" adds no row. For example, title "Gig",
        // subtitle "Arena" and description "gig - arena" add nothing.
        if (b.tripDescription.isNotBlank() &&
            !b.tripDescription.clean().equals("${b.title} - ${b.subtitle}", ignoreCase = true) &&
            !b.tripDescription.clean().equals(b.title, ignoreCase = true)
        ) {
            b.tripDescription.clean()?.let { rows.add("Details" to it) }
        }
        // Payment is always the last row when present.
        b.paymentMethod.clean()?.let { rows.add("Payment" to it) }
        return rows
    }

    private fun vehicleName(b: Booking): String {
        val make = b.title.trim()
        val model = b.subtitle.clean()
        return if (model != null) "$make ($model)" else make
    }

    private fun yesNo(value: Boolean): String = if (value) "Yes" else "No"

    /**
     * Gives null for null, empty or whitespace-only input, which lets callers skip a row by
     * chaining ?.let.
     */
    private fun String?.clean(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
}
