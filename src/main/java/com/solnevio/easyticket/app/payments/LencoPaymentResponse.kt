/*
 * Gson model of the collection reply envelope.
 */
package com.solnevio.easyticket.app.payments

import com.google.gson.annotations.SerializedName

/**
 * data is nullable, so callers check it before reading the payment record.
 */
data class LencoPaymentResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: LencoPaymentData?
)
