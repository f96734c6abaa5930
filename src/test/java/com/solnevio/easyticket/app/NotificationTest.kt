/*
 * Exercises in-app and push notifications against rows inserted straight into StandIn's
 * notifications table. It covers live arrival in the header popup with the badge, marking read by
 * a tap or by mark-all, opening My bookings, posting a push on the bookings channel, and
 * registering a new FCM token. Read state is checked in the table through read_at, so each check
 * waits on the server as well as the UI. The popup list comes from the latest popup window
 * Robolectric records after the notifications button is tapped.
 */
package com.solnevio.easyticket.app

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.util.NotificationChannels
import com.solnevio.easyticket.app.util.PushMessagingService
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Inserts one row for the user through the REST endpoint and returns its id, with type
     * defaulting to booking. single() fails unless the insert answers with exactly one row.
     */
    private fun insert(user: StandIn.User, title: String, type: String = "booking"): String =
        StandIn.rest("POST", "notifications", buildJsonObject {
            put("user_id", user.id); put("type", type); put("title", title); put("body", "Ticket ready")
        }).jsonArray.single().jsonObject["id"]!!.jsonPrimitive.content

    /**
     * A notification counts as read once its read_at column is anything but JSON null.
     */
    private fun isRead(id: String) = StandIn.rows("notifications?select=read_at&id=eq.$id").single().jsonObject["read_at"] != JsonNull

    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun insertedNotificationArrivesLiveWithTheBadgeAndATapMarksItReadAndOpensMyBookings() {
        val user = StandIn.newUser()
        // The system welcome exists before launch. The first fetch therefore returns exactly one
        // row, and the badge has something unread.
        val welcome = insert(user, "Welcome to EasyTicket", type = "system")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                // signed in once the app runs: the shade fetches only when its realtime channel is joined
                StandIn.signIn(user)
                // The sign-in brings up the push permission dialog. Waiting for its title keeps
                // the following taps from racing the sign-in.
                waitUntil("the push permission prompt") {
                    (ShadowDialog.getLatestDialog() as AlertDialog?)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
                        ?.text == activity.getString(R.string.push_permission_title)
                }
                activity.findViewById<View>(R.id.btnNotifications)!!.performClick()
                // The popup is found through the shadow application's latest popup window, not
                // through the activity's own views.
                val list = shadowOf(app).latestPopupWindow.contentView!!.findViewById<RecyclerView>(R.id.rvNotifications)!!
                waitUntil("the fetched notification") { list.adapter!!.itemCount == 1 }
                assertTrue(activity.isShown(R.id.notificationBadge))

                // Inserted while the popup is open, so it can only reach the list through the live
                // channel.
                val id = insert(user, "Payment confirmed")
                // Adapter position 0 is null until its holder is bound, hence the safe calls in
                // the waits.
                fun top() = list.findViewHolderForAdapterPosition(0)?.itemView
                waitUntil("the live insert on top") { top()?.findViewById<TextView>(R.id.tvTitle)?.text == "Payment confirmed" }
                top()!!.performClick()
                waitUntil("My bookings") { activity.destination() == R.id.myBookingsFragment }
                waitUntil("the notification read in the stand-in") { isRead(id) }

                // the badge stays while the welcome is unread; "mark all read" clears it
                activity.onBackPressedDispatcher.onBackPressed()
                // The badge being shown again means the header is back after leaving My bookings.
                waitUntil("Explore") { activity.isShown(R.id.notificationBadge) }
                activity.findViewById<View>(R.id.btnNotifications)!!.performClick()
                // Mark-all sits in the popup opened by the tap just above, so latestPopupWindow is
                // looked up again.
                shadowOf(app).latestPopupWindow.contentView!!.findViewById<View>(R.id.btnMarkAllRead)!!.performClick()
                waitUntil("the badge gone") { !activity.isShown(R.id.notificationBadge) }
                // The badge clears in the UI first, and the server write is then waited for on its
                // own.
                waitUntil("the welcome read in the stand-in") { isRead(welcome) }
            }
        }
    }

    @Test
    fun pushedBookingMessagePostsANotificationWhoseTapOpensMyBookingsAndMarksItRead() {
        val user = StandIn.signedInNewUser()
        val id = insert(user, "Booking confirmed")
        // Granted up front so the service is allowed to post the notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The service is built and called directly. The message carries only the notification id
        // and type.
        Robolectric.setupService(PushMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("easyticket@fcm.googleapis.com").addData("id", id).addData("type", "booking").build()
        )
        // single() requires exactly one posted notification for the message.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(NotificationChannels.BOOKINGS, posted.channelId)
        // The notification's content PendingIntent is unwrapped to its saved Intent and launched
        // as MainActivity in place of a tap.
        ActivityScenario.launch<MainActivity>(shadowOf(posted.contentIntent).savedIntent).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil("My bookings") { activity.destination() == R.id.myBookingsFragment }
                waitUntil("the notification read in the stand-in") { isRead(id) }
            }
        }
    }

    @Test
    fun newTokenIsRegisteredForTheSignedInUser() {
        val user = StandIn.signedInNewUser()
        // A random token keeps the user_devices lookup unique across runs.
        val token = "fcm-${UUID.randomUUID()}"
        Robolectric.setupService(PushMessagingService::class.java).onNewToken(token)
        // Registration happens asynchronously, so the table is polled until the row for this token
        // names the user.
        waitUntil("the user_devices row") {
            StandIn.rows("user_devices?select=user_id&fcm_token=eq.$token").singleOrNull()
                ?.jsonObject?.get("user_id")?.jsonPrimitive?.content == user.id
        }
    }
}
