/*
 * Shows one event with its ticket availability and runs its checkout in a bottom sheet. The event
 * from the intent is fixed for the activity's life; tier, quantity and availability are the shared
 * state, and render redraws the page, the stepper and the tier list from them after every change.
 * loadAvailability refreshes that state at start, after a booking and whenever the server refuses
 * a quote or create for business reasons. showCheckout fixes the tier, quantity and a new
 * clientRequestId for one sheet, quote fills in its total, and confirm validates, saves the
 * buyer's details and creates the booking, with onBooked sending paid ones to PaymentActivity.
 */
package com.solnevio.easyticket.app.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.api.AuthManager
import com.solnevio.easyticket.app.api.EdgeApi
import com.solnevio.easyticket.app.api.bool
import com.solnevio.easyticket.app.api.string
import com.solnevio.easyticket.app.model.Event
import com.solnevio.easyticket.app.model.TicketHolder
import com.solnevio.easyticket.app.model.TicketType
import com.solnevio.easyticket.app.adapter.EventGalleryAdapter
import com.solnevio.easyticket.app.util.AttendeeValidator
import com.solnevio.easyticket.app.util.EventTiming
import com.solnevio.easyticket.app.util.GuestBooking
import com.solnevio.easyticket.app.util.GuestBookingStore
import com.solnevio.easyticket.app.util.Money
import com.solnevio.easyticket.app.util.formatKwacha
import com.solnevio.easyticket.app.util.fromPrice
import com.solnevio.easyticket.app.util.gallery
import com.solnevio.easyticket.app.util.hasPriceRange
import com.solnevio.easyticket.app.util.hasTiers
import com.solnevio.easyticket.app.util.isCancelled
import com.solnevio.easyticket.app.util.isCompleted
import com.solnevio.easyticket.app.util.tiers
import com.solnevio.easyticket.databinding.ActivityEventBookingBinding
import com.solnevio.easyticket.databinding.BottomSheetEventCheckoutBinding
import com.solnevio.easyticket.databinding.ItemTicketHolderBinding
import com.solnevio.easyticket.databinding.ItemTicketTierBinding
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * An event's details and its ticket purchase.
 *
 * The page shows the event, its gallery and tiers, and what is left to sell (the bookings
 * function's availability answer). The quantity stepper stays within what is left of the chosen
 * tier. Buying opens a checkout sheet: who the tickets are for, a holder per extra ticket, contact
 * details (with the phone for guests), the quoted total. Confirming creates the booking; a paid
 * one goes on to [PaymentActivity], a free one is done at once.
 */
class EventBookingActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_EVENT = "extra_event"

        /** Cleared by AuthManager on sign-out. */
        private const val PREFS_ATTENDEE = "easyticket_attendee"
        private const val KEY_NAME = "name"
        private const val KEY_EMAIL = "email"
        private const val KEY_PHONE = "phone"

        /** At or below this many tickets left the hint says only a few are left. */
        private const val FEW_LEFT = 10

        /**
         * Puts the Event as a parcelable extra under EXTRA_EVENT, which onCreate reads back.
         */
        fun newIntent(context: Context, event: Event): Intent =
            Intent(context, EventBookingActivity::class.java).putExtra(EXTRA_EVENT, event)
    }

    /** One tier's row of the availability answer. */
    private data class TierCount(val quantity: Int, val available: Int)

    /** The bookings function's availability answer. */
    private data class Availability(
        val available: Int,
        val capacity: Int?,
        val reason: String?,
        val tiers: Map<String, TierCount>,
    )

    private lateinit var binding: ActivityEventBookingBinding
    private lateinit var event: Event
    private lateinit var tier: TicketType
    private var quantity = 1
    /**
     * Null until the first successful availability answer; leftFor, capacityFor and maxQuantity
     * all read it.
     */
    private var availability: Availability? = null
    /**
     * A null start hides the time line, disables add-to-calendar and makes the date fall back to
     * eventDate.
     */
    private var startMs: Long? = null
    private var endMs: Long? = null
    private var descriptionExpanded = false
    private val tierAdapter = TierAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = IntentCompat.getParcelableExtra(intent, EXTRA_EVENT, Event::class.java)
        if (extra == null) {
            Toast.makeText(this, R.string.err_load_event, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        event = extra
        // The first tier is the choice until the user taps another card.
        tier = event.tiers.first()
        startMs = EventTiming.parse(event.startTime)
        endMs = EventTiming.parse(event.endTime)

        // Inflated only after the event is known, so a missing extra finishes without building the
        // page.
        binding = ActivityEventBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleWindowInsets()
        bindDetails()
        setupClicks()
        render()
        // render runs first with no availability: one ticket, and the availability card hidden
        // until the answer arrives.
        loadAvailability()
    }

    // ---- page -----------------------------------------------------------------------------

    private fun handleWindowInsets() {
        // The gallery runs under the status bar; the scrim and the floating bar are pushed below it
        // and the bottom bar clears the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        // The layout's own bottom padding, taken once so each insets pass adds the navigation bar
        // to it instead of to the previous result.
        val barPadding = binding.bottomBarContent.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.statusBarScrim.updateLayoutParams { height = bars.top }
            binding.overlayBar.updatePadding(top = bars.top)
            binding.bottomBarContent.updatePadding(bottom = barPadding + bars.bottom)
            insets
        }
        // The scrim fades in as the gallery scrolls away.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val hero = binding.heroContainer.height.coerceAtLeast(1)
            // Example: 150 px scrolled under a 300 px hero gives alpha 0.5; anything past the hero
            // stays at 1.
            binding.statusBarScrim.alpha = (scrollY.toFloat() / hero).coerceIn(0f, 1f)
        }
    }

    private fun bindDetails() = with(binding) {
        tvBookingTitle.text = event.title
        chipCategory.text = event.category
        chipCategory.isVisible = event.category.isNotBlank()

        val start = startMs
        // Falls back to the raw eventDate text, then to the unknown-date label when that is blank.
        tvBookingDate.text = start?.let { EventTiming.fullDate(it) }
            ?: event.eventDate.ifBlank { getString(R.string.event_when_unknown) }
        tvBookingTime.text = start?.let { EventTiming.timeRange(this@EventBookingActivity, it, endMs) }
        tvBookingTime.isVisible = start != null
        tvBookingLocation.text = event.location.ifBlank { getString(R.string.event_location_unknown) }
        btnDirections.isEnabled = event.location.isNotBlank()
        btnAddToCalendar.isEnabled = start != null

        tvBookingDescription.text = event.description.ifBlank { getString(R.string.event_no_description) }
        // "Read more" only when the collapsed text is cut short.
        btnReadMore.isVisible = false
        // Posted so the check runs after the text is laid out; until then layout is null.
        tvBookingDescription.post {
            val layout = tvBookingDescription.layout ?: return@post
            // An ellipsis on the last visible line means the collapsed text was cut short.
            btnReadMore.isVisible = layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
        }

        val gallery = event.gallery
        galleryPager.adapter = EventGalleryAdapter(gallery)
        // The mediator makes one dot per gallery page; the empty lambda leaves the tabs without
        // text.
        TabLayoutMediator(galleryDots, galleryPager) { _, _ -> }.attach()
        // Dots are hidden for a single image.
        galleryDots.isVisible = gallery.size > 1

        // "From K250" when the tiers differ in price; the bottom bar shows the chosen tier's.
        val from = event.fromPrice
        // Example: one tier at 0 shows the free-entry text and the caption is hidden.
        tvPrice.text = when {
            event.hasPriceRange -> getString(R.string.featured_price_from, formatKwacha(from))
            from <= 0 -> getString(R.string.event_free_entry)
            else -> formatKwacha(from)
        }
        tvPriceCaption.isVisible = event.hasPriceRange || from > 0

        layoutTiersSection.isVisible = event.hasTiers
        rvTicketTiers.adapter = tierAdapter
    }

    private fun setupClicks() = with(binding) {
        btnBack.setOnClickListener { finish() }
        btnShare.setOnClickListener { share() }
        btnDirections.setOnClickListener { openDirections() }
        btnAddToCalendar.setOnClickListener { addToCalendar() }
        btnReadMore.setOnClickListener {
            descriptionExpanded = !descriptionExpanded
            // Int.MAX_VALUE lifts the line cap; collapsing returns to 4 lines.
            tvBookingDescription.maxLines = if (descriptionExpanded) Int.MAX_VALUE else 4
            btnReadMore.setText(if (descriptionExpanded) R.string.event_read_less else R.string.event_read_more)
        }
        btnDecrease.setOnClickListener {
            if (quantity > 1) quantity--
            render()
        }
        btnIncrease.setOnClickListener {
            // Before availability is known maxQuantity is 1, so plus does nothing until the answer
            // arrives.
            if (quantity < maxQuantity()) quantity++
            render()
        }
        btnPurchaseTickets.setOnClickListener { openCheckout() }
    }

    private fun selectTier(chosen: TicketType) {
        // Tapping the chosen tier again keeps the quantity; a new tier resets it to 1.
        if (chosen == tier) return
        tier = chosen
        quantity = 1
        render()
    }

    /** Tickets left of a tier (of the whole event when it has no tiers), or null until known. */
    private fun leftFor(t: TicketType): Int? {
        val a = availability ?: return null
        // A reason from the server means no tickets can be sold, whatever the counts say.
        if (a.reason != null) return 0
        // Example: tiers holding VIP with 2 left and 40 left event-wide give 2 for VIP and 40 for
        // a tier missing from the map.
        return a.tiers[t.name]?.available ?: a.available
    }

    private fun capacityFor(t: TicketType): Int? {
        val a = availability ?: return null
        // Same fallback as leftFor; a capacity missing from both stays null.
        return a.tiers[t.name]?.quantity ?: a.capacity
    }

    /** Until availability is known, one ticket. */
    private fun maxQuantity(): Int = leftFor(tier) ?: 1

    /**
     * A server reason counts as ended too, so the page shows ended rather than sold out.
     */
    private fun hasEnded(): Boolean =
        event.isCompleted() || EventTiming.phase(startMs, endMs) == EventTiming.Phase.ENDED ||
            availability?.reason != null

    private fun render() = with(binding) {
        val left = leftFor(tier)
        val cancelled = event.isCancelled()
        // Cancelled wins over ended, so a cancelled event never shows the ended label.
        val ended = !cancelled && hasEnded()
        val soldOut = left == 0

        tvPricePerTicket.text = if (tier.price <= 0) getString(R.string.event_free) else formatKwacha(tier.price)
        // Each tier row shows its own count and selection, so the whole list is rebound.
        tierAdapter.notifyDataSetChanged()

        // The quantity never goes past what is left.
        if (left != null && quantity > left) quantity = left.coerceAtLeast(1)
        // After the clamp above (5 chosen with 3 left becomes 3, with 0 left it becomes 1), sales
        // are open unless something closes them; unknown availability counts as open.
        val open = !cancelled && !ended && !soldOut
        tvQuantity.text = quantity.toString()
        btnDecrease.isEnabled = open && quantity > 1
        btnIncrease.isEnabled = open && quantity < maxQuantity()

        @StringRes val cta = when {
            cancelled -> R.string.event_cta_cancelled
            ended -> R.string.event_cta_ended
            soldOut -> R.string.event_cta_sold_out
            tier.price <= 0 -> R.string.event_cta_free
            else -> R.string.event_cta_buy
        }
        btnPurchaseTickets.setText(cta)
        btnPurchaseTickets.isEnabled = open

        // The badge follows the same order as the button, then live; an upcoming event with
        // tickets left shows none.
        val badge: Pair<Int, Int>? = when {
            cancelled -> R.string.event_cancelled to R.color.event_badge_alert
            ended -> R.string.ended to R.color.event_badge_muted
            soldOut -> R.string.event_sold_out to R.color.event_badge_alert
            EventTiming.phase(startMs, endMs) == EventTiming.Phase.LIVE -> R.string.live_now to R.color.event_badge_live
            else -> null
        }
        tvStatusBadge.isVisible = badge != null
        badge?.let { (text, color) -> showBadge(text, color) }

        // A cancelled or ended event hides the availability card.
        renderAvailability(left, capacityFor(tier), cancelled || ended)
    }

    private fun showBadge(@StringRes text: Int, @ColorRes color: Int) {
        binding.tvStatusBadge.setText(text)
        binding.tvStatusBadge.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, color))
    }

    private fun renderAvailability(left: Int?, capacity: Int?, closed: Boolean) = with(binding) {
        layoutAvailability.isVisible = left != null && !closed
        if (left == null || closed) return@with
        tvAvailability.text = if (left == 0) getString(R.string.event_sold_out)
        else resources.getQuantityString(R.plurals.event_tickets_left, left, left)
        // Example: capacity 200 with 50 left gives (200 - 50) * 100 / 200 = 75 percent booked; a
        // null or zero capacity hides the bar.
        val booked = capacity?.takeIf { it > 0 }?.let { ((it - left) * 100 / it).coerceIn(0, 100) }
        progressAvailability.isVisible = booked != null
        progressAvailability.progress = booked ?: 0
        // Sold out and few left come before the percentage: 8 left shows the few-left hint even
        // when a capacity is known.
        tvAvailabilityHint.text = when {
            left == 0 -> getString(R.string.event_sold_out_hint)
            left <= FEW_LEFT -> getString(R.string.event_few_left_hint)
            booked != null -> getString(R.string.event_percent_booked, booked)
            else -> null
        }
        // Hidden when no hint applies, that is many left and no capacity.
        tvAvailabilityHint.isVisible = !tvAvailabilityHint.text.isNullOrEmpty()
    }

    private fun loadAvailability() {
        lifecycleScope.launch {
            val result = EdgeApi.call(
                "bookings",
                buildJsonObject {
                    put("action", "availability")
                    // Asked without auth, for the tier chosen at the time of the call.
                    put("bookingType", "EVENT")
                    put("eventId", event.id.toString())
                    put("ticketType", tier.name)
                },
                EdgeApi.AuthMode.NONE,
            )
            val json = result.json
            // On failure the page keeps what it had; the availability card stays hidden until a
            // first answer arrives.
            if (!result.success || json == null) return@launch
            // A missing "available" becomes 0, which renders as sold out; each tier entry is keyed
            // by its name.
            availability = Availability(
                available = json.int("available") ?: 0,
                capacity = json.int("capacity"),
                reason = json.string("reason"),
                tiers = (json["tiers"] as? JsonArray).orEmpty().mapNotNull { it as? JsonObject }
                    .associate { t -> t.string("name").orEmpty() to TierCount(t.int("quantity") ?: 0, t.int("available") ?: 0) },
            )
            render()
        }
    }

    /**
     * Null for a missing key, a non-primitive value or text that is not an integer.
     */
    private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

    // ---- hand-offs to other apps ------------------------------------------------------------

    private fun share() {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, getString(R.string.event_share_text, event.title))
        }
        startActivity(Intent.createChooser(send, null))
    }

    private fun openDirections() {
        // A geo URI with a query lets a maps app search the location text; Uri.encode keeps spaces
        // and commas from breaking the URI.
        val uri = Uri.parse("geo:0,0?q=" + Uri.encode(event.location))
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.err_no_maps, Toast.LENGTH_SHORT).show()
        }
    }

    private fun addToCalendar() {
        // Checked again although the button is disabled without a start time.
        val start = startMs ?: return
        val insert = Intent(Intent.ACTION_INSERT).apply {
            data = CalendarContract.Events.CONTENT_URI
            putExtra(CalendarContract.Events.TITLE, event.title)
            putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
            putExtra(CalendarContract.Events.DESCRIPTION, event.description)
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
            // The end time is only passed when known.
            endMs?.let { putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
        }
        try {
            startActivity(insert)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.err_no_calendar, Toast.LENGTH_SHORT).show()
        }
    }

    // ---- checkout ---------------------------------------------------------------------------

    private fun openCheckout() {
        lifecycleScope.launch {
            // Waits for the stored session to load, so a signed-in user is not shown the guest
            // form.
            AuthManager.awaitReady()
            showCheckout(AuthManager.isSignedIn())
        }
    }

    private fun showCheckout(signedIn: Boolean) {
        val sheet = BottomSheetEventCheckoutBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this).apply { setContentView(sheet.root) }
        // Fixed for this sheet: what is bought, and the key that makes a repeated create the same
        // booking.
        val chosen = tier
        val qty = quantity
        val free = chosen.price <= 0
        // Each sheet opened gets its own key: confirming twice in one sheet is one booking, while
        // a new sheet starts another.
        val requestId = UUID.randomUUID().toString()
        val holders = mutableListOf<ItemTicketHolderBinding>()
        // Shared by the toggle listener and the confirm click through the closures below.
        var forOther = false

        with(sheet) {
            // A free sheet keeps the free title even for a tiered event; otherwise a tiered event
            // names the tier.
            if (free) tvCheckoutTitle.setText(R.string.checkout_title_free)
            else if (event.hasTiers) tvCheckoutTitle.text = getString(R.string.checkout_title_format, chosen.name)
            tvSummaryTitle.text = event.title
            tvSummaryWhen.text = startMs?.let { EventTiming.summary(this@EventBookingActivity, it) } ?: event.eventDate
            val tickets = resources.getQuantityString(R.plurals.checkout_summary_tickets, qty, qty)
            tvSummaryTickets.text = if (event.hasTiers) "$tickets · ${chosen.name}" else tickets
            // The local price times the quantity shows until quote replaces it with the server's
            // amount; 3 tickets at K150 show K450.
            showTotal(sheet, chosen.price * qty)

            layoutGuestBanner.isVisible = !signedIn
            tvSignedIn.isVisible = signedIn
            AuthManager.auth.currentUserOrNull()?.email?.let {
                tvSignedIn.text = getString(R.string.checkout_signed_in, it)
            }
            btnSignIn.setOnClickListener {
                // The sheet closes so that the next one opened reads the sign-in state afresh.
                dialog.dismiss()
                startActivity(LoginActivity.intent(this@EventBookingActivity))
            }

            // The phone is asked of guests only; an account already has one.
            tilPhone.isVisible = !signedIn
            if (free) tilPhone.setHint(R.string.checkout_phone_free)
            layoutPayment.isVisible = !free
            setBusy(sheet, false, free)

            val prefs = getSharedPreferences(PREFS_ATTENDEE, MODE_PRIVATE)
            // Fields are filled from the last confirmed checkout; the e-mail falls back to the
            // account's.
            etName.setText(prefs.getString(KEY_NAME, null))
            etEmail.setText(prefs.getString(KEY_EMAIL, null) ?: AuthManager.auth.currentUserOrNull()?.email)
            etPhone.setText(prefs.getString(KEY_PHONE, null))
            // Typing in a field clears its error mark.
            etName.doAfterTextChanged { tilName.error = null }
            etEmail.doAfterTextChanged { tilEmail.error = null }
            etPhone.doAfterTextChanged { tilPhone.error = null }

            fun showBuyingFor() {
                tvBuyingForHint.setText(if (forOther) R.string.checkout_for_other_hint else R.string.checkout_for_self_hint)
                tilName.setHint(if (forOther) R.string.checkout_name_buyer else R.string.checkout_name_self)
                // Rebuilding drops whatever was typed in the holder forms when the toggle changes.
                buildHolders(sheet, holders, chosen, qty, forOther)
            }
            // Only the newly checked button acts; the callback for the button being unchecked
            // returns early.
            toggleBuyingFor.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (!isChecked) return@addOnButtonCheckedListener
                forOther = checkedId == R.id.btnForOther
                showBuyingFor()
            }
            showBuyingFor()

            btnConfirm.setOnClickListener {
                confirm(sheet, dialog, holders, chosen, qty, forOther, signedIn, requestId)
            }
        }
        dialog.show()
        // Starts after the sheet is shown; its total or error lands on the open sheet.
        quote(sheet, chosen, qty)
    }

    private fun showTotal(sheet: BottomSheetEventCheckoutBinding, amount: Double) {
        // Zero or less reads as free.
        val text = if (amount <= 0) getString(R.string.event_free) else formatKwacha(amount)
        sheet.tvSummaryTicketsAmount.text = text
        sheet.tvSummaryTotal.text = text
    }

    /**
     * For yourself the first ticket is yours and the others need holders; for someone else every
     * ticket does.
     */
    private fun buildHolders(
        sheet: BottomSheetEventCheckoutBinding,
        holders: MutableList<ItemTicketHolderBinding>,
        chosen: TicketType,
        qty: Int,
        forOther: Boolean,
    ) = with(sheet) {
        holdersContainer.removeAllViews()
        holders.clear()
        // Example: 3 tickets for yourself give 2 holder forms, for someone else 3; 1 ticket for
        // yourself gives none and hides the section.
        val count = if (forOther) qty else qty - 1
        layoutHolders.isVisible = count > 0
        tvHoldersTitle.setText(if (forOther) R.string.checkout_holders_title_other else R.string.checkout_holders_title_self)
        tvHoldersHint.setText(if (forOther) R.string.checkout_holders_hint_other else R.string.checkout_holders_hint_self)
        for (i in 1..count) {
            // Inflated with attachToParent true, so the row is already in holdersContainer.
            val row = ItemTicketHolderBinding.inflate(layoutInflater, holdersContainer, true)
            val label = if (forOther) getString(R.string.checkout_ticket_n, i) else getString(R.string.checkout_guest_of, i, count)
            row.tvTicketLabel.text = if (event.hasTiers) "$label · ${chosen.name}" else label
            row.etHolderName.doAfterTextChanged { row.tilHolderName.error = null }
            row.etHolderEmail.doAfterTextChanged { row.tilHolderEmail.error = null }
            holders += row
        }
    }

    /**
     * Shared by quote and create, so both price exactly the same tier and quantity.
     */
    private fun bookingBody(chosen: TicketType, qty: Int): JsonObject = buildJsonObject {
        put("bookingType", "EVENT")
        put("itemId", event.id.toString())
        put("title", event.title)
        put("ticketType", chosen.name)
        put("quantity", qty)
    }

    /** The server's price for the summary; a refusal (e.g. too few left) shows on the sheet. */
    private fun quote(sheet: BottomSheetEventCheckoutBinding, chosen: TicketType, qty: Int) {
        lifecycleScope.launch {
            val result = EdgeApi.call(
                "bookings",
                buildJsonObject {
                    put("action", "quote")
                    put("booking", bookingBody(chosen, qty))
                },
                EdgeApi.AuthMode.OPTIONAL,
            )
            val amount = result.json?.string("amount")
            if (result.success && amount != null) {
                showTotal(sheet, Money.parse(amount))
            } else {
                showCheckoutError(sheet, result.error)
                // A business refusal may mean the counts changed, so availability is reloaded and
                // the page redrawn.
                if (result.failure == EdgeApi.Failure.BUSINESS) loadAvailability()
            }
        }
    }

    private fun showCheckoutError(sheet: BottomSheetEventCheckoutBinding, message: String?) {
        sheet.tvCheckoutError.text = message ?: getString(R.string.err_generic)
        sheet.tvCheckoutError.isVisible = true
    }

    private fun confirm(
        sheet: BottomSheetEventCheckoutBinding,
        dialog: BottomSheetDialog,
        holders: List<ItemTicketHolderBinding>,
        chosen: TicketType,
        qty: Int,
        forOther: Boolean,
        signedIn: Boolean,
        requestId: String,
    ) = with(sheet) {
        // The previous error is hidden before checking again.
        tvCheckoutError.isVisible = false
        var valid = true
        val name = etName.text.toString().trim()
        val email = etEmail.text.toString().trim()
        // A signed-in buyer sends no phone; a guest's phone that does not normalize is null and
        // gets marked below.
        val phone = if (signedIn) null else AttendeeValidator.normalizePhone(etPhone.text.toString())
        if (!AttendeeValidator.isValidName(name)) {
            tilName.error = getString(R.string.err_name)
            valid = false
        }
        if (!AttendeeValidator.isValidEmail(email)) {
            tilEmail.error = getString(R.string.err_email)
            valid = false
        }
        if (!signedIn && phone == null) {
            tilPhone.error = getString(R.string.err_phone)
            valid = false
        }
        val attendees = mutableListOf<TicketHolder>()
        // Buying for yourself puts the buyer first among the attendees, then one per holder form.
        if (!forOther) attendees += TicketHolder(name, email)
        for (row in holders) {
            val holderName = row.etHolderName.text.toString().trim()
            val holderEmail = row.etHolderEmail.text.toString().trim()
            if (!AttendeeValidator.isValidName(holderName)) {
                row.tilHolderName.error = getString(R.string.err_holder_name)
                valid = false
            }
            // A holder's e-mail is optional.
            if (holderEmail.isNotEmpty() && !AttendeeValidator.isValidEmail(holderEmail)) {
                row.tilHolderEmail.error = getString(R.string.err_email)
                valid = false
            }
            // An empty holder e-mail is sent as null.
            attendees += TicketHolder(holderName, holderEmail.ifEmpty { null })
        }
        // Uses the last known availability, which may have changed since the sheet opened.
        val left = leftFor(chosen)
        if (left != null && qty > left) {
            showCheckoutError(sheet, getString(R.string.err_not_enough_tickets))
            valid = false
        }
        // Every field is checked before returning, so all bad ones are marked at once.
        if (!valid) return@with

        // Saved before the call, so the details fill the next checkout even if this create fails.
        getSharedPreferences(PREFS_ATTENDEE, MODE_PRIVATE).edit().apply {
            putString(KEY_NAME, name)
            putString(KEY_EMAIL, email)
            // A signed-in buyer has no phone here, so the stored one is left as it was.
            phone?.let { putString(KEY_PHONE, it) }
        }.apply()

        setBusy(sheet, true, chosen.price <= 0)
        lifecycleScope.launch {
            val result = EdgeApi.call(
                "bookings",
                buildJsonObject {
                    put("action", "create")
                    put("booking", buildJsonObject {
                        put("clientRequestId", requestId)
                        // The shared fields are copied in after the key, so create and quote
                        // describe the same booking.
                        bookingBody(chosen, qty).forEach { (k, v) -> put(k, v) }
                        put("bookedFor", if (forOther) "other" else "self")
                        put("attendees", Json.encodeToJsonElement(ListSerializer(TicketHolder.serializer()), attendees))
                        put("ticketDelivery", email)
                        // Only a guest sends customer fields; a signed-in buyer sends none.
                        if (!signedIn) {
                            put("customerName", name)
                            put("customerEmail", email)
                            put("customerPhone", phone)
                        }
                    })
                },
                EdgeApi.AuthMode.OPTIONAL,
            )
            setBusy(sheet, false, chosen.price <= 0)
            val json = result.json
            val bookingId = json?.string("bookingId")
            // A success without a body or bookingId is handled as a failure, and the sheet stays
            // open.
            if (!result.success || json == null || bookingId == null) {
                showCheckoutError(sheet, result.error)
                if (result.failure == EdgeApi.Failure.BUSINESS) loadAvailability()
                return@launch
            }
            onBooked(json, bookingId)
            // Dismissed only on success; after a failure the sheet stays open for another try with
            // the same key.
            dialog.dismiss()
        }
    }

    private fun onBooked(json: JsonObject, bookingId: String) {
        val ticketRef = json.string("ticketRef")
        val amount = json.string("amount")
        // Only a guest's booking comes with an access token; it is kept so the guest can find it.
        val accessToken = json.string("accessToken")
        // The token is stored with the reference, title and amount.
        if (accessToken != null) {
            GuestBookingStore.add(this, GuestBooking(bookingId, accessToken, ticketRef, event.title, amount))
        }
        // Reloaded so the tickets just sold show on the page.
        loadAvailability()
        // Only an explicit true from the server counts as free; anything else goes to payment.
        if (json.bool("free") == true) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.free_done_title)
                .setMessage(R.string.free_done_body)
                .setPositiveButton(R.string.free_done_ok, null)
                .show()
        } else {
            // Formats with a K prefix and two decimals in Locale.US: an amount of 450 becomes
            // K450.00.
            val label = "K" + "%.2f".format(Locale.US, Money.parse(amount.orEmpty()))
            // The guest flag is whether a token came back.
            startActivity(
                PaymentActivity.createIntent(
                    this, bookingId, label, accessToken != null, accessToken, ticketRef, "EVENT",
                ),
            )
        }
    }

    private fun setBusy(sheet: BottomSheetEventCheckoutBinding, busy: Boolean, free: Boolean) = with(sheet) {
        progressCheckout.isVisible = busy
        btnConfirm.isEnabled = !busy
        btnConfirm.setText(
            when {
                busy -> R.string.checkout_processing
                free -> R.string.checkout_confirm_free
                else -> R.string.checkout_pay
            },
        )
    }

    // ---- tiers ------------------------------------------------------------------------------

    private inner class TierAdapter : RecyclerView.Adapter<TierAdapter.Holder>() {
        inner class Holder(val b: ItemTicketTierBinding) : RecyclerView.ViewHolder(b.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val holder = Holder(ItemTicketTierBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            holder.b.cardTier.setOnClickListener {
                // Read at click time, since the holder may have been rebound to another tier;
                // NO_POSITION during a layout change is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) selectTier(event.tiers[pos])
            }
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val t = event.tiers[position]
            val b = holder.b
            b.tvTierName.text = t.name
            b.tvTierPrice.text = if (t.price <= 0) getString(R.string.event_free) else formatKwacha(t.price)
            val left = leftFor(t)
            b.tvTierAvailability.text = when (left) {
                null -> null
                0 -> getString(R.string.event_sold_out)
                else -> resources.getQuantityString(R.plurals.event_tickets_left, left, left)
            }
            b.tvTierAvailability.isVisible = left != null
            // Only the current tier's card is checked; render rebinds every row after a change.
            b.cardTier.isChecked = t == tier
        }

        /**
         * An event without tiers gets an empty list, though tier still holds the first entry.
         */
        override fun getItemCount(): Int = if (event.hasTiers) event.tiers.size else 0
    }
}
