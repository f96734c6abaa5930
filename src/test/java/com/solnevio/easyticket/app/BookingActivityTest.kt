package com.solnevio.easyticket.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.BookingActivity
import com.solnevio.easyticket.app.activity.PaymentActivity
import com.solnevio.easyticket.app.api.AuthManager
import com.solnevio.easyticket.app.api.SupabaseRepository
import com.solnevio.easyticket.app.util.Money
import com.solnevio.easyticket.app.util.formatKwacha
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class BookingActivityTest {

    /** Robolectric's default network lists no capabilities, and EdgeApi calls only with INTERNET. */
    @Before
    fun online() = goOnline()

    /**
     * The car part's btnAddSeat counts days here: the start day gives 1, and two presses give 3,
     * which matches the ×3 in the expected total.
     */
    @Test
    fun rentingACarForThreeDaysWithAChauffeurReachesPaymentAndTheTakenDaysAreThenRefused() {
        // A fresh signed-in user, so the payment intent further down must not be flagged as a
        // guest's.
        StandIn.signedInNewUser()
        val car = runBlocking { SupabaseRepository().getCarRentals() }.first { it.id == CAR_ID }
        // A random far-future day, so that no other run has this car on these days.
        val start = Calendar.getInstance().apply { set(2040 + Random.nextInt(60), Random.nextInt(12), 1 + Random.nextInt(28)) }

        val booking = open("CAR", car)
        booking.pickStartDay(start)
        repeat(2) { booking.inPart(R.id.carBooking, R.id.btnAddSeat).performClick() }
        booking.inPart(R.id.optionChauffeur, R.id.switchOption).performClick()
        // The stand-in's price: daily_rate x days + 350 a day for the chauffeur.
        val expected = (car.dailyRate + 350) * 3
        // The quote arrives asynchronously, so the label is polled until it matches the same
        // formatKwacha rendering of the expected sum.
        waitUntil("the quoted total") { booking.total() == formatKwacha(expected) }

        val payment = booking.confirmAndWaitForPayment()
        // The amount extra is a formatted string; Money.parse turns it back into a number so it
        // can be compared within 0.001.
        assertEquals(expected, Money.parse(payment.getStringExtra(PaymentActivity.EXTRA_AMOUNT)!!), 0.001)
        assertEquals("CAR", payment.getStringExtra(PaymentActivity.EXTRA_BOOKING_TYPE))
        assertFalse(payment.getBooleanExtra(PaymentActivity.EXTRA_IS_GUEST, true))

        // The same car from the last of those days is refused with the server's reason.
        val overlap = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 2) }
        // The start plus 2 days is the last rented day (a start on the 1st gives the 3rd). The
        // expected text is whatever reason the server returns for that day, not a fixed string.
        val reason = StandIn.function("bookings", buildJsonObject {
            put("action", "availability")
            putJsonObject("booking") { put("bookingType", "CAR"); put("itemId", CAR_ID); put("startDate", overlap.iso()) }
        })["reason"]!!.jsonPrimitive.content
        val again = open("CAR", car)
        again.pickStartDay(overlap)
        // A fresh screen for the same car; picking the taken day makes its quote fail, and the
        // snackbar then shows the server's reason.
        waitUntil("the refused quote") { again.snackbar() == reason }
        again.view<View>(R.id.btnConfirmBooking).performClick()
        // Checked straight after the click, which shows the create is sent even though the quote
        // was refused.
        assertTrue("the create is on its way", again.isShown(R.id.pbBookingLoading))
        waitUntil("the refused create") { !again.isShown(R.id.pbBookingLoading) }
        // When the create ends, the same reason is still shown and no activity was started, so a
        // refused create never reaches payment.
        assertEquals(reason, again.snackbar())
        assertNull(shadowOf(again).nextStartedActivity)
    }

    /**
     * One seat is the signed-in user's own; the second needs a passenger form filled in before the
     * create is sent.
     */
    @Test
    fun twoBusSeatsAreRefusedWithAnEmptyPassengerFormThenReachPaymentKeepingThePassengers() {
        val user = StandIn.signedInNewUser()
        val route = runBlocking { SupabaseRepository().getBusRoutes() }.first { it.id == ROUTE_ID }

        val booking = open("BUS", route)
        booking.inPart(R.id.busBooking, R.id.btnAddSeat).performClick()
        // Two seats quote route.price × 2; for example, 250 a seat quotes 500.
        waitUntil("the quoted total") { booking.total() == formatKwacha(route.price * 2) }
        // Booking for myself: my seat plus one form for the second passenger.
        val passenger = booking.view<ViewGroup>(R.id.passengerContainer)
        assertEquals(1, passenger.childCount)

        // Confirming with the form empty sets the name error and never shows the spinner, so no
        // create is sent.
        booking.view<View>(R.id.btnConfirmBooking).performClick()
        assertEquals(booking.getString(R.string.err_name), passenger.findViewById<TextInputLayout>(R.id.tilPassengerName)!!.error)
        assertFalse(booking.isShown(R.id.pbBookingLoading))

        passenger.findViewById<TextView>(R.id.etPassengerName)!!.text = "Jane Banda"
        val payment = booking.confirmAndWaitForPayment()
        assertEquals(route.price * 2, Money.parse(payment.getStringExtra(PaymentActivity.EXTRA_AMOUNT)!!), 0.001)
        assertEquals("BUS", payment.getStringExtra(PaymentActivity.EXTRA_BOOKING_TYPE))

        // The created booking keeps whom it is for and both passengers.
        val created = TestBookings.listed(payment.getStringExtra(PaymentActivity.EXTRA_BOOKING_REF)!!)
        // bookedFor is "self", and the attendees list the user's own name first, then the name
        // typed into the form.
        assertEquals("self", created["bookedFor"]!!.jsonPrimitive.content)
        assertEquals(listOf(user.name, "Jane Banda"), created["attendees"]!!.jsonArray.map { it.jsonObject["name"]!!.jsonPrimitive.content })

        // Gives the seats back, since the stand-in counts a route's seats over every run.
        StandIn.function("bookings", buildJsonObject {
            // Sent with the signed-in user's token, the same session that created the booking.
            put("action", "cancel"); put("bookingId", payment.getStringExtra(PaymentActivity.EXTRA_BOOKING_REF))
        }, AuthManager.accessToken())
    }

    /** Opens the screen with the intent the list screens build. */
    private fun open(type: String, data: Parcelable): BookingActivity {
        // The same BOOKING_TYPE and DATA extras that BrowseTest's bookingOpened reads back from
        // the list screens' intents.
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookingActivity::class.java)
            .putExtra("BOOKING_TYPE", type)
            .putExtra("DATA", data)
        // setup() takes the activity through create, start and resume and makes it visible, so
        // findViewById and clicks work at once.
        return Robolectric.buildActivity(BookingActivity::class.java, intent).setup().get()
    }

    private fun <T : View> BookingActivity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * The car and bus parts reuse child ids such as btnAddSeat, so each lookup goes through the
     * part's container to reach the right one.
     */
    private fun BookingActivity.inPart(part: Int, id: Int): View = view<View>(part).findViewById<View>(id)!!

    /**
     * The picker label opens a DatePickerDialog. The test sets the date and presses OK, so the
     * screen receives the day through its own listener; months are 0-based on both sides.
     */
    private fun BookingActivity.pickStartDay(day: Calendar) {
        inPart(R.id.carBooking, R.id.tvPickerLabel).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun BookingActivity.total() = view<TextView>(R.id.tvTotalPrice).text.toString()

    /**
     * Null while no snackbar is showing; the id is the text view inside the Material snackbar.
     */
    private fun BookingActivity.snackbar() =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun BookingActivity.confirmAndWaitForPayment(): Intent {
        view<View>(R.id.btnConfirmBooking).performClick()
        // peekNextStartedActivity waits without consuming. nextStartedActivity then takes the
        // intent off the queue, so a later assertNull only sees newer starts.
        waitUntil("the payment screen") { shadowOf(this).peekNextStartedActivity() != null }
        val next = shadowOf(this).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, next.component?.className)
        return next
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, in the yyyy-MM-dd form sent as
     * startDate.
     */
    private fun Calendar.iso() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time)

    private companion object {
        const val CAR_ID = "33333333-0000-4000-8000-000000000006"
        const val ROUTE_ID = "22222222-0000-4000-8000-000000000002"
    }
}
