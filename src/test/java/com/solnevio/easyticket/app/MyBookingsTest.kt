/*
 * Covers the My bookings list. TestBookings creates real bookings for the signed-in user through
 * StandIn's functions, prompts or pays for them, and opens MainActivity's Bookings tab.
 * MyBookingsTest drives search, the filter sheet, both tabs, row taps and the 10 s pending-payment
 * re-check. The list helpers need a signed-in user and the bookings created first, because they
 * wait for an exact row count. Values and failures from inside onActivity are carried out through
 * a Result so they reach JUnit.
 */
package com.solnevio.easyticket.app

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.LeaseNoticeActivity
import com.solnevio.easyticket.app.activity.LoginActivity
import com.solnevio.easyticket.app.activity.PaymentActivity
import com.solnevio.easyticket.app.activity.TicketSheetActivity
import com.solnevio.easyticket.app.api.AuthManager
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.time.LocalDate
import kotlin.random.Random

/** Bookings made for the signed-in test user through the stand-in's edge functions. */
internal object TestBookings {
    /**
     * Every booking helper goes through here. An answer without bookingId fails with a
     * NullPointerException instead of returning an empty id.
     */
    private fun create(booking: JsonObject): String =
        StandIn.book(booking)["bookingId"]!!.jsonPrimitive.content

    /**
     * One General ticket for event item 1, with no payment attached yet.
     */
    fun event(): String = create(buildJsonObject {
        put("bookingType", "EVENT")
        put("itemId", "1"); put("ticketType", "General"); put("quantity", 1)
    })

    /** An available car on a random far-future date, so other tests' rentals don't clash. */
    fun car(): String = create(buildJsonObject {
        put("bookingType", "CAR")
        // The item id ends in one of six digits picked at random, which spreads rentals over
        // several cars.
        put("itemId", "33333333-0000-4000-8000-00000000000" + listOf(1, 2, 3, 5, 6, 8).random())
        // Random.nextLong(20_000) adds 0 to 19,999 days. A two-day rental on one of six cars
        // therefore rarely overlaps another run's.
        put("startDate", LocalDate.of(2040, 1, 1).plusDays(Random.nextLong(20_000)).toString()); put("numberOfDays", 2)
    })

    /** Sends the payment prompt; the payment stays pending until [StandIn.settle]. */
    fun prompt(bookingId: String) {
        // Sent with the user's access token, so AuthManager must already hold a session.
        StandIn.function("lenco-pay", buildJsonObject {
            put("booking_id", bookingId); put("phone_number", "+260971234567")
            put("full_name", "Test User"); put("email", "test@easyticket.test")
        }, AuthManager.accessToken())
    }

    /**
     * Prompts first so that settle has a pending payment to close. It returns the same id, so it
     * can wrap event() or car() inline.
     */
    fun paid(bookingId: String) = bookingId.also { prompt(it); StandIn.settle(it, "paid") }

    /**
     * Asked without a user token; it returns only the bookingStatus field.
     */
    fun serverStatus(bookingId: String): String =
        StandIn.function("bookings", buildJsonObject { put("action", "status"); put("bookingId", bookingId) })["bookingStatus"]!!.jsonPrimitive.content

    /** The booking as the bookings function lists it to its signed-in owner. */
    fun listed(bookingId: String): JsonObject =
        StandIn.function("bookings", buildJsonObject { put("action", "list") }, AuthManager.accessToken())["bookings"]!!.jsonArray
            .map { it.jsonObject }.first { it["bookingId"]!!.jsonPrimitive.content == bookingId }

    /**
     * Fails in first() if the listing lacks the booking, and with a NullPointerException if the
     * listing has no licensePlate key.
     */
    fun licensePlate(bookingId: String): String = listed(bookingId)["licensePlate"]!!.jsonPrimitive.content

    /** Opens the dock's Bookings from MainActivity, waits for [rows] rows and runs [block]. */
    fun <T> onBookings(rows: Int, block: (MainActivity) -> T): T {
        // The block runs inside onActivity, so its value or exception is stored here. It is handed
        // back only after the scenario closes.
        var result: Result<T>? = null
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.requireViewById<View>(R.id.nav_bookings).performClick()
                // Waits for an exact count, so a caller passing the wrong rows value times out.
                waitUntil("$rows bookings") { activity.itemCount(R.id.rvBookings) == rows }
                // runCatching keeps an assertion error from escaping onActivity. getOrThrow below
                // rethrows it once the scenario is closed.
                result = runCatching { block(activity) }
            }
        }
        return result!!.getOrThrow()
    }

    /** The list row showing [bookingId], once the list has laid it out. */
    fun MainActivity.row(bookingId: String): View {
        var row: View? = null
        waitUntil("the row of $bookingId") {
            // Each check first runs 20 ms of queued main-looper work, so the RecyclerView can bind
            // and lay out rows before its children are scanned.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val rv = requireViewById<RecyclerView>(R.id.rvBookings)
            // Only laid-out children are searched. The match is on the exact text "Ref " followed
            // by the id.
            row = (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { it.requireViewById<TextView>(R.id.tvBookingRef).text == "Ref $bookingId" }
            row != null
        }
        return row!!
    }

    /** The screen a tap on the booking's row opens. */
    fun opened(bookingId: String, rows: Int): Intent = onBookings(rows) { activity ->
        activity.row(bookingId).performClick()
        // nextStartedActivity removes the recorded start as it reads it, so each start can be
        // taken only once.
        shadowOf(activity).nextStartedActivity
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyBookingsTest {
    @Before fun online() = goOnline()

    /** Taps the filter button and returns the filter sheet's dialog once it shows. */
    private fun MainActivity.openFilterSheet(): Dialog {
        requireViewById<View>(R.id.btnFilter).performClick()
        // The Bookings screen is the nav host's primary navigation fragment. The sheet is looked
        // up by tag in that screen's child fragment manager.
        val bookings = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        // A lambda, so each poll looks the fragment up again rather than keeping a null from
        // before it was added.
        val sheet = { (bookings.childFragmentManager.findFragmentByTag("FilterBottomSheet") as? DialogFragment)?.dialog }
        waitUntil("the filter sheet") { sheet()?.isShowing == true }
        return sheet()!!
    }

    @Test
    fun listsSearchesFiltersAndOpensBookings() {
        StandIn.signedInNewUser()
        // Three bookings: a paid event, an unpaid car and an event cancelled through the bookings
        // function. The cancelled one is left out of the default list, which is why two rows are
        // expected.
        val event = TestBookings.paid(TestBookings.event())
        val car = TestBookings.car()
        val cancelled = TestBookings.event()
        StandIn.function("bookings", buildJsonObject { put("action", "cancel"); put("bookingId", cancelled) }, AuthManager.accessToken())

        with(TestBookings) {
            onBookings(rows = 2) { activity ->
                // Search by reference.
                activity.requireViewById<EditText>(R.id.etSearch).setText(car.lowercase())
                waitUntil("the search result") { activity.itemCount(R.id.rvBookings) == 1 }
                activity.row(car)
                activity.requireViewById<EditText>(R.id.etSearch).setText("")
                waitUntil("the whole list") { activity.itemCount(R.id.rvBookings) == 2 }

                // Category through the filter sheet: the "Car rental" chip keeps the CAR booking.
                val sheet = activity.openFilterSheet()
                // Only the Car chip is ticked before Apply, which narrows the list to the CAR
                // booking.
                sheet.requireViewById<View>(R.id.chipCar).performClick()
                sheet.requireViewById<View>(R.id.btnApply).performClick()
                waitUntil("the car only") { activity.itemCount(R.id.rvBookings) == 1 }
                val carRow = activity.row(car)

                // Pay on the unpaid car, and a rental row opens the lease notice.
                carRow.requireViewById<View>(R.id.btnPay).performClick()
                val pay = shadowOf(activity).nextStartedActivity
                assertEquals(PaymentActivity::class.java.name, pay.component?.className)
                assertEquals(car, pay.getStringExtra("BOOKING_REF"))
                carRow.performClick()
                assertEquals(LeaseNoticeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

                // The History tab holds the cancelled event, shown once Reset drops the Car filter.
                val tabs = activity.requireViewById<TabLayout>(R.id.tabLayout)
                // Tab 1 is History. With the Car filter still applied it is empty, because the
                // only cancelled booking is an event.
                tabs.getTabAt(1)!!.select()
                waitUntil("no cancelled car booking") { activity.itemCount(R.id.rvBookings) == 0 }
                // Reset is tapped on a freshly opened sheet without Apply, and the list then
                // refills with the cancelled event.
                activity.openFilterSheet().requireViewById<View>(R.id.btnReset).performClick()
                waitUntil("the cancelled booking") { activity.itemCount(R.id.rvBookings) == 1 }
                activity.row(cancelled)

                // Back on tab 0, with the filter reset, both active bookings return. The paid
                // event's row opens the ticket sheet, not the lease notice.
                tabs.getTabAt(0)!!.select()
                waitUntil("the active list") { activity.itemCount(R.id.rvBookings) == 2 }
                activity.row(event).performClick()
                assertEquals(TicketSheetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            }
        }
    }

    @Test
    fun pendingPaymentIsRecheckedEveryTenSeconds() {
        StandIn.signedInNewUser()
        // Prompted but not settled, so the payment stays pending; the row shows this as AWAITING
        // APPROVAL.
        val event = TestBookings.event().also { TestBookings.prompt(it) }
        with(TestBookings) {
            onBookings(rows = 1) { activity ->
                val status = activity.row(event).requireViewById<TextView>(R.id.tvBookingStatus)
                assertEquals("AWAITING APPROVAL", status.text)
                StandIn.settle(event, "paid")
                // Moving the main looper 10 s on brings the next re-check due. The waitUntil after
                // it allows for the status request to come back.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
                waitUntil("the confirmed booking") { activity.row(event).requireViewById<TextView>(R.id.tvBookingStatus).text == "CONFIRMED" }
                // Once the booking is confirmed, its row no longer shows a Pay button.
                assertTrue(!activity.row(event).requireViewById<View>(R.id.btnPay).isShown)
            }
        }
    }

    @Test
    fun signedOutShowsTheGuestPanel() {
        // No user is signed in here, so the Bookings tab shows the guest panel and a sign-in
        // button that starts LoginActivity.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.requireViewById<View>(R.id.nav_bookings).performClick()
                waitUntil("the guest panel") { activity.isShown(R.id.layoutGuest) }
                assertTrue(!activity.isShown(R.id.layoutAuthenticated))
                activity.requireViewById<View>(R.id.btnSignIn).performClick()
                assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            }
        }
    }
}
