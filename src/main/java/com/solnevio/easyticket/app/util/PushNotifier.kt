/*
 * Turns an incoming FCM message into a system notification that opens MainActivity. show stops
 * early when the app's notifications are off or, on API 33 and later, POST_NOTIFICATIONS is not
 * granted. It then takes the title, body and channel from the message's notification part, falling
 * back to the app name, empty text and a channel chosen from the data "type". After creating the
 * channels, it copies the id, type and route into the launch intent. One request code serves as
 * both the PendingIntent request code and the notification id.
 */
package com.solnevio.easyticket.app.util

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.MainActivity
import com.google.firebase.messaging.RemoteMessage

/** Builds and displays the system notification for an incoming FCM message. */
object PushNotifier {

    /** Data-payload keys the Android client reads from the message map. */
    const val EXTRA_ID = "id"
    const val EXTRA_TYPE = "type"
    const val EXTRA_ROUTE = "route"

    fun show(context: Context, message: RemoteMessage) {
        val manager = NotificationManagerCompat.from(context)
        // When the user has turned off notifications for the app, the message is dropped rather
        // than kept for later.
        if (!manager.areNotificationsEnabled()) return
        // From API 33 the runtime permission is also required, so without it nothing is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val data = message.data
        val id = data[EXTRA_ID].orEmpty()
        // A data-only message has no notification part, so the title falls back to the app name
        // and the body to an empty string.
        val title = message.notification?.title ?: context.getString(
            R.string.app_name,
        )
        val body = message.notification?.body.orEmpty()
        // A channel named by the sender takes precedence; otherwise NotificationChannels picks one
        // from the data "type", which may be null.
        val channelId = message.notification?.channelId
            ?: NotificationChannels.channelFor(data[EXTRA_TYPE])

        NotificationChannels.create(context)

        val launch = Intent(context, MainActivity::class.java).apply {
            // Used together, these flags bring an existing MainActivity at the top of the task
            // forward instead of stacking a second copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(EXTRA_ID, id)
            putExtra(EXTRA_TYPE, data[EXTRA_TYPE].orEmpty())
            putExtra(EXTRA_ROUTE, data[EXTRA_ROUTE].orEmpty())
        }
        // Derives the requestCode from the id so a re-delivered message replaces
        // the earlier notification; messages without an id get a time-based code.
        val requestCode = id.hashCode().takeIf { id.isNotEmpty() } ?: System.currentTimeMillis().toInt()
        // With FLAG_UPDATE_CURRENT, a repeated request code overwrites the extras of the existing
        // PendingIntent, so the latest type and route win.
        val pending = PendingIntent.getActivity(
            context,
            requestCode,
            launch,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(if (channelId == NotificationChannels.BOOKINGS) {
                NotificationCompat.PRIORITY_HIGH
            } else {
                NotificationCompat.PRIORITY_DEFAULT
            })
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()

        // The request code doubles as the notification id, so a message with the same id replaces
        // the notification already shown.
        manager.notify(requestCode, notification)
    }
}
