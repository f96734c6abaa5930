/*
 * Holds a bus company record that is read from JSON and can be passed between Android components
 * as a Parcelable.
 */
package com.solnevio.easyticket.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name is required; the JSON key logo_url fills logoUrl.
 */
@Serializable
@Parcelize
data class BusCompany(
    val id: String? = null,
    val name: String,
    @SerialName("logo_url")
    val logoUrl : String? = null
) :  Parcelable
