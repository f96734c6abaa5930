package com.solnevio.easyticket.app.util

import java.text.DecimalFormat

/**
 * Amount parsing + formatting for user-facing prices.
 *
 * [format] always rounds to exactly two decimal places.
 */
object Money {

    const val CURRENCY = "ZMW"

    /**
     * Strips all but digits and dots, so "ZMW 1,234.50" gives 1234.5. A minus sign is dropped, and
     * "" or "1.2.3" gives 0.0.
     */
    fun parse(amount: String): Double =
        amount.replace(Regex("[^0-9.]"), "").toDoubleOrNull() ?: 0.0

    /** Canonical display: ZMW 1,234.56 — no floating-point residue. */
    fun format(value: Double): String =
        "$CURRENCY ${DecimalFormat("#,##0.00").format(value)}"

    /** Formats a (possibly messy) amount string to exactly two decimals. */
    fun format(amount: String): String = format(parse(amount))
}
