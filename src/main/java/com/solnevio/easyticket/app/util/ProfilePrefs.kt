/*
 * Stores notification channel toggles and saved phone numbers in one private SharedPreferences
 * file, reached through the application context. Saved numbers are kept as a single pipe-joined
 * string, and every add or remove reads the whole list, edits it and writes it back. The chosen
 * default sits under its own key. It is honoured only while it is still in the list; otherwise the
 * first saved number is returned.
 */
package com.solnevio.easyticket.app.util

import android.content.Context
import android.content.SharedPreferences

object ProfilePrefs {

    /**
     * Each key names its boolean preference, and the default is returned until a value has been
     * written.
     */
    enum class Channel(val key: String, val default: Boolean) {
        BOOKING_UPDATES("notif_booking_updates", true),
        PROMOTIONS("notif_promotions", false),
        EMAIL_RECEIPTS("notif_email_receipts", true)
    }

    enum class AddResult { ADDED, DUPLICATE, LIMIT_REACHED }

    const val MAX_SAVED_NUMBERS = 5

    private const val FILE = "profile_prefs"
    private const val KEY_NUMBERS = "saved_numbers"
    private const val KEY_DEFAULT_NUMBER = "default_number"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun isEnabled(context: Context, channel: Channel): Boolean =
        prefs(context).getBoolean(channel.key, channel.default)

    fun setEnabled(context: Context, channel: Channel, enabled: Boolean) {
        prefs(context).edit().putBoolean(channel.key, enabled).apply()
    }

    /**
     * A missing key gives "", which splits into one blank piece; the filter drops it, so the
     * result can be empty.
     */
    fun savedNumbers(context: Context): List<String> =
        prefs(context).getString(KEY_NUMBERS, "")
            .orEmpty()
            .split('|')
            .filter { it.isNotBlank() }

    fun defaultNumber(context: Context): String? {
        val numbers = savedNumbers(context)
        val saved = prefs(context).getString(KEY_DEFAULT_NUMBER, null)
        // A stale default, such as one that has since been removed, falls back to the first saved
        // number, or null when none are saved.
        return if (saved != null && saved in numbers) saved else numbers.firstOrNull()
    }

    /** Saves [number]; the first saved number becomes the default. */
    fun addNumber(context: Context, number: String): AddResult {
        val numbers = savedNumbers(context)
        return when {
            // The duplicate check comes first, so re-adding an existing number reports DUPLICATE
            // even at the limit.
            number in numbers -> AddResult.DUPLICATE
            numbers.size >= MAX_SAVED_NUMBERS -> AddResult.LIMIT_REACHED
            else -> {
                save(context, numbers + number)
                // numbers is the list before adding, so only the first number saved becomes the
                // default.
                if (numbers.isEmpty()) setDefault(context, number)
                AddResult.ADDED
            }
        }
    }

    fun removeNumber(context: Context, number: String) {
        // The default key is left untouched, and defaultNumber ignores it once it is no longer in
        // the list.
        val remaining = savedNumbers(context) - number
        save(context, remaining)
    }

    fun setDefault(context: Context, number: String) {
        prefs(context).edit().putString(KEY_DEFAULT_NUMBER, number).apply()
    }

    fun clearSavedNumbers(context: Context) {
        prefs(context).edit()
            .remove(KEY_NUMBERS)
            .remove(KEY_DEFAULT_NUMBER)
            .apply()
    }

    private fun save(context: Context, numbers: List<String>) {
        prefs(context).edit().putString(KEY_NUMBERS, numbers.joinToString("|")).apply()
    }

    /**
     * Local-input rules: 9 digits, or 10 with a leading 0, or 12 with a leading 260.
     * Returns the 9-digit canonical form or null.
     */
    fun normalizeLocalPhone(raw: String): String? {
        val digits = raw.filter { it.isDigit() }
        val trimmed = when {
            // Example: "+260 97 123 4567" gives digits "260971234567" and then "971234567".
            // "0971234567" is trimmed to the same nine digits.
            digits.length == 12 && digits.startsWith("260") -> digits.substring(3)
            else -> digits
        }.let {
            if (it.length == 10 && it.startsWith("0")) it.substring(1) else it
        }
        return if (trimmed.length == 9) trimmed else null
    }

    /** Display helper: "+260 XX XXX XXXX" for a 9-digit local number, else "+260 " + input. */
    fun formatLocalPhone(local: String): String {
        if (local.length != 9) return "+260 $local"
        // Example: "971234567" becomes "+260 97 123 4567".
        return "+260 ${local.substring(0, 2)} ${local.substring(2, 5)} ${local.substring(5)}"
    }
}
