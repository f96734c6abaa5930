/*
 * Gson model of the phone, operator and country carried in a payment record.
 */
package com.solnevio.easyticket.app.payments

import com.google.gson.annotations.SerializedName

data class MobileMoneyDetails(
    @SerializedName("phone") val phone: String,
    @SerializedName("operator") val operator: String,
    @SerializedName("country") val country: String
)
