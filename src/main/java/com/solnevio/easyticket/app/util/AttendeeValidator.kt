package com.solnevio.easyticket.app.util

import com.solnevio.easyticket.app.auth.AuthValidator

/**
 * Validation + normalization for attendee details.
 *
 * Phone numbers are normalized to local `0XXXXXXXXX` format (e.g. 0971234567).
 */
object AttendeeValidator {

    // Local mobile: 0 followed by 7/5/9 and 8 more digits (10 total).
    private val LOCAL_MOBILE = Regex("^0[579]\\d{8}$")

    fun isValidName(raw: String): Boolean {
        val name = raw.trim()
        // Trimmed first, so " Jo " passes; "A" or "12" fail.
        return name.length >= 2 && name.any { it.isLetter() }
    }

    /**
     * Accepts 0XXXXXXXXX, 9 digits (e.g. 971234567), or 260XXXXXXXXX and
     * normalizes to local 0XXXXXXXXX. Returns null when invalid.
     */
    fun normalizePhone(raw: String): String? {
        // Drops spaces, '+' and dashes: "+260 97-123 4567" becomes "260971234567".
        val digits = raw.filter { it.isDigit() }
        val local = when {
            // "260971234567" becomes "0971234567".
            digits.startsWith("260") && digits.length == 12 -> "0${digits.substring(3)}"
            // "971234567" becomes "0971234567".
            digits.length == 9 -> "0$digits"
            else -> digits
        }
        // Any other length, or a wrong second digit, gives null.
        return local.takeIf { LOCAL_MOBILE.matches(it) }
    }

    fun isValidEmail(raw: String): Boolean =
        AuthValidator.isValidEmail(raw)
}
