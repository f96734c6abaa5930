/*
 * Ticket kind with name, price and quantity, usable as an Android Parcelable and through kotlinx
 * serialization.
 */
package com.solnevio.easyticket.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TicketType(
    val name: String = "",
    val price: Double = 0.0,
    val quantity: Int = 0
) : Parcelable
