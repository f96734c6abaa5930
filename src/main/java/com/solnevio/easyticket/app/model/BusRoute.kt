/*
 * Holds one bus route as a record that kotlinx.serialization maps to and from snake_case JSON
 * keys, with the company nested under bus_companies, and that Android can pass between components
 * as a Parcelable.
 */
package com.solnevio.easyticket.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fills absent keys from defaults, so a route without available_seats gets 40;
 * company_id, origin, destination, departure_time and price have no defaults and must be present.
 */
@Parcelize
@Serializable
data class BusRoute(
    val id: String? = null,
    @SerialName("company_id") val companyId: String,
    @SerialName("bus_companies") val company: BusCompany? = null,
    val origin: String,
    val destination: String,
    @SerialName("departure_time") val departureTime: String,
    @SerialName("arrival_time") val arrivalTime: String? = null,
    val price: Double,
    @SerialName("available_seats") val availableSeats: Int = 40,
    @SerialName("bus_type") val busType: String = "Standard",
    @SerialName("is_promo") val isPromo: Boolean = false,
    @SerialName("promo_tag") val promoTag: String? = null,
    @SerialName("image_url") val imageUrl: String? = null
) : Parcelable
