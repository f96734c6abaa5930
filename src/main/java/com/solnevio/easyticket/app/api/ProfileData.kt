/*
 * Holds one profiles row as decoded by kotlinx.serialization; absent keys default to null.
 */
package com.solnevio.easyticket.app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case columns onto camelCase properties.
 */
@Serializable
data class ProfileData(
    val name: String? = null,
    val dob: String? = null,
    val nationality: String? = null,
    val gender: String? = null,
    @SerialName("id_number") val idNumber: String? = null,
    val language: String? = null,
    @SerialName("profile_image_url") val profileImageUrl: String? = null
)
