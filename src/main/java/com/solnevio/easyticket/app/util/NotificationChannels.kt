package com.solnevio.easyticket.app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Notification channel setup for Easy Ticket.
 */
object NotificationChannels {

    /**
     * The system stores channels under these ids, so renaming one creates a new channel beside the
     * old one.
     */
    const val BOOKINGS = "bookings"
    const val PROMOS = "promos"
    const val SYSTEM = "system"

    /** Maps the pushed `type` to a channel id; unknown/absent -> [SYSTEM]. */
    fun channelFor(type: String?): String = when (type) {
        "booking" -> BOOKINGS
        "promo" -> PROMOS
        else -> SYSTEM
    }

    /** Idempotent: safe to call on every app start (channels persist after creation). */
    fun create(context: Context) {
        // Channels only exist from API 26; pre-O notifications ignore this entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // With no manager, no channels are created.
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        val channels = listOf(
            NotificationChannel(
                BOOKINGS, "Bookings & tickets",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply { description = "Booking confirmations, payment and ticket updates" },
            NotificationChannel(
                PROMOS, "Offers & promotions",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply { description = "Deals on events, buses, cars and stays" },
            NotificationChannel(
                SYSTEM, "App updates",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply { description = "Updates and important notices" },
        )
        // For channels that already exist, only the name and description change. The importance
        // set here applies only on first creation, so user changes are kept.
        nm.createNotificationChannels(channels)
    }
}
