package com.solnevio.easyticket.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.EventBookingActivity
import com.solnevio.easyticket.app.activity.PaymentActivity
import com.solnevio.easyticket.app.api.AuthManager
import com.solnevio.easyticket.app.api.EventRepository
import com.solnevio.easyticket.app.model.Event
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventBookingTest {

    @Before
    fun online() = goOnline()

    /**
     * Starts from MainActivity, so the intent under test is the one the explore card builds, not
     * one made by newIntent.
     */
    @Test
    fun signedInUserBuysTwoVipTicketsFromExploreAndReachesPayment() {
        StandIn.signedInNewUser("Vip Buyer")
        // The started intent is taken out of the first scenario, which is closed before the
        // booking screen is launched with it.
        val intent = ActivityScenario.launch(MainActivity::class.java).use { main ->
            var started: Intent? = null
            main.onActivity { activity ->
                waitUntil("the seeded events") { activity.itemCount(R.id.rvEvents) > 1 }
                clickEvent(activity, "Lusaka Jazz Festival")
                started = shadowOf(activity).nextStartedActivity
            }
            started!!
        }
        assertEquals(EventBookingActivity::class.java.name, intent.component?.className)

        ActivityScenario.launch<EventBookingActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val tiers = activity.requireViewById<RecyclerView>(R.id.rvTicketTiers)
                // Tier 1 is clicked only once its availability text, which contains "left", is
                // showing.
                waitUntil("the tiers' availability") { tierText(tiers, 1)?.contains("left") == true }
                // Selecting tier 1 and one increase gives a quantity of 2.
                tiers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                activity.requireViewById<View>(R.id.btnIncrease).performClick()
                assertEquals("2", activity.requireViewById<TextView>(R.id.tvQuantity).text.toString())

                activity.requireViewById<View>(R.id.btnPurchaseTickets).performClick()
                val sheet = waitForSheet()
                // requireViewById returns the first holder field; with two tickets, the buyer plus
                // one holder name is enough for the form.
                sheet.text(R.id.etName, "Vip Buyer")
                sheet.text(R.id.etEmail, "vip-buyer@easyticket.test")
                sheet.text(R.id.etHolderName, "Second Guest")
                sheet.requireViewById<View>(R.id.btnConfirm).performClick()

                waitUntil("the payment screen") { shadowOf(activity).peekNextStartedActivity() != null }
                val pay = shadowOf(activity).nextStartedActivity
                assertEquals(PaymentActivity::class.java.name, pay.component?.className)
                // Two tickets at K1200.00 means 600 each for this tier; the stored amount below
                // must read 1200.00 too.
                assertEquals("K1200.00", pay.getStringExtra(PaymentActivity.EXTRA_AMOUNT))
                assertFalse(pay.getBooleanExtra(PaymentActivity.EXTRA_IS_GUEST, true))
                val bookingId = pay.getStringExtra(PaymentActivity.EXTRA_BOOKING_REF)!!

                // The booking is found in the user's own list by the ref in the payment intent;
                // single fails if it is missing or listed twice.
                val token = AuthManager.accessToken()
                val booking = StandIn.function("bookings", buildJsonObject { put("action", "list") }, token)["bookings"]!!
                    .jsonArray.map { it.jsonObject }.single { it["bookingId"]!!.jsonPrimitive.content == bookingId }
                // The booking stays pending, since no payment has been made yet.
                assertEquals("pending", booking["status"]!!.jsonPrimitive.content)
                assertEquals("VIP", booking["ticketType"]!!.jsonPrimitive.content)
                assertEquals(2, booking["quantity"]!!.jsonPrimitive.int)
                assertEquals("1200.00", booking["amount"]!!.jsonPrimitive.content)
                assertEquals(2, booking["attendees"]!!.jsonArray.size)
                // Cancelled so the VIP tier has the same tickets on the next run.
                cancel(bookingId, token)
            }
        }
    }

    @Test
    fun moreTicketsThanAreLeftAreRefusedOnTheForm() {
        StandIn.signedInNewUser()
        // In event 4, tier position 1 is the Student tier used throughout this test.
        ActivityScenario.launch<EventBookingActivity>(newIntent(fetchEvent(4))).use { scenario ->
            scenario.onActivity { activity ->
                val tiers = activity.requireViewById<RecyclerView>(R.id.rvTicketTiers)
                waitUntil("the tiers' availability") { tierText(tiers, 1) != null }
                tiers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                // The stepper stops at what is left of the 5 Student tickets.
                repeat(6) { activity.requireViewById<View>(R.id.btnIncrease).performClick() }
                val asked = activity.requireViewById<TextView>(R.id.tvQuantity).text.toString().toInt()
                assertEquals(studentTicketsLeft(), asked)

                // Meanwhile one of them is taken.
                val token = AuthManager.accessToken()
                val taken = StandIn.book(buildJsonObject {
                    put("bookingType", "EVENT"); put("itemId", "4"); put("ticketType", "Student"); put("quantity", 1)
                }, token)["bookingId"]!!.jsonPrimitive.content
                // try/finally gives back the ticket taken here even when an assertion fails.
                try {
                    activity.requireViewById<View>(R.id.btnPurchaseTickets).performClick()
                    val sheet = waitForSheet()
                    sheet.text(R.id.etName, "Student Buyer")
                    sheet.text(R.id.etEmail, "student@easyticket.test")
                    val holders = sheet.requireViewById<android.view.ViewGroup>(R.id.holdersContainer)
                    // Every holder field gets a name, so the only check left to fail is the ticket
                    // count.
                    for (i in 0 until holders.childCount) {
                        holders.getChildAt(i).requireViewById<EditText>(R.id.etHolderName).setText("Holder $i")
                    }
                    // For example, asking for 5 leaves 4, shown through the plural; asking for 1
                    // leaves 0, shown as sold out. The tier row must show the new count before
                    // confirming.
                    val left = asked - 1
                    val expected = if (left == 0) activity.getString(R.string.event_sold_out)
                    else activity.resources.getQuantityString(R.plurals.event_tickets_left, left, left)
                    waitUntil("the new count") { tierText(tiers, 1) == expected }

                    // The error must be showing straight after the click, with no wait. After the
                    // looper is idled, still no payment screen has been started.
                    sheet.requireViewById<View>(R.id.btnConfirm).performClick()
                    val error = sheet.requireViewById<TextView>(R.id.tvCheckoutError)
                    assertTrue(error.isShown)
                    assertEquals(activity.getString(R.string.err_not_enough_tickets), error.text.toString())
                    shadowOf(android.os.Looper.getMainLooper()).idle()
                    assertNull(shadowOf(activity).nextStartedActivity)
                } finally {
                    cancel(taken, token)
                }
            }
        }
    }

    @Test
    fun cancelledAndEndedEventsCannotBeBooked() {
        // Event 6 must show the cancelled label and event 7 the ended one. Each gets its own
        // scenario, and both buttons must be disabled.
        for ((id, label) in listOf(6L to R.string.event_cta_cancelled, 7L to R.string.event_cta_ended)) {
            ActivityScenario.launch<EventBookingActivity>(newIntent(fetchEvent(id))).use { scenario ->
                scenario.onActivity { activity ->
                    val button = activity.requireViewById<TextView>(R.id.btnPurchaseTickets)
                    waitUntil("event $id's button") { button.text == activity.getString(label) }
                    assertFalse(button.isEnabled)
                    assertFalse(activity.requireViewById<View>(R.id.btnIncrease).isEnabled)
                }
            }
        }
    }

    @Test
    fun guestContactDetailsAreCheckedThenTheGuestPaysWithTheBookingsToken() {
        // No one is signed in by this test, so the sheet is expected to show the guest banner.
        ActivityScenario.launch<EventBookingActivity>(newIntent(fetchEvent(2))).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil("the availability") { activity.isShown(R.id.layoutAvailability) }
                activity.requireViewById<View>(R.id.btnPurchaseTickets).performClick()
                val sheet = waitForSheet()
                assertTrue(sheet.requireViewById<View>(R.id.layoutGuestBanner).isShown)

                // Values the form must reject: a one-letter name, an email without a top-level
                // domain, and a five-digit phone. One confirm sets all three errors.
                sheet.text(R.id.etName, "A")
                sheet.text(R.id.etEmail, "guest@nowhere")
                sheet.text(R.id.etPhone, "12345")
                sheet.requireViewById<View>(R.id.btnConfirm).performClick()
                assertEquals(activity.getString(R.string.err_name), sheet.error(R.id.tilName))
                assertEquals(activity.getString(R.string.err_email), sheet.error(R.id.tilEmail))
                assertEquals(activity.getString(R.string.err_phone), sheet.error(R.id.tilPhone))

                sheet.text(R.id.etName, "Guest Buyer")
                // A random address, so that repeated runs never reuse the same guest.
                sheet.text(R.id.etEmail, "guest-${UUID.randomUUID().toString().take(8)}@easyticket.test")
                sheet.text(R.id.etPhone, "+260 97 123 4567")
                sheet.requireViewById<View>(R.id.btnConfirm).performClick()
                waitUntil("the payment screen") { shadowOf(activity).peekNextStartedActivity() != null }
                val pay = shadowOf(activity).nextStartedActivity
                assertEquals(PaymentActivity::class.java.name, pay.component?.className)
                // A guest has no signed-in session, so the intent carries an access token for the
                // payment screen.
                assertTrue(pay.getBooleanExtra(PaymentActivity.EXTRA_IS_GUEST, false))
                assertNotNull(pay.getStringExtra(PaymentActivity.EXTRA_ACCESS_TOKEN))
                // Event 2's default selection totals K150.00.
                assertEquals("K150.00", pay.getStringExtra(PaymentActivity.EXTRA_AMOUNT))
            }
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private fun fetchEvent(id: Long): Event = runBlocking { EventRepository.fetchEvent(id).getOrThrow()!! }

    private fun newIntent(event: Event): Intent =
        EventBookingActivity.newIntent(ApplicationProvider.getApplicationContext(), event)

    /**
     * Scrolls one position at a time and waits for each holder to be bound, since only laid-out
     * positions have one. Fails the test if no card has the title.
     */
    private fun clickEvent(activity: Activity, title: String) {
        val list = activity.requireViewById<RecyclerView>(R.id.rvEvents)
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            waitUntil("event card $i") { list.findViewHolderForAdapterPosition(i) != null }
            val card = list.findViewHolderForAdapterPosition(i)!!.itemView
            if (card.requireViewById<TextView>(R.id.tvEventTitle).text == title) {
                card.performClick()
                return
            }
        }
        fail("no event card $title")
    }

    /**
     * Null until the row is bound and its availability text is shown, so callers can poll it with
     * waitUntil.
     */
    private fun tierText(tiers: RecyclerView, position: Int): String? =
        tiers.findViewHolderForAdapterPosition(position)?.itemView
            ?.requireViewById<TextView>(R.id.tvTierAvailability)?.takeIf { it.isShown }?.text?.toString()

    /**
     * The checkout opens as a BottomSheetDialog; this waits until the latest dialog is one and is
     * showing.
     */
    private fun waitForSheet(): Dialog {
        waitUntil("the checkout sheet") { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int, value: String) = requireViewById<EditText>(id).setText(value)

    /**
     * The TextInputLayout's error as text, or null when none is set.
     */
    private fun Dialog.error(id: Int): String? = requireViewById<TextInputLayout>(id).error?.toString()

    private fun studentTicketsLeft(): Int = StandIn.function("bookings", buildJsonObject {
        put("action", "availability"); put("bookingType", "EVENT"); put("eventId", "4"); put("ticketType", "Student")
    })["available"]!!.jsonPrimitive.int

    /**
     * Gives back a booking a test made, using the token it was made under.
     */
    private fun cancel(bookingId: String, token: String?) {
        StandIn.function("bookings", buildJsonObject { put("action", "cancel"); put("bookingId", bookingId) }, token)
    }
}
