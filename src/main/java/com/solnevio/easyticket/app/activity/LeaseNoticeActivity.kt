/*
 * Shows a car or home rental booking that arrives as JSON in the launching Intent, and keeps it up
 * to date while the screen is visible. onCreate decodes the booking, passes it to the view model,
 * then sets up insets, clicks, observers and polling in that order. Each state emission goes to
 * render, which stores the booking in `booking` and rebuilds the banner, agreement rows and
 * details from the Phase that phaseOf derives. The polling loop and the click handlers read that
 * stored booking, so they act on whatever render last saw and do nothing before the first render.
 * One-off events come through a separate flow that is collected only while the screen is started.
 */
package com.solnevio.easyticket.app.activity

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.Booking
import com.solnevio.easyticket.app.util.BookingPresenter
import com.solnevio.easyticket.app.util.Money
import com.solnevio.easyticket.app.util.PrimaryAction
import com.solnevio.easyticket.app.util.Stamp
import com.solnevio.easyticket.app.util.TicketDetails
import com.solnevio.easyticket.app.viewmodel.TicketSheetEvent
import com.solnevio.easyticket.app.viewmodel.TicketSheetUiState
import com.solnevio.easyticket.app.viewmodel.TicketSheetViewModel
import com.solnevio.easyticket.databinding.ActivityLeaseNoticeBinding
import com.solnevio.easyticket.databinding.ItemTicketRowBinding
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Lease notice for car and home rentals.
 *
 * Shows which stage the rental is in as a three-step tracker:
 *
 *  1. UNPAID   — payment still outstanding.
 *  2. TO SIGN  — confirmed or completed, agreement not yet signed.
 *  3. SIGNED   — `leaseSignedAt` is set.
 *
 * A cancelled booking shows no tracker. Below the banner the agreement rows and the rental
 * details are listed; the user can pay (while unpaid), copy the reference, or contact support.
 * There is no cancel button on this screen.
 */
class LeaseNoticeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything reads it; attrColor also resolves colours through one
     * of its views, so phaseUi cannot run before inflation.
     */
    private lateinit var binding: ActivityLeaseNoticeBinding
    /**
     * Booking from the most recent render. While it is null, the Pay, Copy and Support clicks and
     * the poll check all do nothing.
     */
    internal var booking: Booking? = null

    /** Holds the booking state and emits one-off events for this screen. */
    private val viewModel: TicketSheetViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLeaseNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra and JSON that fails to decode both end up as null, because runCatching
        // swallows the serialization exception.
        val decoded = intent.getStringExtra(EXTRA_BOOKING)
            ?.let { raw -> runCatching { bookingJson.decodeFromString<Booking>(raw) }.getOrNull() }

        // With no booking there is nothing to render, so the screen closes before the view model
        // or any listener is set up.
        if (decoded == null) {
            Toast.makeText(this, R.string.ts_error_open, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The decoded booking only seeds the view model; the UI is drawn later from the view
        // model's state, not from `decoded` directly.
        viewModel.start(decoded)

        handleWindowInsets()

        binding.toolbar.setNavigationOnClickListener { finish() }

        setupClicks()
        observeViewModel()
        autoRefresh()
    }

    /**
     * The top system-bar height pads the app bar and the bottom height pads the scroll view. The
     * insets are returned unconsumed so child views still receive them.
     */
    private fun handleWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.appBar.setPadding(0, bars.top, 0, 0)
            binding.scroll.setPadding(0, 0, 0, bars.bottom)
            insets
        }
    }

    private fun setupClicks() {
        // A manual swipe passes false and the automatic poll passes true; this flag is the only
        // difference between the two calls.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh(false) }
        binding.btnPay.setOnClickListener { booking?.let(::payFor) }
        binding.btnCopyRef.setOnClickListener { booking?.let(::copyReference) }
        binding.btnContactSupport.setOnClickListener { contactSupport() }
    }

    private fun observeViewModel() {
        // LiveData bound to this activity as owner, so render runs only while the activity is at
        // least started and gets the latest state again on restart.
        viewModel.state.observe(this) { state -> render(state) }

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and starts again when
            // it returns, so this collector shows no toasts while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is TicketSheetEvent.Message -> Toast.makeText(
                            this@LeaseNoticeActivity,
                            event.text,
                            Toast.LENGTH_LONG,
                        ).show()
                        // Cancellation needs no handling on this screen.
                        TicketSheetEvent.Cancelled -> Unit
                    }
                }
            }
        }
    }

    /**
     * While resumed, refreshes once right away and then every [POLL_MS], but only while an
     * action is still outstanding — paying or signing.
     */
    private fun autoRefresh() {
        lifecycleScope.launch {
            // Tied to RESUMED: on pause the loop and its pending delay are cancelled, and on
            // resume it starts again with an immediate refresh. For example, returning after 3 s
            // refreshes at once rather than 7 s later.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Start from a fresh read.
                viewModel.refresh(true)
                while (true) {
                    delay(POLL_MS)
                    // Only refresh while payment or signing is still pending.
                    val phase = booking?.let { phaseOf(it) }
                    if (phase == Phase.UNPAID || phase == Phase.TO_SIGN) {
                        viewModel.refresh(true)
                    }
                }
            }
        }
    }

    /** What stage of the tracker a rental is in. */
    internal enum class Phase { UNPAID, TO_SIGN, SIGNED, CANCELLED }

    /**
     * The order of checks decides ties. "cancelled" wins even if a signing date is set, and a
     * non-blank leaseSignedAt wins over any other status. Only "confirmed" or "completed" (any
     * case) give TO_SIGN; every other status, including empty or unknown ones, counts as UNPAID.
     * For example, status "Confirmed" with leaseSignedAt "" gives TO_SIGN.
     */
    internal fun phaseOf(b: Booking): Phase {
        val status = b.status.lowercase()
        return when {
            status == "cancelled" -> Phase.CANCELLED
            !b.leaseSignedAt.isNullOrBlank() -> Phase.SIGNED
            status == "confirmed" || status == "completed" -> Phase.TO_SIGN
            else -> Phase.UNPAID
        }
    }

    /** Rendered copy + step for the current [Phase]. */
    private data class PhaseUi(
        val title: Int,
        val message: String,
        @get:StringRes val status: Int,
        val step: Int, // 0 = n/a (cancelled), 1 = unpaid, 2 = to sign, 3 = signed
        @param:DrawableRes val iconRes: Int,
        val color: Int,
    )

    /**
     * Resolves a theme attribute against the icon view's themed context, so the colour follows the
     * current light or dark theme.
     */
    @ColorInt
    private fun attrColor(attr: Int): Int =
        MaterialColors.getColor(binding.ivLeaseIcon, attr)

    /**
     * isCar only picks the TO_SIGN wording; any booking type other than CAR gets the home wording.
     */
    private fun phaseUi(b: Booking, phase: Phase): PhaseUi {
        val isCar = b.bookingType.equals("CAR", ignoreCase = true)
        return when (phase) {
            Phase.TO_SIGN -> PhaseUi(
                title = R.string.lease_sheet_title_to_sign,
                message = getString(
                    if (isCar) R.string.lease_sheet_to_sign_car else R.string.lease_sheet_to_sign_home,
                ),
                status = R.string.lease_sheet_status_to_sign,
                step = 2,
                iconRes = R.drawable.ic_notification_active,
                color = attrColor(com.google.android.material.R.attr.colorTertiary),
            )

            Phase.SIGNED -> {
                // Falls back to the undated copy when the signing date can't be parsed.
                val date = formatDate(b.leaseSignedAt)
                // With a parsable date the message includes the formatted date, such as "5 Mar
                // 2024"-style output from formatDate; otherwise the undated string is used.
                PhaseUi(
                    title = R.string.lease_sheet_title_signed,
                    message = if (date != null) getString(R.string.lease_sheet_signed, date)
                    else getString(R.string.lease_sheet_signed_nodate),
                    status = R.string.lease_sheet_status_signed,
                    step = 3,
                    iconRes = R.drawable.ic_check_circle,
                    color = ContextCompat.getColor(this, R.color.status_success),
                )
            }

            // Step 0 is never drawn, because bindBanner hides the progress views for CANCELLED.
            Phase.CANCELLED -> PhaseUi(
                title = R.string.lease_sheet_title_cancelled,
                message = getString(R.string.lease_sheet_cancelled),
                status = R.string.lease_sheet_status_na,
                step = 0,
                iconRes = R.drawable.ic_notification_active,
                color = attrColor(com.google.android.material.R.attr.colorOnSurfaceVariant),
            )

            Phase.UNPAID -> PhaseUi(
                title = R.string.lease_sheet_title_unpaid,
                message = getString(R.string.lease_sheet_unpaid),
                status = R.string.lease_sheet_status_to_sign,
                step = 1,
                iconRes = R.drawable.ic_notification_active,
                color = attrColor(androidx.appcompat.R.attr.colorPrimary),
            )
        }
    }

    /**
     * Runs on every state emission, so each bind step resets visibilities and rebuilds its rows
     * rather than assuming earlier UI state.
     */
    private fun render(state: TicketSheetUiState) {
        val b = state.booking
        booking = b
        val phase = phaseOf(b)
        val ui = phaseUi(b, phase)

        binding.toolbar.setTitle(R.string.lease_screen_title)
        // Both indicators come straight from the state flags, so they clear as soon as the view
        // model reports idle.
        binding.progress.visibility = if (state.isBusy) View.VISIBLE else View.GONE
        binding.swipeRefresh.isRefreshing = state.isRefreshing

        bindBanner(b, phase, ui)

        // The next-steps card only applies while payment or signing is still pending.
        binding.cardSteps.visibility =
            if (phase == Phase.UNPAID || phase == Phase.TO_SIGN) View.VISIBLE else View.GONE

        bindAgreement(b, phase, ui)
        bindDetails(b, phase)

        // A timestamp of zero or less means none is known, and the footer is cleared rather than
        // showing a bogus date.
        binding.tvFooter.text = if (b.timestamp > 0) {
            getString(R.string.ts_booked_on, Stamp.format(b.timestamp))
        } else {
            ""
        }
    }

    /**
     * Sets the banner's title, item name, message and tinted icon, then the step tracker and the
     * Pay button.
     */
    private fun bindBanner(b: Booking, phase: Phase, ui: PhaseUi) {
        binding.tvLeaseTitle.setText(ui.title)
        // Names the rental; falls back to the type label when the booking has no title.
        binding.tvLeaseItem.text =
            b.title.ifBlank { TicketDetails.typeLabel(b) }
        binding.tvLeaseMessage.text = ui.message

        binding.ivLeaseIcon.setImageResource(ui.iconRes)
        ImageViewCompat.setImageTintList(binding.ivLeaseIcon, ColorStateList.valueOf(ui.color))

        // Phase progress out of TOTAL_STEPS; hidden for a cancelled rental.
        val showProgress = phase != Phase.CANCELLED
        binding.tvPhaseLabel.visibility = if (showProgress) View.VISIBLE else View.GONE
        binding.progressPhase.visibility = if (showProgress) View.VISIBLE else View.GONE
        if (showProgress) {
            // The label and bar share ui.step; for TO_SIGN this reads as step 2 of 3, with the bar
            // filled two-thirds in the phase colour.
            binding.tvPhaseLabel.text = getString(R.string.lease_progress, ui.step, TOTAL_STEPS)
            binding.progressPhase.max = TOTAL_STEPS
            binding.progressPhase.setIndicatorColor(ui.color)
            // Animated, so moving from UNPAID to TO_SIGN on refresh visibly advances the bar.
            binding.progressPhase.setProgressCompat(ui.step, true)
        }

        // Payment is only offered while the booking is unpaid and the presenter's action is PAY.
        val presenter = BookingPresenter.of(b)
        // Both conditions must hold: an UNPAID phase whose presenter action is not PAY still hides
        // the button.
        binding.btnPay.visibility =
            if (phase == Phase.UNPAID && presenter.action == PrimaryAction.PAY) View.VISIBLE else View.GONE
        // The text is set even while the button is hidden, so it is already correct if a later
        // render shows it.
        binding.btnPay.text = presenter.buttonText
    }

    /**
     * Rows are added in a fixed order: reference (if any), status, then signed date (if SIGNED and
     * parsable). The container is emptied first so repeated renders don't duplicate rows.
     */
    private fun bindAgreement(b: Booking, phase: Phase, ui: PhaseUi) {
        val container = binding.layoutAgreement
        container.removeAllViews()

        b.ticketRef?.takeIf { it.isNotBlank() }?.let { ref ->
            addRow(container, getString(R.string.lease_sheet_ref_label), ref)
        }

        // addRow returns the row binding so that only this value can be tinted with the phase
        // colour.
        addRow(container, getString(R.string.lease_sheet_status_label), getString(ui.status))
            .tvValue.setTextColor(ui.color)

        if (phase == Phase.SIGNED) {
            // If the date cannot be parsed the row is left out, matching the banner's undated
            // fallback.
            formatDate(b.leaseSignedAt)?.let { date ->
                addRow(container, getString(R.string.lease_signed_on), date)
            }
        }

        // Uses the same blank check as the reference row, so the copy button appears exactly when
        // a reference is shown.
        binding.btnCopyRef.visibility =
            if (b.ticketRef.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Key facts for the rental: the vehicle or property, the duration in days (car) or
     * nights (home), car extras, and the total.
     */
    private fun bindDetails(b: Booking, phase: Phase) {
        val container = binding.layoutDetails
        container.removeAllViews()

        // A type that is neither HOME nor CAR gets the car title and vehicle label but none of the
        // car-only rows, since isCar is false.
        val isHome = b.bookingType.equals("HOME", ignoreCase = true)
        val isCar = b.bookingType.equals("CAR", ignoreCase = true)
        binding.tvDetailsTitle.setText(
            if (isHome) R.string.lease_details_title_home else R.string.lease_details_title_car,
        )

        addRow(
            container,
            getString(if (isHome) R.string.lease_label_property else R.string.lease_label_vehicle),
            b.title.ifBlank { TicketDetails.typeLabel(b) },
        )

        if (isCar) {
            // The plate is only shown from the signing stage on.
            if (phase == Phase.TO_SIGN || phase == Phase.SIGNED) {
                b.licensePlate?.takeIf { it.isNotBlank() }?.let { plate ->
                    addRow(container, getString(R.string.lease_label_plate), plate)
                }
            }
            // getQuantityString chooses the plural form from days and also formats it into the
            // text; 1 picks the singular form, 3 the plural.
            b.numberOfDays?.let { days ->
                addRow(
                    container,
                    getString(R.string.lease_label_duration),
                    resources.getQuantityString(R.plurals.lease_days, days, days),
                )
            }
            // Chauffeur and out-of-town rows appear only when the booking has a value; false still
            // shows a "no" row.
            b.includeChauffeur?.let { chauffeur ->
                addRow(container, getString(R.string.lease_label_chauffeur), yesNo(chauffeur))
            }
            b.outOfTown?.let { out ->
                addRow(container, getString(R.string.lease_label_out_of_town), yesNo(out))
            }
        } else if (isHome) {
            b.numberOfNights?.let { nights ->
                addRow(
                    container,
                    getString(R.string.lease_label_duration),
                    resources.getQuantityString(R.plurals.lease_nights, nights, nights),
                )
            }
        }

        // A blank amount gives no total row instead of formatting an empty value.
        if (b.amount.isNotBlank()) {
            addRow(container, getString(R.string.lease_label_total), Money.format(b.amount))
        }

        binding.cardDetails.visibility =
            if (container.childCount > 0) View.VISIBLE else View.GONE
    }

    private fun yesNo(value: Boolean): String =
        getString(if (value) R.string.lease_yes else R.string.lease_no)

    /**
     * Inflates with the container as parent for layout params but attachToRoot false, then adds
     * the view explicitly.
     */
    private fun addRow(container: LinearLayout, label: String, value: String): ItemTicketRowBinding {
        val row = ItemTicketRowBinding.inflate(layoutInflater, container, false)
        row.tvLabel.text = label
        row.tvValue.text = value
        container.addView(row.root)
        return row
    }

    /**
     * Parses an ISO-8601 timestamp with or without fractional seconds and renders it as a date
     * in "Africa/Lusaka" time. Returns null when it is blank or matches none of the shapes.
     */
    private fun formatDate(iso: String?): String? {
        if (iso.isNullOrBlank()) return null
        // Tried in order: milliseconds, no fraction, microseconds. XXX accepts "Z" or an offset
        // such as "+02:00", and the first pattern that parses wins.
        val patterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX",
        )
        for (pattern in patterns) {
            try {
                val date = SimpleDateFormat(pattern, Locale.US).parse(iso) ?: continue
                // The output is formatted in the device locale but always in the Lusaka zone
                // (UTC+2), so an instant of 23:00Z shows as the following day.
                return SimpleDateFormat("d MMM yyyy", Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("Africa/Lusaka")
                }.format(date)
            } catch (_: Exception) {
                // Try the next shape.
            }
        }
        return null
    }

    // ── Payment + support ───────────────────────────────────────────────────

    private fun payFor(b: Booking) {
        // PaymentActivity receives plain string-keyed extras; BOOKING_REF carries bookingId, not
        // ticketRef, and IS_GUEST is always false from this screen.
        startActivity(Intent(this, PaymentActivity::class.java).apply {
            putExtra("AMOUNT", b.amount)
            putExtra("BOOKING_TYPE", b.bookingType)
            putExtra("IS_GUEST", false)
            putExtra("BOOKING_REF", b.bookingId)
        })
    }

    private fun copyReference(b: Booking) {
        // A blank or missing reference copies nothing; the button is hidden in that case anyway.
        val ref = b.ticketRef?.takeIf { it.isNotBlank() } ?: return
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is a localized "reference" string; the clip text is just the raw
        // reference.
        clipboard.setPrimaryClip(
            ClipData.newPlainText(getString(R.string.ts_reference_label), ref),
        )
        // Android 13+ shows its own clipboard confirmation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(this, R.string.ts_reference_copied, Toast.LENGTH_SHORT).show()
        }
    }

    private fun contactSupport() {
        // Does nothing until a booking has been rendered.
        val b = booking ?: return
        if (SUPPORT_PHONE.isBlank()) {
            emailSupport(b)
            return
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.ts_support_title)
            .setItems(
                arrayOf<CharSequence>(
                    getString(R.string.ts_support_email),
                    getString(R.string.ts_support_call),
                ),
            ) { _, which ->
                when (which) {
                    // Index 0 matches the first item, email; any other index is the call item.
                    0 -> emailSupport(b)
                    else -> callSupport()
                }
            }
            .show()
    }

    /**
     * The body lists booking id, reference (only if present), title and status, then a help line;
     * the subject uses the reference, or the title when there is none.
     */
    private fun emailSupport(b: Booking) {
        val ref = b.ticketRef?.takeIf { it.isNotBlank() }
        val body = buildString {
            appendLine(getString(R.string.ts_email_booking_id, b.bookingId))
            if (ref != null) appendLine(getString(R.string.ts_email_ticket_ref, ref))
            appendLine(getString(R.string.ts_email_service, b.title))
            appendLine(getString(R.string.ts_email_status, b.status))
            appendLine()
            appendLine(getString(R.string.ts_email_help))
        }
        // SENDTO with a bare "mailto:" URI limits the chooser to email apps, and the recipient
        // goes in EXTRA_EMAIL.
        val email = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
            putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.lease_email_subject, ref ?: b.title),
            )
            putExtra(Intent.EXTRA_TEXT, body)
        }
        // With no email app the toast shows the support address so the user can write to it
        // manually.
        try {
            startActivity(email)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(
                this,
                getString(R.string.ts_no_email_app, getString(R.string.support_email)),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    private fun callSupport() {
        try {
            // ACTION_DIAL only opens the dialer and places no call, so no call permission is
            // needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:")))
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, R.string.ts_no_phone_app, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Extra key shared by intent() when writing and onCreate when reading.
         */
        private const val EXTRA_BOOKING = "EXTRA_BOOKING_JSON"

        /** Auto-refresh interval while payment or signing is pending. */
        private const val POLL_MS = 10_000L

        /** Number of tracker steps shown in the phase progress bar. */
        private const val TOTAL_STEPS = 3

        /**
         * Support phone number. While blank, [contactSupport] goes straight to email.
         */
        private const val SUPPORT_PHONE = ""

        // Lenient parser for the booking passed in the Intent.
        private val bookingJson = Json {
            // Unknown JSON keys are skipped rather than failing the decode. Nulls or unknown enum
            // values for non-nullable fields fall back to their defaults.
            ignoreUnknownKeys = true
            coerceInputValues = true
        }

        /**
         * True for car and home rental bookings. [bookingType] is the raw API value
         * ("CAR" / "HOME" / …), compared case-insensitively.
         */
        fun isRental(bookingType: String?): Boolean =
            bookingType.equals("CAR", ignoreCase = true) ||
                bookingType.equals("HOME", ignoreCase = true)

        /**
         * Encodes with the default Json; onCreate decodes with the more lenient bookingJson under
         * the same EXTRA_BOOKING key.
         */
        fun intent(context: Context, booking: Booking): Intent =
            Intent(context, LeaseNoticeActivity::class.java)
                .putExtra(EXTRA_BOOKING, Json.encodeToString(booking))
    }
}
