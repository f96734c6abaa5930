package com.solnevio.easyticket.app.activity

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.Booking
import com.solnevio.easyticket.app.util.BookingKind
import com.solnevio.easyticket.app.util.BookingPresenter
import com.solnevio.easyticket.app.util.DocumentsUiState
import com.solnevio.easyticket.app.util.IssuedDocuments
import com.solnevio.easyticket.app.util.IssuedDocumentsViewModel
import com.solnevio.easyticket.app.util.Money
import com.solnevio.easyticket.app.util.PrimaryAction
import com.solnevio.easyticket.app.util.Stamp
import com.solnevio.easyticket.app.util.TicketDetails
import com.solnevio.easyticket.app.util.TicketDocuments
import com.solnevio.easyticket.app.util.kind
import com.solnevio.easyticket.app.viewmodel.TicketSheetEvent
import com.solnevio.easyticket.app.viewmodel.TicketSheetUiState
import com.solnevio.easyticket.app.viewmodel.TicketSheetViewModel
import com.solnevio.easyticket.databinding.ActivityTicketSheetBinding
import com.solnevio.easyticket.databinding.ItemTicketPageBinding
import com.solnevio.easyticket.databinding.ItemTicketRowBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Full-screen sheet for one booking.
 *
 * Layout (top → bottom): status header → the issued ticket pages (when issued) →
 * booking details → receipt → actions. QR mode (max brightness, screen held on)
 * is on while a not-yet-used issued ticket is shown and the sheet is in the
 * foreground.
 *
 * The ticket file comes from [IssuedDocumentsViewModel]; its pages are rendered
 * to bitmaps here. The sheet also refreshes on pull and while resumed, and
 * offers pay, cancel, copy reference, share ticket/receipt and support.
 */
class TicketSheetActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTicketSheetBinding

    private val viewModel: TicketSheetViewModel by viewModels()
    private val docsViewModel: IssuedDocumentsViewModel by viewModels()

    private var booking: Booking? = null

    /** Latest issued-documents state. */
    private var docsState: DocumentsUiState = DocumentsUiState.Loading

    /** Whether QR presentation mode is currently on (max brightness + awake). */
    private var qrMode = false

    /** Distinguishes "same ticket, already rendered" from "a fresh download". */
    private var renderedTicketKey: String? = null

    companion object {
        private const val TAG = "TicketSheetActivity"
        private const val EXTRA_BOOKING = "EXTRA_BOOKING_JSON"
        private const val POLL_MS = 10_000L

        /** Bounds for the width the ticket pages are rendered at. */
        private const val MAX_TICKET_WIDTH_PX = 1080
        private const val MIN_TICKET_WIDTH_PX = 720

        /** Support phone number; blank means email only. */
        private const val SUPPORT_PHONE = ""

        /**
         * Decoding is lenient: unknown keys are ignored and unusable values are coerced to
         * defaults, while intent() encodes with the default Json.
         */
        private val bookingJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

        /**
         * The booking travels as a JSON string extra and is decoded again in onCreate.
         */
        fun intent(context: Context, booking: Booking): Intent =
            Intent(context, TicketSheetActivity::class.java)
                .putExtra(EXTRA_BOOKING, Json.encodeToString(Booking.serializer(), booking))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or malformed booking extra finishes the screen instead of crashing.
        // Only the decode is guarded; viewModel.start() sits outside it so its errors
        // still surface.
        val booking = intent.getStringExtra(EXTRA_BOOKING)?.let {
            runCatching { bookingJson.decodeFromString(Booking.serializer(), it) }.getOrNull()
        }
        if (booking == null) {
            Toast.makeText(this, R.string.ts_error_open, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        viewModel.start(booking)
        handleWindowInsets()
        binding.toolbar.setNavigationOnClickListener { finish() }
        setupClicks()
        observeViewModel()
        autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Restores brightness and keep-awake after onPause switched them off, if the last render
        // asked for QR mode.
        applyQrMode(qrMode)
    }

    override fun onPause() {
        super.onPause()
        // Only the window is reset here; qrMode keeps its value so onResume can turn it back on
        // without waiting for a render.
        applyQrMode(false)
    }

    private fun handleWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.appBar.setPadding(0, bars.top, 0, 0)
            binding.scroll.setPadding(0, 0, 0, bars.bottom)
            insets
        }
    }

    private fun setupClicks() {
        binding.swipeRefresh.setOnRefreshListener {
            // The pull is a visible refresh: not silent, so the refreshing state keeps the
            // indicator up until it ends.
            viewModel.refresh(silent = false)
            // An explicit refresh also retries the documents download.
            loadDocuments(forceRetry = true)
        }
        binding.btnStatusAction.setOnClickListener { booking?.let(::payFor) }
        binding.btnCopyRef.setOnClickListener { booking?.let(::copyReference) }
        binding.btnShareTicket.setOnClickListener { shareTicket() }
        binding.btnShareReceipt.setOnClickListener { shareReceipt() }
        binding.btnContactSupport.setOnClickListener { contactSupport() }
        binding.btnCancelBooking.setOnClickListener { confirmCancel() }
    }

    private fun observeViewModel() {
        viewModel.state.observe(this) { render(it) }
        docsViewModel.state.observe(this) { ui ->
            docsState = ui
            // Re-render so the ticket card and receipt reflect the new documents state.
            viewModel.state.value?.let { render(it) }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are collected only while STARTED, so toasts never show for a stopped
                // sheet.
                viewModel.events.collect { event ->
                    when (event) {
                        is TicketSheetEvent.Message ->
                            Toast.makeText(this@TicketSheetActivity, event.text, Toast.LENGTH_LONG).show()
                        TicketSheetEvent.Cancelled ->
                            Toast.makeText(this@TicketSheetActivity, R.string.ts_booking_cancelled, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /** Polls the booking and its documents while the sheet is resumed. */
    private fun autoRefresh() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Refresh and start the documents download right away, not on the first tick.
                viewModel.refresh(silent = true)
                loadDocuments(forceRetry = true)
                // repeatOnLifecycle cancels this loop when the sheet leaves RESUMED and restarts
                // the block on resume, so each resume refreshes immediately again.
                while (true) {
                    delay(POLL_MS)
                    // shouldPoll gates only the booking refresh; the documents check below runs on
                    // every tick.
                    if (viewModel.shouldPoll()) viewModel.refresh(silent = true)
                    // Only asks again when nothing is issued yet or the last attempt failed.
                    loadDocuments(forceRetry = false)
                }
            }
        }
    }

    /**
     * Start (or retry) the issued-document download for bookings whose
     * presentation loads documents.
     */
    private fun loadDocuments(forceRetry: Boolean) {
        // Does nothing until render has stored a booking, or for bookings whose presentation
        // doesn't load documents.
        val b = booking ?: return
        if (!BookingPresenter.of(b).loadsDocuments) return
        // Only ask again when it's sensible: nothing issued or asked for yet, a failure, or an explicit retry.
        val needsLook = docsState is DocumentsUiState.NotIssued || docsState is DocumentsUiState.Loading ||
            docsState is DocumentsUiState.Error
        if (forceRetry || needsLook) docsViewModel.load(this, b.bookingId, true)
    }

    // ── Rendering ───────────────────────────────────────────────────────────

    private fun render(state: TicketSheetUiState) {
        val b = state.booking
        // Kept so click handlers and loadDocuments act on the latest booking from the view model.
        booking = b

        val ui = BookingPresenter.of(b)
        binding.toolbar.setTitle(screenTitle(b.kind))

        binding.progress.visibility = if (state.isBusy) View.VISIBLE else View.GONE
        // The pull indicator follows the state, so it stops only when the view model says the
        // refresh is over.
        binding.swipeRefresh.isRefreshing = state.isRefreshing

        // Status header — label and message, action only when payable.
        binding.tvStatusLabel.setText(ui.label)
        binding.tvStatusLabel.setTextColor(ui.color)
        binding.tvStatusMessage.setText(ui.message)
        // The action button only shows for the PAY action, even if other actions carry button
        // text.
        binding.btnStatusAction.visibility = if (ui.action == PrimaryAction.PAY) View.VISIBLE else View.GONE
        binding.btnStatusAction.setText(ui.buttonText)

        // Ticket area: the issued ticket, shown page by page. Hidden for
        // bookings that don't issue a ticket.
        binding.cardTicket.visibility = if (ui.issuesTicket) View.VISIBLE else View.GONE
        if (ui.issuesTicket) bindTicket(b)

        // QR mode: max brightness + keep awake once the ticket has arrived and isn't used.
        qrMode = ui.issuesTicket && docsState is DocumentsUiState.Ready &&
            b.checkedInAt == null
        applyQrMode(qrMode)

        bindDetails(b)
        bindReceipt(b)

        binding.btnCancelBooking.visibility = if (ui.canCancel) View.VISIBLE else View.GONE
        binding.tvPolicy.setText(
            if (ui.canCancel) R.string.ts_policy_can_cancel else R.string.ts_policy_support
        )
        // A zero or negative timestamp leaves the footer empty.
        binding.tvFooter.text = if (b.timestamp > 0) {
            getString(R.string.ts_booked_on, Stamp.format(b.timestamp))
        } else ""
    }

    @StringRes
    private fun screenTitle(kind: BookingKind): Int = when (kind) {
        BookingKind.BUS -> R.string.ts_title_bus
        BookingKind.CAR -> R.string.ts_title_car
        BookingKind.EVENT -> R.string.ts_title_event
        BookingKind.HOME -> R.string.ts_title_home
        BookingKind.OTHER -> R.string.ts_title_default
    }

    /**
     * Ticket card. While nothing is issued it carries the booking identity
     * (title + reference) so the screen isn't blank during loading/errors.
     * Once the issued ticket is ready, its rendered pages are shown instead of
     * the title and subtitle.
     */
    private fun bindTicket(b: Booking) {
        val docs = docsState as? DocumentsUiState.Ready

        // A blank title falls back to the booking's type label.
        binding.tvTicketTitle.text = b.title.ifBlank { TicketDetails.typeLabel(b) }
        // Title and subtitle only show while the issued ticket isn't ready.
        binding.tvTicketTitle.visibility = if (docs == null) View.VISIBLE else View.GONE
        binding.tvTicketSubtitle.text = b.subtitle
        binding.tvTicketSubtitle.visibility =
            if (docs == null && b.subtitle.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvReference.text = TicketDetails.reference(b)

        val usedAt = b.checkedInAt
        val used = usedAt != null
        // A checked-in ticket is dimmed and marked as used.
        binding.layoutTicketPages.visibility = if (docs != null) View.VISIBLE else View.GONE
        // A used ticket stays visible at a quarter opacity rather than being hidden.
        binding.layoutTicketPages.alpha = if (used) 0.25f else 1f
        binding.tvQrUsed.visibility = if (used && docs != null) View.VISIBLE else View.GONE

        // Caption under the ticket: check-in state once issued, otherwise the
        // progress or failure message.
        binding.tvCheckInState.text = when {
            // Check-in wins over every documents state, so a used ticket always shows its check-in
            // time.
            usedAt != null -> getString(R.string.ts_checked_in, Stamp.format(usedAt))
            docs != null -> getString(R.string.ts_not_used_yet)
            docsState is DocumentsUiState.NotIssued -> getString(R.string.ts_ticket_preparing)
            docsState is DocumentsUiState.Error -> getString(R.string.ts_ticket_error)
            else -> getString(R.string.ts_ticket_loading)
        }

        if (docs != null) {
            showIssuedTicket(b, docs.files.ticket)
        } else {
            clearTicketPages()
        }
    }

    /**
     * Render the downloaded ticket file to page bitmaps and show them.
     *
     * Rendering runs on [Dispatchers.Default], at the screen width kept
     * between [MIN_TICKET_WIDTH_PX] and [MAX_TICKET_WIDTH_PX].
     */
    private fun showIssuedTicket(b: Booking, file: File) {
        // The modification time is part of the key, so a fresh download to the same path renders
        // again, while a re-render of the same file is skipped.
        val key = "${file.absolutePath}:${file.lastModified()}"
        if (key == renderedTicketKey) return // rotation or refresh tick: keep what's drawn
        renderedTicketKey = key
        // The screen width is clamped, e.g. 1440 px renders at 1080, 480 px at 720, and 900 px
        // stays 900.
        val widthPx = resources.displayMetrics.widthPixels.coerceIn(MIN_TICKET_WIDTH_PX, MAX_TICKET_WIDTH_PX)

        lifecycleScope.launch {
            // A thrown error and an empty page list are handled the same way below.
            val pages = runCatching {
                withContext(Dispatchers.Default) {
                    IssuedDocuments.renderPages(file, widthPx)
                }
            }.getOrNull() ?: emptyList()
            if (pages.isEmpty()) {
                // Clearing the key means the next render with a Ready state tries again, instead
                // of treating this failed file as already drawn.
                renderedTicketKey = null // allow a later refresh to try again
                Log.e(TAG, "Couldn't show the issued ticket")
            } else {
                bindTicketPages(b.bookingId, pages)
            }
        }
    }

    /** One full-width bitmap per page; multi-page tickets get a page label each. */
    private fun bindTicketPages(bookingId: String, pages: List<Bitmap>) {
        val container = binding.layoutTicketPages
        // Pages are cleared first so a re-render replaces the old bitmaps instead of appending.
        container.removeAllViews()
        pages.forEachIndexed { index, bitmap ->
            val page = ItemTicketPageBinding.inflate(layoutInflater, container, false)
            page.ivPage.setImageBitmap(bitmap)
            if (pages.size > 1) {
                page.tvPageLabel.visibility = View.VISIBLE
                // Page numbers are 1-based, e.g. the second of three pages passes 2 and 3.
                page.tvPageLabel.text = getString(R.string.ts_page_label, index + 1, pages.size)
                page.ivPage.contentDescription = getString(
                    R.string.ts_ticket_desc_n, index + 1, pages.size, bookingId
                )
            } else {
                page.ivPage.contentDescription = getString(R.string.ts_ticket_desc, bookingId)
            }
            container.addView(page.root)
        }
    }

    private fun clearTicketPages() {
        binding.layoutTicketPages.removeAllViews()
        // Resetting the key here means that when documents come back Ready after a Loading or
        // Error state, the pages are drawn again even if the file is unchanged.
        renderedTicketKey = null
    }

    private fun bindDetails(b: Booking) {
        // Rows are rebuilt from scratch on every render.
        binding.layoutDetails.removeAllViews()
        TicketDetails.rows(b).forEach { (label, value) -> addRow(binding.layoutDetails, label, value) }
    }

    /** Payment/receipt block; the receipt rows show once the documents are issued. */
    private fun bindReceipt(b: Booking) {
        // The payment status is compared case-insensitively, so "PAID" and "Paid" both count.
        val paid = b.paymentStatus.equals("paid", ignoreCase = true)
        // The receipt is shareable only when the documents are Ready, whatever the payment status.
        val canShareReceipt = docsState is DocumentsUiState.Ready
        binding.layoutReceipt.removeAllViews()
        if (canShareReceipt) {
            binding.tvReceiptEmpty.visibility = View.GONE
            // A missing or blank payment reference shows as a dash.
            addRow(binding.layoutReceipt, getString(R.string.ts_receipt_no), b.paymentReference?.takeIf { it.isNotBlank() } ?: "—")
            b.paidAt?.let { addRow(binding.layoutReceipt, getString(R.string.ts_paid_on), Stamp.format(it)) }
            addRow(binding.layoutReceipt, getString(R.string.ts_method), b.paymentMethod.ifBlank { getString(R.string.ts_default_method) })
            // This row always reads paid once the documents are Ready, without checking
            // paymentStatus.
            addRow(binding.layoutReceipt, getString(R.string.ts_status), getString(R.string.ts_paid))
            addRow(binding.layoutReceipt, getString(R.string.ts_description), TicketDetails.itemDescription(b))
        } else {
            binding.tvReceiptEmpty.visibility = View.VISIBLE
            binding.tvReceiptEmpty.setText(
                if (paid) R.string.ts_receipt_preparing else R.string.ts_receipt_after_payment
            )
        }
        // Either a paid status or issued documents switch the label to the paid total.
        binding.tvReceiptTotalLabel.setText(
            if (paid || canShareReceipt) R.string.ts_total_paid else R.string.ts_amount_due
        )
        binding.tvReceiptTotal.text = Money.format(b.amount)
        binding.btnShareReceipt.visibility = if (canShareReceipt) View.VISIBLE else View.GONE
    }

    private fun addRow(container: LinearLayout, label: String, value: String) {
        val row = ItemTicketRowBinding.inflate(layoutInflater, container, false)
        row.tvLabel.text = label
        row.tvValue.text = value
        container.addView(row.root)
    }

    private fun applyQrMode(on: Boolean) {
        // The attributes are assigned back to the window so the brightness change takes effect;
        // BRIGHTNESS_OVERRIDE_NONE returns to the user's own brightness.
        window.attributes = window.attributes.apply {
            screenBrightness = if (on) 1f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // ── Actions ─────────────────────────────────────────────────────────────

    private fun payFor(b: Booking) {
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra("AMOUNT", b.amount)
        intent.putExtra("BOOKING_TYPE", b.bookingType)
        // IS_GUEST is always false from this screen.
        intent.putExtra("IS_GUEST", false)
        intent.putExtra("BOOKING_REF", b.bookingId)
        startActivity(intent)
    }

    private fun confirmCancel() {
        // Cancelling is confirmed first; the view model reports the outcome through a Cancelled or
        // Message event.
        val b = booking ?: return
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.ts_cancel_title)
            .setMessage(getString(R.string.ts_cancel_message, b.title))
            .setPositiveButton(R.string.ts_cancel_confirm) { _, _ -> viewModel.cancel() }
            .setNegativeButton(R.string.ts_keep_booking, null)
            .show()
    }

    private fun copyReference(b: Booking) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(getString(R.string.ts_reference_label), TicketDetails.reference(b)))
        // Android 13 and later show their own confirmation when the clipboard changes, so the
        // toast is only needed below that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(this, R.string.ts_reference_copied, Toast.LENGTH_SHORT).show()
        }
    }

    /** Share the issued ticket file. */
    private fun shareTicket() {
        // Sharing needs issued documents; in any other state a toast explains why nothing happens.
        val ready = docsState as? DocumentsUiState.Ready
        if (ready == null) {
            Toast.makeText(this, R.string.ts_ticket_not_issued, Toast.LENGTH_SHORT).show()
            return
        }
        TicketDocuments.share(this, ready.files.ticket, getString(R.string.ts_share_ticket))
    }

    /** Share the issued receipt file. */
    private fun shareReceipt() {
        // Same rule as the ticket: the receipt file exists only in the Ready state.
        val ready = docsState as? DocumentsUiState.Ready
        if (ready == null) {
            Toast.makeText(this, R.string.ts_receipt_not_issued, Toast.LENGTH_SHORT).show()
            return
        }
        TicketDocuments.share(this, ready.files.receipt, getString(R.string.ts_share_receipt))
    }

    // ── Support ─────────────────────────────────────────────────────────────

    private fun contactSupport() {
        val b = booking ?: return
        // With no support phone, the chooser is skipped and email opens directly.
        if (SUPPORT_PHONE.isBlank()) { emailSupport(b); return }
        // Item order matters: index 0 is email and any other index is call.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.ts_support_title)
            .setItems(arrayOf(getString(R.string.ts_support_email), getString(R.string.ts_support_call))) { _, which ->
                if (which == 0) emailSupport(b) else callSupport()
            }
            .show()
    }

    private fun emailSupport(b: Booking) {
        val body = buildString {
            appendLine(getString(R.string.ts_email_booking_id, b.bookingId))
            // Include the ticket reference when one is set.
            b.ticketRef?.takeIf { it.isNotBlank() }?.let {
                appendLine(getString(R.string.ts_email_ticket_ref, it))
            }
            appendLine(getString(R.string.ts_email_service, b.title))
            appendLine(getString(R.string.ts_email_status, b.status))
            appendLine()
            appendLine(getString(R.string.ts_email_help))
        }
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ts_email_subject, TicketDetails.reference(b)))
            putExtra(Intent.EXTRA_TEXT, body)
        }
        // With no email app, the toast shows the support address so it can be used by hand.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.ts_no_email_app, getString(R.string.support_email)), Toast.LENGTH_LONG).show()
        }
    }

    private fun callSupport() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$SUPPORT_PHONE")))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.ts_no_phone_app), Toast.LENGTH_SHORT).show()
        }
    }

}
