/*
 * Drives the lease notice screen for an unpaid car rental. A fresh signed-in user's car booking is
 * opened from My bookings and checked in its unpaid phase, then checked again in its signing phase
 * after payment is settled on the server. The @Before hook starts each test online. Titles,
 * labels, detail rows and started intents are read straight off the activity's views.
 */
package com.solnevio.easyticket.app

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.LeaseNoticeActivity
import com.solnevio.easyticket.app.activity.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LeaseNoticeTest {

    @Before fun online() = goOnline()

    /**
     * Collects the text of every tvValue in the details rows, in row order. Each child of
     * layoutDetails must hold a tvValue, or requireViewById throws.
     */
    private fun LeaseNoticeActivity.detailValues(): List<String> {
        val rows = requireViewById<LinearLayout>(R.id.layoutDetails)
        return (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<TextView>(R.id.tvValue).text.toString() }
    }

    @Test
    fun unpaidCarShowsPayThenTheSigningPhaseOncePaid() {
        StandIn.signedInNewUser()
        val car = TestBookings.car()
        val intent = TestBookings.opened(car, rows = 1)

        ActivityScenario.launch<LeaseNoticeActivity>(intent).use { scenario ->
            scenario.onActivity { lease ->
                assertEquals(lease.getString(R.string.lease_sheet_title_unpaid), lease.text(R.id.tvLeaseTitle))
                // The label is built from phase 1 of 3 phases, so an unpaid booking is expected at
                // the first step.
                assertEquals(lease.getString(R.string.lease_progress, 1, 3), lease.text(R.id.tvPhaseLabel))
                assertTrue(lease.isShown(R.id.cardSteps))
                val plate = TestBookings.licensePlate(car)
                // The plate is looked up from the bookings listing up front, but it must stay out
                // of the details until the booking is paid.
                assertFalse(plate in lease.detailValues())

                lease.requireViewById<View>(R.id.btnPay).performClick()
                val pay = shadowOf(lease).nextStartedActivity
                assertEquals(PaymentActivity::class.java.name, pay.component?.className)
                assertEquals(car, pay.getStringExtra("BOOKING_REF"))

                lease.requireViewById<View>(R.id.btnCopyRef).performClick()
                // primaryClip is forced non-null: the copy button must have put a clip on the
                // clipboard.
                val clip = (lease.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
                assertTrue(clip.getItemAt(0).text.startsWith("TKT-"))

                lease.requireViewById<View>(R.id.btnContactSupport).performClick()
                assertEquals(android.content.Intent.ACTION_SENDTO, shadowOf(lease).nextStartedActivity.action)

                // Paid on the server: the 10 s re-check moves it to the signing phase.
                TestBookings.paid(car)
                // Moving the main looper's clock on makes the re-check fall due without real
                // waiting. The server answer still arrives later, hence the waitUntil after it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
                waitUntil("the signing phase") { lease.text(R.id.tvLeaseTitle) == lease.getString(R.string.lease_sheet_title_to_sign) }
                assertFalse(lease.isShown(R.id.btnPay))
                assertTrue(plate in lease.detailValues())
            }
        }
    }
}
