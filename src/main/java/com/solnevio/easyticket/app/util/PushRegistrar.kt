package com.solnevio.easyticket.app.util

import android.util.Log
import com.solnevio.easyticket.app.EasyTicket
import com.google.firebase.messaging.FirebaseMessaging
import io.github.jan.supabase.gotrue.SessionStatus
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Push notifications (FCM):
 *  - registers / removes the device token in Supabase (RPC `register_device`, table `user_devices`);
 *  - applies the preferences through FCM topics;
 *  - syncs the preferences with the backend (RPC `set_notification_pref`).
 */
object PushRegistrar {

    private const val TAG = "Push"

    private val client get() = EasyTicket.supabaseClient

    /** FCM topics. */
    const val TOPIC_ALL = "all"
    const val TOPIC_PROMOS = "promos"

    /**
     * SupervisorJob keeps one failed launch from cancelling the session collector or the other
     * launched work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var sessionJob: Job? = null

    /**
     * Applies the topics, then registers the device on every sign-in and
     * resets the token on sign-out. Idempotent.
     */
    @Synchronized
    fun start() {
        // Together with @Synchronized, this check makes repeated calls launch at most one
        // collector.
        if (sessionJob?.isActive == true) return

        syncTopics()

        sessionJob = scope.launch {
            // Starts false so the NotAuthenticated state seen at launch does not delete the token.
            // A reset happens only after a real sign-out from an authenticated state.
            var wasAuthenticated = false
            client.auth.sessionStatus
                .mapNotNull { status ->
                    when (status) {
                        is SessionStatus.Authenticated -> true
                        is SessionStatus.NotAuthenticated -> false
                        else -> null
                    }
                }
                .distinctUntilChanged()
                .collect { isAuthenticated ->
                    if (isAuthenticated) {
                        wasAuthenticated = true
                        registerCurrentDevice()
                        syncAllPreferences()
                    } else if (wasAuthenticated) {
                        wasAuthenticated = false
                        resetDeviceToken()
                    }
                }
        }
    }

    /** Token renewed by FCM: the topics are applied again, then the token is registered. */
    fun onNewToken(token: String) {
        scope.launch {
            // Topics are re-applied first because a renewed token does not carry the old token's
            // subscriptions.
            syncTopics()
            register(token)
        }
    }

    /** Fetches the current token and registers it if a user is signed in. */
    suspend fun registerCurrentDevice() {
        try {
            register(FirebaseMessaging.getInstance().token.await())
        } catch (e: Throwable) {
            Log.w(TAG, "registerCurrentDevice failed", e)
        }
    }

    /** Registers this token for the current user. */
    suspend fun register(token: String) {
        // With no session nothing is sent. The session collector registers the current token once
        // sign-in happens.
        if (client.auth.currentSessionOrNull() == null) return
        try {
            client.postgrest.rpc(
                "register_device",
                buildJsonObject {
                    put("p_token", token)
                }
            )
        } catch (e: Throwable) {
            Log.w(TAG, "register_device failed", e)
        }
    }

    /** Removes this token from `user_devices`. */
    suspend fun unregister() {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            client.from("user_devices").delete {
                filter { eq("fcm_token", token) }
            }
        } catch (e: Throwable) {
            Log.w(TAG, "unregister failed", e)
        }
    }

    /** Applies a toggle from the profile settings (local topic + backend preference). */
    fun syncPreference(channel: ProfilePrefs.Channel, enabled: Boolean) {
        scope.launch {
            when (channel) {
                ProfilePrefs.Channel.PROMOTIONS -> {
                    setTopic(TOPIC_PROMOS, enabled)
                    savePreference("promotions", enabled)
                }
                // Booking updates have no FCM topic and exist only as a backend preference.
                ProfilePrefs.Channel.BOOKING_UPDATES -> savePreference("booking_updates", enabled)
                else -> Unit
            }
        }
    }

    /** Resets the FCM token on sign-out, then applies the topics again. */
    private suspend fun resetDeviceToken() {
        try {
            FirebaseMessaging.getInstance().deleteToken().await()
        } catch (e: Throwable) {
            Log.w(TAG, "deleteToken failed", e)
        }
        // Topic subscriptions belong to a token, so deleting the token drops them. They are
        // re-applied here for whatever token FCM issues next.
        syncTopics()
    }

    /** (Un)subscribes the local token to the topics according to the preferences. */
    private fun syncTopics() {
        val promosOn = ProfilePrefs.isEnabled(EasyTicket.appContext, ProfilePrefs.Channel.PROMOTIONS)
        // Every device stays on TOPIC_ALL whatever the preferences are. Only the promotions topic
        // follows its toggle.
        setTopic(TOPIC_ALL, true)
        setTopic(TOPIC_PROMOS, promosOn)
    }

    private fun setTopic(topic: String, subscribed: Boolean) {
        val messaging = FirebaseMessaging.getInstance()
        val task = if (subscribed) messaging.subscribeToTopic(topic) else messaging.unsubscribeFromTopic(topic)
        // Subscription changes are fire-and-forget. A failure is only logged and waits for the
        // next syncTopics call.
        task.addOnFailureListener { Log.w(TAG, "topic $topic subscribed=$subscribed failed", it) }
    }

    /** Sends the current state of both preferences to the backend. */
    private suspend fun syncAllPreferences() {
        val ctx = EasyTicket.appContext
        savePreference(
            "booking_updates",
            ProfilePrefs.isEnabled(ctx, ProfilePrefs.Channel.BOOKING_UPDATES)
        )
        savePreference(
            "promotions",
            ProfilePrefs.isEnabled(ctx, ProfilePrefs.Channel.PROMOTIONS)
        )
    }

    private suspend fun savePreference(key: String, enabled: Boolean) {
        if (client.auth.currentSessionOrNull() == null) return
        try {
            client.postgrest.rpc(
                "set_notification_pref",
                buildJsonObject {
                    put("p_key", key)
                    put("p_enabled", enabled)
                }
            )
        } catch (e: Throwable) {
            Log.w(TAG, "set_notification_pref($key) failed", e)
        }
    }
}
