package com.solnevio.easyticket.app.util

import android.content.Context
import android.text.format.DateFormat
import com.solnevio.easyticket.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Parses the backend's timestamps and formats them in local time for display.
 */
object EventTiming {
    enum class Phase { UNKNOWN, UPCOMING, LIVE, ENDED }

    /** Fractional seconds, dropped before parsing. */
    private val FRACTION = Regex("""\.\d+""")

    /**
     * Order matters. parse(String) need not consume the whole input, so a shorter pattern tried
     * first would accept a prefix and drop the offset or the time. The longest, offset-bearing
     * shapes come first.
     */
    private val PATTERNS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ssXXX",   // +00:00 / Z
        "yyyy-MM-dd'T'HH:mm:ssX",
        "yyyy-MM-dd'T'HH:mm:ss",      // no offset: read as UTC
        "yyyy-MM-dd",
    )

    /**
     * Parse an API timestamp, tolerating a space instead of 'T' and fractional seconds. Tried
     * strictly, pattern by pattern, and null on total failure.
     */
    fun parse(raw: String?): Long? {
        if (raw.isNullOrBlank()) return null
        // A space becomes 'T' and any dot-digit run is removed, so "…00.123Z" becomes "…00Z".
        val cleaned = FRACTION.replace(raw.trim().replace(' ', 'T'), "")
        for (pattern in PATTERNS) {
            try {
                val sdf = SimpleDateFormat(pattern, Locale.US).apply {
                    // Offset-less strings, including date-only ones, are read as UTC.
                    timeZone = TimeZone.getTimeZone("UTC")
                    isLenient = false
                }
                // A null result moves on to the next pattern, just as a thrown error does.
                return sdf.parse(cleaned)?.time ?: continue
            } catch (_: Exception) {
                // Try the next shape.
            }
        }
        return null
    }

    /** Where an event stands; UNKNOWN when either bound is missing. */
    fun phase(startMs: Long?, endMs: Long?, now: Long = System.currentTimeMillis()): Phase {
        if (startMs == null || endMs == null) return Phase.UNKNOWN
        return when {
            now < startMs -> Phase.UPCOMING
            // Both bounds are inclusive: exactly at the start or at the end counts as LIVE.
            now <= endMs -> Phase.LIVE
            else -> Phase.ENDED
        }
    }

    /** Time left until the start: in days, else hours, else at least one minute. */
    fun countdown(context: Context, startMs: Long, now: Long = System.currentTimeMillis()): String {
        // A start that has already passed clamps to zero and shows one minute. Units truncate: 2 h
        // 50 min shows 2 hours, and 1 day 23 h shows 1 day.
        val diffMs = (startMs - now).coerceAtLeast(0)
        val minutes = diffMs / 60_000 % 60
        val hours = diffMs / 3_600_000 % 24
        val days = diffMs / 86_400_000
        return when {
            days > 0 -> context.getString(R.string.days_left, days)
            hours > 0 -> context.getString(R.string.starts_in_hours, hours)
            else -> context.getString(R.string.starts_in_minutes, maxOf(1L, minutes))
        }
    }

    /** "Sat, 4 Jul" */
    fun shortDate(ms: Long): String = format("EEEdMMM", ms)

    /** "Sat, 4 Jul 2026" */
    fun fullDate(ms: Long): String = format("EEEdMMMyyyy", ms)

    fun time(context: Context, ms: Long): String =
        DateFormat.getTimeFormat(context).format(Date(ms))

    /** "18:00" or, for a midnight-crossing event, "18:00 – 2 Jul, 02:00". */
    fun timeRange(context: Context, startMs: Long, endMs: Long?): String {
        val start = time(context, startMs)
        if (endMs == null || endMs <= startMs) return start
        return if (sameDay(startMs, endMs)) "$start – ${time(context, endMs)}"
        else "$start – ${shortDate(endMs)}, ${time(context, endMs)}"
    }

    /** "Sat, 4 Jul 2026 · 18:00" */
    fun summary(context: Context, startMs: Long): String =
        "${fullDate(startMs)} · ${time(context, startMs)}"

    /**
     * Compared in the device's default time zone, not UTC.
     */
    private fun sameDay(a: Long, b: Long): Boolean {
        val ca = Calendar.getInstance().apply { timeInMillis = a }
        val cb = Calendar.getInstance().apply { timeInMillis = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) &&
            ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }

    /** Skeleton -> locale-correct pattern, so order ("4 Jul" vs "Jul 4") follows the user's locale
     *  rather than being hard-coded. */
    private fun format(skeleton: String, ms: Long): String {
        val locale = Locale.getDefault()
        val pattern = DateFormat.getBestDateTimePattern(locale, skeleton)
        return SimpleDateFormat(pattern, locale).format(Date(ms))
    }
}
