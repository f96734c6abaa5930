package com.solnevio.easyticket.app.util

import java.util.Locale

/** Formats an amount as the app's currency, e.g. `K320` / `K45.50`. */
fun formatKwacha(amount: Double): String =
    if (amount % 1.0 == 0.0) "K${amount.toLong()}" else "K%.2f".format(Locale.US, amount)
