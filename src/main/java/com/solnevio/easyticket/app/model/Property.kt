/*
 * Holds one property listing as a kotlinx-serializable record, mapping snake_case keys onto Kotlin
 * fields.
 */
package com.solnevio.easyticket.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless property_name and price_per_night are present; other missing keys take
 * defaults, so a missing category becomes "Stays".
 */
@Serializable
data class Property(
    val id: String? = null,
    @SerialName("property_name") val propertyName: String,
    val location: String? = null,
    @SerialName("price_per_night") val pricePerNight: Double,
    @SerialName("image_url") val imageUrl: String? = null,
    val category: String = "Stays",
    @SerialName("is_available") val isAvailable: Boolean = true,
    @SerialName("is_promo") val isPromo: Boolean = false
)
