package com.solnevio.easyticket.app.auth

/** Field validation + normalisation shared by the sign-in and sign-up screens. */
object AuthValidator {

    const val MIN_PASSWORD_LENGTH = 8

    private const val ZAMBIA_AREA_CODE = "+260"
    private const val ZAMBIA_NATIONAL_LENGTH = 9

    private val EMAIL = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$")
    // E.164: + followed by country code and number (no spaces).
    private val E164 = Regex("^\\+[1-9]\\d{9,14}\$")

    /**
     * Trims before matching, so surrounding spaces are accepted here.
     */
    fun isValidEmail(email: String): Boolean = email.isNotBlank() && EMAIL.matches(email.trim())

    fun isValidName(name: String): Boolean {
        val n = name.trim()
        // For example, "J." passes and "12" fails.
        return n.length >= 2 && n.any { it.isLetter() }
    }

    /**
     * Allows + then 10–15 digits, the first one non-zero. "+260971234567" has 12 digits and
     * passes.
     */
    fun isValidE164(phone: String): Boolean = E164.matches(phone)

    // --- Raw validators (return null when valid, else an inline message) ---

    fun nameError(name: String): String? = when {
        name.isBlank() -> "Enter your full name"
        !isValidName(name) -> "Enter a valid name"
        else -> null
    }

    fun emailError(email: String): String? = when {
        email.isBlank() -> "Enter your email address"
        !isValidEmail(email) -> "Enter a valid email address"
        else -> null
    }

    fun passwordError(password: String): String? {
        // Checks isEmpty, not isBlank, because spaces count toward length.
        if (password.isEmpty()) return "Create a password"
        // Lists whatever the password still lacks.
        return checkPassword(password).missingHint()?.let { "$it." }
    }

    fun confirmPasswordError(password: String, confirm: String): String? = when {
        confirm.isEmpty() -> "Confirm your password"
        confirm != password -> "Passwords don't match"
        else -> null
    }

    /**
     * Phone validation for the given area code. [raw] is what the user typed in the
     * local box (spaces allowed, leading trunk "0" stripped).
     */
    fun phoneError(areaCode: String, raw: String): String? {
        // Only one leading 0 is removed. For example, "097 123 4567" becomes "971234567", which
        // has 9 digits.
        val digits = raw.filter { it.isDigit() }.removePrefix("0")
        return when {
            digits.isEmpty() -> "Enter your phone number"
            // A number typed with its own "+" is checked as a full international number below.
            areaCode == ZAMBIA_AREA_CODE && !raw.trim().startsWith("+") && digits.length != ZAMBIA_NATIONAL_LENGTH ->
                "Enter a valid Zambian number, e.g. 097 123 4567"
            // Receives the raw text, not digits, so a "+" the user typed is still honoured.
            !isValidE164(formatToE164(areaCode, raw)) -> "Enter a valid phone number"
            else -> null
        }
    }

    /** Per-rule breakdown of how strong a password is (also drives the strength UI). */
    data class PasswordCheck(
        val hasMinLength: Boolean,
        val hasLower: Boolean,
        val hasUpper: Boolean,
        val hasDigit: Boolean,
    ) {
        /** 0..4 — how many of the four rules are satisfied. */
        val score: Int
            get() = listOf(hasMinLength, hasLower, hasUpper, hasDigit).count { it }

        val isStrong: Boolean get() = score == 4

        fun missingHint(): String? {
            val missing = buildList {
                // For example, "abc" gives "Add 8+ characters, an uppercase letter, a number".
                if (!hasMinLength) add("8+ characters")
                if (!hasUpper) add("an uppercase letter")
                if (!hasLower) add("a lowercase letter")
                if (!hasDigit) add("a number")
            }
            return if (missing.isEmpty()) null else "Add ${missing.joinToString(", ")}"
        }
    }

    fun checkPassword(password: String) = PasswordCheck(
        hasMinLength = password.length >= MIN_PASSWORD_LENGTH,
        hasLower = password.any { it.isLowerCase() },
        hasUpper = password.any { it.isUpperCase() },
        hasDigit = password.any { it.isDigit() },
    )

    /**
     * Builds an E.164 number from an area code + what the user typed, stripping
     * spaces and a leading trunk "0" (so "097 123 4567" with +260 becomes "+260971234567").
     */
    fun formatToE164(areaCode: String, phone: String): String {
        val digits = phone.filter { it.isDigit() }
        // If the user already typed a full international number starting with +, keep it.
        if (phone.trim().startsWith("+")) return "+$digits"
        return areaCode + digits.removePrefix("0")
    }
}
