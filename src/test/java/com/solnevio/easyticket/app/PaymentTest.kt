/*
 * Walks the mobile-money payment flow. Robolectric builds PaymentActivity from createIntent, the
 * form is filled and submitted, and the Intent it starts is launched as MainActivity, whose
 * booking success screen waits for the payment to settle. The test settles through StandIn.settle,
 * and pollUntil moves the main clock so the screen's status polls pick up the result. Callers use
 * payAndHandOff first and pass its Intent to onSuccessScreen.
 */
package com.solnevio.easyticket.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.PaymentActivity
import com.solnevio.easyticket.app.api.AuthManager
import com.solnevio.easyticket.app.util.ProfilePrefs
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.time.LocalDate

/** Pay by mobile money, wait for approval, see the outcome. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentTest {

    /**
     * A getter, so each use fetches the application context afresh.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun online() = goOnline()

    @Test
    fun memberPaysAndTheSettledPaymentEndsOnThePaidScreenWithTheTicketReference() {
        StandIn.signedInNewUser()
        // Saved before the activity is built, so the form can prefill the phone field on creation.
        ProfilePrefs.addNumber(context, "971234567")
        val booking = StandIn.book(buildJsonObject { put("bookingType", "EVENT"); put("itemId", "1"); put("ticketType", "General"); put("quantity", 1) })
        val id = booking.str("bookingId")

        // No TICKET_REF, as the Pay buttons of My bookings send it: the reference shown at the end
        // must come from the bookings status answer.
        val pay = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(context, id, "K250.00", false, null, null, "EVENT"),
        ).setup().get()
        assertEquals("Mobile money payment", pay.v<MaterialToolbar>(R.id.toolbar).title.toString())
        assertEquals("Pay K250.00", pay.v<TextView>(R.id.btnPayNow).text.toString())
        // The saved default number fills the phone field, so the member only ticks the terms.
        assertEquals("971234567", pay.text(R.id.etPhoneNumber))

        // The hand-off sends MainActivity straight to the success screen, which hides the app bar
        // and the dock.
        onSuccessScreen(payAndHandOff(pay)) { main ->
            assertFalse(main.binding.appBarLayout.isShown)
            assertFalse(main.isShown(R.id.mainDockNav))
            // Settled only after the waiting state is seen, so the paid title can only come from a
            // later status poll.
            StandIn.settle(id, "paid")
            pollUntil("the paid screen") { main.text(R.id.tvStatusTitle) == main.getString(R.string.pay_success_title) }
            assertEquals(main.getString(R.string.pay_success_message), main.text(R.id.tvStatusMessage))
            // The shown reference equals the booking's ticketRef, even though the Intent carried
            // none.
            assertEquals(booking.str("ticketRef"), main.text(R.id.tvBookingRef))
            // The amount was passed as K250.00 and is shown without the K.
            assertEquals("250.00", main.text(R.id.tvAmountValue))

            main.v<View>(R.id.btnCopyRef).performClick()
            val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
            assertEquals(booking.str("ticketRef"), clip.getItemAt(0).text.toString())
            main.v<View>(R.id.btnPrimary).performClick()
            // On the paid screen the primary button navigates within MainActivity to My bookings.
            assertEquals(R.id.myBookingsFragment, main.nav().currentDestination?.id)
        }
    }

    @Test
    fun aFailedPaymentShowsTheReasonAndPaysAgain() {
        StandIn.signedInNewUser()
        val booking = StandIn.book(buildJsonObject { put("bookingType", "EVENT"); put("itemId", "1"); put("ticketType", "General"); put("quantity", 1) })
        val id = booking.str("bookingId")
        val pay = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(context, id, "K250.00", false, null, booking.str("ticketRef"), "EVENT"),
        ).setup().get()
        // A ten-digit local number typed in by hand. It passes, and the payment reaches the
        // hand-off.
        pay.v<EditText>(R.id.etPhoneNumber).setText("0961234567")

        onSuccessScreen(payAndHandOff(pay)) { main ->
            StandIn.settle(id, "failed", "Insufficient balance")
            pollUntil("the failed screen") { main.text(R.id.tvStatusTitle) == main.getString(R.string.pay_failed_title) }
            // The reason passed to settle becomes the status message word for word.
            assertEquals("Insufficient balance", main.text(R.id.tvStatusMessage))

            // On the failed screen the primary button starts PaymentActivity again for the same
            // booking instead of navigating.
            main.v<View>(R.id.btnPrimary).performClick()
            val again = shadowOf(main).nextStartedActivity
            assertEquals(PaymentActivity::class.java.name, again.component?.className)
            assertEquals(id, again.getStringExtra(PaymentActivity.EXTRA_BOOKING_REF))
        }
    }

    /**
     * The form's own checks stop the payment before any prompt is sent; a number the billing side
     * refuses leaves the guest on the form to try again; then the guest's details and token go
     * through.
     */
    @Test
    fun theFormRefusesBadDetailsThenAGuestPromptGoesThrough() {
        // A guest booking: userToken is null, the customer details travel in the body, and the
        // answer carries an accessToken for paying without an account.
        val booking = StandIn.book(buildJsonObject {
            put("bookingType", "EVENT"); put("itemId", "1"); put("ticketType", "General"); put("quantity", 1)
            put("customerName", "Ada Guest"); put("customerEmail", "ada@example.com"); put("customerPhone", "0961234567")
        }, userToken = null)
        val id = booking.str("bookingId")
        val token = booking.str("accessToken")
        // The true flag and the token make this a guest payment, which shows the extra guest
        // fields.
        val pay = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(context, id, "K250.00", true, token, booking.str("ticketRef"), "EVENT"),
        ).setup().get()
        assertTrue(pay.isShown(R.id.guestFieldsContainer))

        // Not a Zambian mobile number, a one-letter name and a broken e-mail: every error at once.
        pay.v<EditText>(R.id.etPhoneNumber).setText("+44 7911 123456")
        pay.v<EditText>(R.id.etFullName).setText("A")
        pay.v<EditText>(R.id.etEmail).setText("ada@")
        pay.v<CheckBox>(R.id.cbTerms).isChecked = true
        pay.v<View>(R.id.btnPayNow).performClick()
        // All three errors are set by one tap, so validation checks every field instead of
        // stopping at the first.
        assertNotNull(pay.v<TextInputLayout>(R.id.tilPhone).error)
        assertNotNull(pay.v<TextInputLayout>(R.id.tilFullName).error)
        assertNotNull(pay.v<TextInputLayout>(R.id.tilEmail).error)

        // Terms unticked: nothing is sent either.
        pay.v<EditText>(R.id.etPhoneNumber).setText("211234567")
        pay.v<EditText>(R.id.etFullName).setText("Ada Guest")
        pay.v<EditText>(R.id.etEmail).setText("ada@example.com")
        pay.v<CheckBox>(R.id.cbTerms).isChecked = false
        pay.v<View>(R.id.btnPayNow).performClick()
        // Idling lets the Snackbar reach the window before its text is searched.
        shadowOf(Looper.getMainLooper()).idle()
        // The phone error from the previous attempt clears once the number passes.
        assertNull(pay.v<TextInputLayout>(R.id.tilPhone).error)
        assertEquals("Please agree to the Terms and Conditions to continue", pay.snackbarText())
        // UNPAID shows that no prompt was sent.
        assertEquals("UNPAID", status(id))

        // A nine-digit landline passes the form but not lenco-pay: the refusal shows and Pay can
        // be tried again.
        pay.v<CheckBox>(R.id.cbTerms).isChecked = true
        pay.v<View>(R.id.btnPayNow).performClick()
        // The refusal comes back from lenco-pay, so it is waited for. The button is relabelled Try
        // Again and stays enabled.
        waitUntil("the refusal") { pay.text(R.id.btnPayNow) == "Try Again" }
        assertEquals("Please enter a valid Zambian mobile number", pay.snackbarText())
        assertTrue(pay.v<View>(R.id.btnPayNow).isEnabled)
        // Still on the form: the activity finishes only on a successful hand-off.
        assertFalse(pay.isFinishing)

        pay.v<EditText>(R.id.etPhoneNumber).setText("0761234567")
        val handOff = payAndHandOff(pay)
        // The hand-off keeps the guest flag and the guest's token.
        assertTrue(handOff.getBooleanExtra(PaymentActivity.EXTRA_IS_GUEST, false))
        assertEquals(token, handOff.getStringExtra(PaymentActivity.EXTRA_ACCESS_TOKEN))
        // PENDING: the prompt went out and now awaits settlement.
        assertEquals("PENDING", status(id))
    }

    /**
     * A prompt whose sending could not be confirmed waits with its own copy; a paid rental gets
     * the lease copy and stays on screen instead of moving on to My bookings.
     */
    @Test
    fun anUnknownPromptWaitsWithItsOwnCopyAndAPaidStayGetsTheLeaseCopy() {
        StandIn.signedInNewUser()
        // 400 plus 0 to 3000 days puts check-in between 400 and 3400 days ahead. Repeated runs
        // therefore rarely book the same night of the same home.
        val checkIn = LocalDate.now().plusDays(400L + (0..3000).random()).toString()
        val booking = StandIn.book(buildJsonObject {
            put("bookingType", "HOME"); put("itemId", "44444444-0000-4000-8000-000000000003")
            put("checkInDay", checkIn); put("numberOfNights", 1)
        })
        val id = booking.str("bookingId")
        // The prompt is sent directly so a pending payment exists. The screen is then reached
        // through the Intent built below rather than through PaymentActivity.
        StandIn.function("lenco-pay", buildJsonObject { put("booking_id", id); put("phone_number", "+260971234567") }, AuthManager.accessToken())
        // What PaymentActivity hands over when lenco-pay timed out.
        val handOff = Intent(context, MainActivity::class.java)
            .putExtra(PaymentActivity.EXTRA_SHOW_BOOKING_SUCCESS, true)
            .putExtra(PaymentActivity.EXTRA_BOOKING_REF, id)
            .putExtra(PaymentActivity.EXTRA_AMOUNT, booking.str("amount"))
            .putExtra(PaymentActivity.EXTRA_PROMPT_UNKNOWN, true)
            .putExtra(PaymentActivity.EXTRA_BOOKING_TYPE, "HOME")

        onSuccessScreen(handOff) { main ->
            assertEquals(main.getString(R.string.pay_unknown_message), main.text(R.id.tvStatusMessage))
            StandIn.settle(id, "paid")
            pollUntil("the paid screen") { main.text(R.id.tvStatusTitle) == main.getString(R.string.pay_success_title) }
            // A paid HOME booking gets the lease copy: the success message, the to-sign status and
            // the home hint.
            assertEquals(main.getString(R.string.lease_success_message), main.text(R.id.tvStatusMessage))
            assertEquals(main.getString(R.string.lease_status_to_sign), main.text(R.id.tvStatusValue))
            assertEquals(main.getString(R.string.lease_hint_home), main.text(R.id.tvHint))
            // Ten seconds are run on the main looper to give any delayed navigation its chance,
            // and the destination must not change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals(R.id.bookingSuccessFragment, main.nav().currentDestination?.id)
        }
    }

    // ── helpers ──────────────────────────────────────────────────────────────


    private fun status(id: String): String =
        StandIn.function("bookings", buildJsonObject { put("action", "status"); put("bookingId", id) }).str("paymentStatus")

    /** Ticks the terms, taps Pay and returns the hand-off to MainActivity. */
    private fun payAndHandOff(pay: PaymentActivity): Intent {
        pay.v<CheckBox>(R.id.cbTerms).isChecked = true
        pay.v<View>(R.id.btnPayNow).performClick()
        var next: Intent? = null
        // nextStartedActivity is consumed as it is read, so the first non-null Intent is kept in
        // next inside the predicate.
        waitUntil("the hand-off to MainActivity") { shadowOf(pay).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        // PaymentActivity finishes itself as it hands off.
        assertTrue(pay.isFinishing)
        return next!!
    }

    /** Opens MainActivity with [handOff] and runs [block] once the success screen is waiting. */
    private fun onSuccessScreen(handOff: Intent, block: (MainActivity) -> Unit) {
        ActivityScenario.launch<MainActivity>(handOff).use { scenario ->
            scenario.onActivity { main ->
                waitUntil("the success screen") { main.nav().currentDestination?.id == R.id.bookingSuccessFragment }
                // Every outcome starts from the waiting title, so the tests settle the payment
                // only after this.
                waitUntil("the waiting state") { main.text(R.id.tvStatusTitle) == main.getString(R.string.pay_waiting_title) }
                block(main)
            }
        }
    }

    /** Like waitUntil, but moves the main clock on so that the screen's 3 s status polls come round. */
    private fun pollUntil(what: String, condition: () -> Boolean) {
        // A 30 s real-time deadline. Each round runs 250 ms of main-looper time and sleeps 50 ms
        // so background replies can land.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Twelve rounds of 250 ms cover one 3 s poll interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
    }

    private fun MainActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * A missing id fails here with a NullPointerException.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    /**
     * The whole window is searched for Material's snackbar_text view, since the Snackbar is not
     * part of the activity's layout.
     */
    private fun Activity.snackbarText(): String? =
        findText(window.decorView, com.google.android.material.R.id.snackbar_text)

    /**
     * Depth-first search that returns the first TextView with the id, or null if there is none.
     */
    private fun findText(view: View, id: Int): String? {
        if (view.id == id && view is TextView) return view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), id)?.let { return it }
        return null
    }

    /**
     * Fails with a NullPointerException if the key is absent. content returns JSON strings without
     * their quotes.
     */
    private fun JsonObject.str(key: String): String = this[key]!!.jsonPrimitive.content
}
