package com.solnevio.easyticket.app.model

// App Notification Data Model
data class AppNotification(
    val id: String,
    val type: NotificationType,
    val title: String,
    val message: String,
    val timeMillis: Long,
    val read: Boolean = false
)
