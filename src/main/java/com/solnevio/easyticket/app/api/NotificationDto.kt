/*
 * Decodes a notification record from JSON, filling defaults for absent fields, and converts it
 * into the app's AppNotification model.
 */
package com.solnevio.easyticket.app.api

import com.solnevio.easyticket.app.model.AppNotification
import com.solnevio.easyticket.app.model.NotificationType
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationDto(
    val id: String,
    val type: String = "system",
    val title: String,
    val body: String = "",
    val route: String = "",
    @SerialName("created_at") val createdAt: String,
    @SerialName("read_at") val readAt: String? = null,
) {
    /**
     * Types other than "booking" and "promo" become SYSTEM; an unparsable created_at falls back to
     * the current time, and any non-null read_at marks the notification read.
     */
    fun toModel() = AppNotification(
        id = id,
        type = when (type) {
            "booking" -> NotificationType.BOOKING
            "promo" -> NotificationType.PROMO
            else -> NotificationType.SYSTEM
        },
        title = title,
        message = body,
        timeMillis = runCatching { Instant.parse(createdAt).toEpochMilliseconds() }.getOrDefault(System.currentTimeMillis()),
        read = readAt != null,
    )
}
