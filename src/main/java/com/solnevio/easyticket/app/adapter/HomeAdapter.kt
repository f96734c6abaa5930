/*
 * Formatting helpers shared by the home list and featured home adapters, turning nullable Home
 * fields into display labels or hidden views.
 */
package com.solnevio.easyticket.app.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.Home
import java.util.Locale

internal fun locationLabel(home: Home): String {
    val area = home.location?.trim().orEmpty()
    val city = home.city?.trim().orEmpty()
    return when {
        area.isEmpty() -> city
        // Area "Old Town" with city "Riverton" gives "Old Town, Riverton", but area "Riverton
        // East" already contains the city and is kept alone. A blank area falls back to the city,
        // which may itself be empty.
        city.isEmpty() || area.contains(city, ignoreCase = true) -> area
        else -> "$area, $city"
    }
}

internal fun statsLabel(home: Home, ctx: Context): String {
    val res = ctx.resources
    val parts = buildList {
        home.bedrooms?.takeIf { it > 0 }?.let {
            add(res.getQuantityString(R.plurals.stays_beds, it, it))
        }
        home.bathrooms?.takeIf { it > 0 }?.let {
            add(res.getQuantityString(R.plurals.stays_baths, it, it))
        }
        if (home.furnished == true) {
            add(ctx.getString(R.string.stays_furnished))
        }
    }
    return parts.joinToString(" · ")
}

internal fun hasRating(home: Home): Boolean =
    (home.reviews ?: 0) > 0 && home.rating != null

internal fun ratingLabel(home: Home): String =
    String.format(Locale.US, "%.1f", home.rating ?: 0.0)

internal fun bindPrice(price: TextView, unit: TextView, perNight: Double?) {
    // A null, zero or negative price shows the on-request text and hides the unit. Otherwise the
    // value is truncated and digit-grouped, so 12500.7 becomes "K12,500".
    val amount = perNight?.takeIf { it > 0 }
    if (amount == null) {
        price.setText(R.string.stays_price_on_request)
        unit.isVisible = false
    } else {
        val formatted = String.format(Locale.US, "%,d", amount.toLong())
        price.text = "K$formatted"
        unit.isVisible = true
    }
}
