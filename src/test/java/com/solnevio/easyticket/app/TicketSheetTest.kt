package com.solnevio.easyticket.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.TicketSheetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketSheetTest {

    /**
     * Runs before each test, since the sheet's backend calls go out only on a network that reports
     * the internet capability.
     */
    @Before fun online() = goOnline()

    @Test
    fun paidEventShowsTheIssuedTicketAndReceipt() {
        StandIn.signedInNewUser()
        val event = TestBookings.paid(TestBookings.event())
        val intent = TestBookings.opened(event, rows = 1)

        ActivityScenario.launch<TicketSheetActivity>(intent).use { scenario ->
            scenario.onActivity { sheet ->
                assertEquals("CONFIRMED", sheet.text(R.id.tvStatusLabel))
                // The share-receipt button is shown only once the issued documents have loaded, so
                // it serves as the signal to wait for.
                waitUntil("the issued documents") { sheet.isShown(R.id.btnShareReceipt) }
                assertEquals(sheet.getString(R.string.ts_not_used_yet), sheet.text(R.id.tvCheckInState))
                // The pages stay empty here: Robolectric 4.18.1 (SDK 35) can't open a PdfRenderer
                // (no native PDF renderer; ParcelFileDescriptor fails on the JVM's FileDescriptor).
                assertTrue(sheet.isShown(R.id.layoutTicketPages))
                // A paid booking fills the receipt layout with five child views.
                assertEquals(5, sheet.requireViewById<LinearLayout>(R.id.layoutReceipt).childCount)
                // A paid, confirmed booking can't be cancelled here: support handles it.
                assertFalse(sheet.isShown(R.id.btnCancelBooking))
                assertEquals(sheet.getString(R.string.ts_policy_support), sheet.text(R.id.tvPolicy))

                sheet.requireViewById<View>(R.id.btnShareTicket).performClick()
                // The sheet starts a chooser, and the real share intent travels inside it as
                // EXTRA_INTENT.
                val share = shadowOf(sheet).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals("application/pdf", share.type)

                sheet.requireViewById<View>(R.id.btnCopyRef).performClick()
                // Read back from the clipboard service, so the copied text is compared with the
                // reference on screen.
                val clip = (sheet.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
                assertEquals(sheet.text(R.id.tvReference), clip.getItemAt(0).text.toString())
                assertTrue(clip.getItemAt(0).text.startsWith("TKT-"))

                sheet.requireViewById<View>(R.id.btnContactSupport).performClick()
                // ACTION_SENDTO is the intent for composing a message to an address.
                assertEquals(Intent.ACTION_SENDTO, shadowOf(sheet).nextStartedActivity.action)
            }
        }
    }

    @Test
    fun eventPaidWhileTheSheetIsOpenShowsTheIssuedTicket() {
        StandIn.signedInNewUser()
        // prompt is applied before the sheet opens, so there is an outstanding payment prompt for
        // settle to resolve.
        val event = TestBookings.event().also(TestBookings::prompt)
        val intent = TestBookings.opened(event, rows = 1)

        ActivityScenario.launch<TicketSheetActivity>(intent).use { scenario ->
            scenario.onActivity { sheet ->
                assertTrue(sheet.isShown(R.id.btnStatusAction))
                StandIn.settle(event, "paid")
                // The sheet's own poll, one tick at a time.
                waitUntil("the issued ticket") {
                    // Advances the looper's clock by ten seconds on each pass, so delayed poll
                    // callbacks run without real waiting.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
                    sheet.isShown(R.id.layoutTicketPages)
                }
                assertEquals("CONFIRMED", sheet.text(R.id.tvStatusLabel))
                assertEquals(sheet.getString(R.string.ts_not_used_yet), sheet.text(R.id.tvCheckInState))
            }
        }
    }

    @Test
    fun unpaidEventOffersPayAndCancelsAfterConfirming() {
        StandIn.signedInNewUser()
        val event = TestBookings.event()
        val intent = TestBookings.opened(event, rows = 1)

        ActivityScenario.launch<TicketSheetActivity>(intent).use { scenario ->
            scenario.onActivity { sheet ->
                assertEquals("AWAITING PAYMENT", sheet.text(R.id.tvStatusLabel))
                assertTrue(sheet.isShown(R.id.btnStatusAction))
                assertEquals(sheet.getString(R.string.ts_receipt_after_payment), sheet.text(R.id.tvReceiptEmpty))

                sheet.requireViewById<View>(R.id.btnCancelBooking).performClick()
                // Taken without idling, because the confirmation is already the newest dialog
                // right after the click.
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                // Cancelling goes through the backend, so the label is polled.
                waitUntil("the cancelled booking") { sheet.text(R.id.tvStatusLabel) == "CANCELLED" }
                assertFalse(sheet.isShown(R.id.btnCancelBooking))
                assertFalse(sheet.isShown(R.id.btnStatusAction))
                assertEquals("cancelled", TestBookings.serverStatus(event))
            }
        }
    }
}
