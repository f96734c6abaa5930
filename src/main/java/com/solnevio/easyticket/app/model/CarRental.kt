/*
 * Holds one rental car decoded from snake_case JSON and passed between Android components as a
 * Parcelable, with computed getters that turn its raw optional fields into display and booking
 * values. JSON keys that are missing take the declared defaults. The getters prefer make, year,
 * status and carOptions when present, and fall back to modelName, isAvailable and amenities
 * otherwise.
 */
package com.solnevio.easyticket.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CarRental(
    val id: String? = null,
    @SerialName("model_name") val modelName: String,
    val category: String,
    @SerialName("daily_rate") val dailyRate: Double,
    val transmission: String = "Automatic",
    @SerialName("fuel_type") val fuelType: String = "Petrol",
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("image_urls") val imageUrls: List<String> = emptyList(),
    @SerialName("seats_count") val seatsCount: Int = 5,
    val description: String? = null,
    val amenities: List<String> = emptyList(),
    @SerialName("engine_type") val engineType: String? = null,
    @SerialName("engine_capacity") val engineCapacity: String? = null,
    @SerialName("is_available") val isAvailable: Boolean = true,
    @SerialName("is_promo") val isPromo: Boolean = false,
    @SerialName("promo_tag") val promoTag: String? = null,
    val make: String? = null,
    val year: Int? = null,
    val location: String? = null,
    val status: String? = null,
    @SerialName("body_color") val bodyColor: String? = null,
    @SerialName("doors_count") val doorsCount: Int? = null,
    @SerialName("car_options") val carOptions: List<String>? = null,
    @SerialName("engine_displacement") val engineDisplacement: String? = null,
    @SerialName("body_type") val bodyType: String? = null,
    val consumption: String? = null,
    @SerialName("max_loading_capacity") val maxLoadingCapacity: String? = null,
    @SerialName("volume_m3") val volumeM3: Double? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("license_plate") val licensePlate: String? = null
) : Parcelable {

    // Joins a positive year and displayName with a space. For example, year 2021, make "Kia" and
    // modelName "Rio" give "2021 Kia Rio", while year 0 gives "Kia Rio".
    val bookingTitle: String
        get() = listOfNotNull(yearOrNull?.toString(), displayName).joinToString(" ")

    // Zero or negative years count as missing.
    val yearOrNull: Int?
        get() = year?.takeIf { it > 0 }

    val brandLabel: String
        get() = when {
            !make.isNullOrBlank() -> make.trim()
            // Without a make, the first word of modelName is the brand: "Toyota Camry" gives
            // "Toyota", and a one-word name gives "".
            modelName.contains(' ') -> modelName.substringBefore(' ')
            else -> ""
        }

    val modelLabel: String
        get() = when {
            !make.isNullOrBlank() -> modelName
            // Mirrors brandLabel by taking everything after the first space, so "Toyota Camry"
            // gives "Camry".
            modelName.contains(' ') -> modelName.substringAfter(' ')
            else -> modelName
        }

    // Prefixes the trimmed make unless modelName already starts with it, ignoring case, so make
    // "BMW" with modelName "bmw X5" stays "bmw X5".
    val displayName: String
        get() = if (!make.isNullOrBlank() && !modelName.startsWith(make, ignoreCase = true)) {
            "${make.trim()} $modelName"
        } else {
            modelName
        }

    // A null or empty carOptions falls back to amenities.
    val features: List<String>
        get() = carOptions?.takeIf { it.isNotEmpty() } ?: amenities

    // A non-null status decides alone: only exactly "available" is bookable, so "rented" wins over
    // isAvailable true. isAvailable counts only when status is null.
    val isBookable: Boolean
        get() = status?.let { it == "available" } ?: isAvailable

    // A null or unrecognised status gives "Unavailable".
    val unavailableLabel: String
        get() = when (status) {
            "rented" -> "Currently rented"
            "maintenance" -> "In service"
            "out_of_service", "retired" -> "Not available"
            else -> "Unavailable"
        }
}
