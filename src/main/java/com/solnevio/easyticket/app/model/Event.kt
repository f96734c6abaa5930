package com.solnevio.easyticket.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A row of the events table. Every field has a default, so a missing or null column decodes to
 * its default instead of dropping the row.
 */
@Parcelize
@Serializable
data class Event(
    val id: Long = 0,
    val title: String = "",
    val status: String = "",
    @SerialName("start_time") val startTime: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    @SerialName("event_date") val eventDate: String = "",
    val location: String = "",
    val category: String = "",
    val description: String = "",
    val price: Double = 0.0,
    val capacity: Int = 0,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("media_urls") val mediaUrls: List<String> = emptyList(),
    @SerialName("ticket_types") val ticketTypes: List<TicketType> = emptyList()
) : Parcelable
