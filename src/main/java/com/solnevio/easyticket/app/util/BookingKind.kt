package com.solnevio.easyticket.app.util

/**
 * The family of service a booking belongs to.
 *
 * Unknown booking types map to [OTHER].
 */
enum class BookingKind {
    BUS,
    CAR,
    EVENT,
    HOME,

    /** Any booking type not listed above. */
    OTHER;

    companion object {
        /**
         * Trim and uppercase make " bus " map to BUS; blank or unknown text maps to OTHER.
         */
        fun of(bookingType: String): BookingKind = when (bookingType.trim().uppercase()) {
            "BUS" -> BUS
            "CAR" -> CAR
            "HOME" -> HOME
            "EVENT" -> EVENT
            else -> OTHER
        }
    }
}
