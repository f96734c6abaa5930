package com.solnevio.easyticket.app.payments

import com.google.gson.annotations.SerializedName

/**
 * Request body for a Lenco mobile money collection.
 */
data class LencoPaymentRequest(
    @SerializedName("amount") val amount: Double,
    @SerializedName("phone") val phone: String,
    @SerializedName("operator") val operator: String,
    @SerializedName("country") val country: String,
    @SerializedName("reference") val reference: String,
    @SerializedName("bearer") val bearer: String = "customer"
)
