package com.solnevio.easyticket.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A row of the homes table (a stay). Parcelable so it can travel to the booking screen.
 */
@Parcelize
@Serializable
data class Home(
    val id: String = "",
    val title: String = "",
    val description: String? = null,
    val location: String? = null,
    val city: String? = null,
    @SerialName("property_type") val propertyType: String? = null,
    val available: Boolean? = null,
    val promo: Boolean? = null,
    @SerialName("price_per_night") val pricePerNight: Double? = null,
    @SerialName("image_url") val imageUrl: List<String> = emptyList(),
    val bedrooms: Int? = null,
    val bathrooms: Int? = null,
    val furnished: Boolean? = null,
    val rating: Double? = null,
    val reviews: Int? = null
) : Parcelable
