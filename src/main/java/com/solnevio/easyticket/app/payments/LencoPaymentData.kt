/*
 * Gson model of the payment record inside a collection reply.
 */
package com.solnevio.easyticket.app.payments

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON field status to transactionStatus; amount stays a string as received, and the
 * nullable fields may be absent from the reply.
 */
data class LencoPaymentData(
    @SerializedName("id") val id: String?,
    @SerializedName("reference") val reference: String,
    @SerializedName("lencoReference") val lencoReference: String?,
    @SerializedName("amount") val amount: String,
    @SerializedName("currency") val currency: String?,
    @SerializedName("status") val transactionStatus: String,
    @SerializedName("bearer") val bearer: String?,
    @SerializedName("mobileMoneyDetails") val mobileMoneyDetails: MobileMoneyDetails?
)
