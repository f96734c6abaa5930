/*
 * Forwards Firebase Cloud Messaging callbacks: new tokens go to PushRegistrar, and each message
 * goes to PushNotifier with this service as the Context.
 */
package com.solnevio.easyticket.app.util

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/** Receives FCM's callbacks: a renewed token is registered, a message becomes a notification. */
class PushMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        PushRegistrar.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        PushNotifier.show(this, message)
    }
}
