package com.solnevio.easyticket.app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats epoch milliseconds as a short, locale-aware date and time. */
object Stamp {
    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe. The device
     * time zone is used.
     */
    fun format(millis: Long): String =
        SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault()).format(Date(millis))
}
