/*
 * Turns a Booking's status, payment status, check-in time and kind into one BookingPresentation: a
 * label, a color, a customer message, two flags, a primary action with its button text and, in
 * some branches, a ninth argument. A paid booking whose status is PENDING, FAILED or EXPIRED is
 * caught first and shown as payment received. Every other booking is chosen by its status, and
 * PENDING is then split by its payment status. The Booking.kind extension at the end feeds
 * whereToShow, which fills in the confirmed message.
 */
package com.solnevio.easyticket.app.util

import android.graphics.Color
import com.solnevio.easyticket.app.model.Booking

/**
 * The single place that turns a booking's raw statuses into what the customer should SEE:
 * a human label, a color, a one-line explanation and which action is primary.
 */
object BookingPresenter {

    /**
     * The colors are parsed once, when the object is first used. Green marks a usable ticket,
     * amber a payment still in progress, red a failed payment or a cancellation, and grey a used,
     * completed or unrecognized booking.
     */
    private val GREEN = Color.parseColor("#00E676")
    private val AMBER = Color.parseColor("#F59E0B")
    private val RED = Color.parseColor("#EF4444")
    private val GREY = Color.parseColor("#94A3B8")

    /** Booking statuses that, once the payment is paid, mean the ticket is still being issued. */
    private val AWAITING_CONFIRMATION = setOf("PENDING", "FAILED", "EXPIRED")

    /* Where the attendee's QR gets scanned, per booking type; "at check-in" for the rest. */
    private fun whereToShow(kind: BookingKind): String = when (kind) {
        // There is no else branch, so each new BookingKind value needs a phrase here before this
        // compiles.
        BookingKind.BUS -> "when you board"
        BookingKind.CAR -> "when you collect the vehicle"
        BookingKind.EVENT -> "at the entrance"
        BookingKind.HOME, BookingKind.OTHER -> "at check-in"
    }

    /**
     * The checks run in a fixed order: the paid-and-awaiting case, then status, then payment for
     * PENDING. For example, status "" with paymentStatus "PAID" becomes "PENDING" and paid, so it
     * shows PAYMENT RECEIVED.
     */
    fun of(booking: Booking): BookingPresentation {
        // A blank status is read as pending. Uppercasing lets "confirmed" match the "CONFIRMED"
        // branch.
        val status = booking.status.ifBlank { "pending" }.uppercase()
        // A null payment status stays null. For a PENDING booking it then falls to the else
        // branch, AWAITING PAYMENT.
        val payment = booking.paymentStatus?.lowercase()
        // Only "paid", in any letter case, counts as settled. Values such as "review" or "failed"
        // leave paid false.
        val paid = payment == "paid"

        // The payment is settled but the booking is not confirmed yet. Checked first, because it
        // overrides whatever the booking status says.
        if (paid && status in AWAITING_CONFIRMATION) {
            // Only this branch and the two CONFIRMED branches pass true as the ninth argument.
            // COMPLETED passes paid, and the other branches leave it out.
            return BookingPresentation(
                "PAYMENT RECEIVED",
                AMBER,
                "We received your payment and are confirming your booking. Your ticket will " +
                    "appear here once it is issued. If this takes long, contact support with your " +
                    "booking reference.",
                false,
                false,
                PrimaryAction.VIEW,
                "View Details",
                true,
            )
        }

        // FAILED or EXPIRED with no paid payment reaches the else branch. There the raw uppercased
        // status, for example "EXPIRED", becomes the grey label with "no longer active".
        return when (status) {
            "CONFIRMED" -> when {
                // Once checkedInAt is set, a CONFIRMED booking shows USED instead of the QR
                // instructions, even though its status is unchanged.
                booking.checkedInAt != null -> BookingPresentation(
                    "USED",
                    GREY,
                    "This ticket was scanned and can't be used again.",
                    false,
                    true,
                    PrimaryAction.VIEW,
                    "View Ticket",
                    true,
                )

                else -> BookingPresentation(
                    "CONFIRMED",
                    GREEN,
                    "You're all set. Show the QR code below ${whereToShow(booking.kind)}.",
                    false,
                    true,
                    PrimaryAction.VIEW,
                    "View Ticket",
                    true,
                )
            }

            "PENDING" -> when (payment) {
                "failed" -> BookingPresentation(
                    "PAYMENT FAILED",
                    RED,
                    "Your last payment didn't go through. You can try again.",
                    true,
                    false,
                    PrimaryAction.PAY,
                    "Try Again",
                )

                "review" -> BookingPresentation(
                    "PAYMENT UNDER REVIEW",
                    AMBER,
                    "We received your payment and are verifying it. If this takes long, " +
                        "contact support with your booking reference.",
                    false,
                    false,
                    PrimaryAction.VIEW,
                    "View Details",
                )

                // A payment prompt is out and awaiting the customer's approval.
                "pending" -> BookingPresentation(
                    "AWAITING APPROVAL",
                    AMBER,
                    "A payment prompt was sent to your phone. Approve it to confirm your booking.",
                    true,
                    false,
                    PrimaryAction.PAY,
                    "Pay Now",
                )

                else -> BookingPresentation(
                    "AWAITING PAYMENT",
                    AMBER,
                    "Complete your payment to confirm this booking and get your ticket.",
                    true,
                    false,
                    PrimaryAction.PAY,
                    "Pay Now",
                )
            }

            "CANCELLED" -> BookingPresentation(
                "CANCELLED",
                RED,
                if (paid) {
                    "This booking was cancelled. You paid for it, so please contact support about " +
                        "your refund."
                } else {
                    "This booking was cancelled."
                },
                false,
                false,
                PrimaryAction.VIEW,
                "View Details",
            )

            "COMPLETED" -> BookingPresentation(
                "COMPLETED",
                GREY,
                "This booking is completed. Thank you for choosing EasyTicket.",
                false,
                false,
                PrimaryAction.VIEW,
                "View Details",
                paid,
            )

            else -> BookingPresentation(
                status,
                GREY,
                "This booking is no longer active.",
                false,
                false,
                PrimaryAction.VIEW,
                "View Details",
            )
        }
    }
}

/** The kind of booking, from its booking type. */
val Booking.kind: BookingKind
    get() = BookingKind.of(bookingType)
