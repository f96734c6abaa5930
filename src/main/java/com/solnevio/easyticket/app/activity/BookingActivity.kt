/*
 * Drives one booking screen from the intent's item through quote to creation. State lives in
 * fields the helpers share: bookingType and exactly one of car, home or route, count within
 * 1..maxCount, startDay, the sign-in and for-someone flags, and the list of passenger forms.
 * bookingJson reads all of them, so every quote and create reflects the screen as it stands. The
 * item must be bound before setupPicker, because the bind methods set maxCount and picker chooses
 * its stepper by which item is non-null. Quotes run one at a time through quoteJob; creation goes
 * through EdgeApi with optional auth and ends in PaymentActivity.
 */
package com.solnevio.easyticket.app.activity

import android.app.DatePickerDialog
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.api.AuthManager
import com.solnevio.easyticket.app.api.EdgeApi
import com.solnevio.easyticket.app.api.string
import com.solnevio.easyticket.app.model.BusRoute
import com.solnevio.easyticket.app.model.CarRental
import com.solnevio.easyticket.app.model.Home
import com.solnevio.easyticket.app.util.AttendeeValidator
import com.solnevio.easyticket.app.util.Money
import com.solnevio.easyticket.app.util.ProfilePrefs
import com.solnevio.easyticket.app.util.formatKwacha
import com.solnevio.easyticket.databinding.ActivityBookingBinding
import com.solnevio.easyticket.databinding.ItemPassengerBinding
import com.solnevio.easyticket.databinding.ViewPickerBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Books a car, a stay or bus seats. Opened by the car, stay and bus lists with the extras
 * [EXTRA_BOOKING_TYPE] ("CAR", "HOME" or "BUS") and [EXTRA_DATA] (the [CarRental], [Home] or
 * [BusRoute]).
 *
 * The stepper sets the days, nights or seats; for a car or a stay its label also opens the
 * pick-up / check-in date. Every change asks the bookings function for a quote, and the bottom bar
 * shows the server's total. Confirm checks the forms, creates the booking (keyed by a
 * clientRequestId so a retry cannot book twice) and hands over to [PaymentActivity].
 */
class BookingActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_BOOKING_TYPE = "BOOKING_TYPE"
        const val EXTRA_DATA = "DATA"

        /**
         * Upper bounds for the stepper; a bus's bound is further capped by the seats the server
         * reports left, through showSeatsLeft.
         */
        private const val MAX_DAYS = 30
        private const val MAX_NIGHTS = 30
        private const val MAX_SEATS = 10
    }

    private lateinit var binding: ActivityBookingBinding

    private var bookingType = ""
    private var car: CarRental? = null
    private var home: Home? = null
    private var route: BusRoute? = null

    /** Days for a car, nights for a stay, seats for a bus. */
    private var count = 1
    /**
     * Stays 1 until a bind method sets the item's limit, so setCount keeps count at 1 before then.
     */
    private var maxCount = 1

    /** Pick-up day of a car, check-in day of a stay; today until the user picks one. */
    private val startDay: Calendar = Calendar.getInstance()

    /**
     * Read again once AuthManager is ready, since the session may still be loading when onCreate
     * runs.
     */
    private var signedIn = false
    private var forSomeone = false
    /**
     * Each form is also a child of passengerContainer; syncPassengers keeps the list and the
     * container in the same order.
     */
    private val passengers = mutableListOf<ItemPassengerBinding>()

    /**
     * Only the latest quote may write the total; refreshQuote cancels the previous one first.
     */
    private var quoteJob: Job? = null

    /**
     * Kept while the booking stays the same, so confirming again after coming back from payment
     * returns the booking already made instead of a second one. Any change that alters the quote
     * clears it.
     */
    private var requestId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An unknown or missing type leaves all three items null, which the check below turns into
        // an error toast.
        bookingType = intent.getStringExtra(EXTRA_BOOKING_TYPE).orEmpty()
        when (bookingType) {
            "CAR" -> car = IntentCompat.getParcelableExtra(intent, EXTRA_DATA, CarRental::class.java)
            "HOME" -> home = IntentCompat.getParcelableExtra(intent, EXTRA_DATA, Home::class.java)
            "BUS" -> route = IntentCompat.getParcelableExtra(intent, EXTRA_DATA, BusRoute::class.java)
        }
        // Returns before any view is bound, since every later step assumes one item is present.
        if (car == null && home == null && route == null) {
            Toast.makeText(this, R.string.err_generic, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding.toolbar.setNavigationOnClickListener { finish() }
        signedIn = AuthManager.isSignedIn()

        car?.let(::bindCar)
        home?.let(::bindHome)
        route?.let(::bindBus)
        setupPicker()
        setupBookFor()
        setupPayment()
        binding.bookingBottomBar.btnConfirmBooking.setOnClickListener { confirm() }

        // The session may still be loading from storage: render again once it is known.
        lifecycleScope.launch {
            AuthManager.awaitReady()
            signedIn = AuthManager.isSignedIn()
            // Only fills an empty field, so an address the user has already typed is kept.
            if (signedIn && binding.etDeliveryEmail.text.isNullOrBlank()) {
                binding.etDeliveryEmail.setText(account().email)
            }
            renderBookFor()
        }
        // The first quote goes out with count 1 and, for a car or a stay, today as the start day.
        refreshQuote()
    }

    // ── The item ─────────────────────────────────────────────────────────────────────────────

    private fun bindCar(car: CarRental) = with(binding.carBooking) {
        root.isVisible = true
        binding.toolbar.setTitle(R.string.booking_type_car)
        binding.tvBookingSubtitle.text = car.bookingTitle
        tvCategoryBadge.text = car.category.uppercase()
        tvCarRate.text = "${formatKwacha(car.dailyRate)} ${getString(R.string.booking_per_day)}"
        tvSpecSeatsValue.text = resources.getQuantityString(R.plurals.car_seats, car.seatsCount, car.seatsCount)
        tvSpecTransmissionValue.text = car.transmission
        tvSpecFuelValue.text = car.fuelType

        // Only the amenities the car lists are shown, matched by keyword ignoring case.
        fun has(vararg words: String) = car.features.any { f -> words.any { f.contains(it, ignoreCase = true) } }
        // Example: a feature "Air Conditioning" contains "air con" ignoring case, so the A/C
        // amenity shows.
        tvAmenityAC.isVisible = has("air con", "a/c")
        tvAmenityBluetooth.isVisible = has("bluetooth")
        tvAmenityGPS.isVisible = has("gps", "navigation")
        tvAmenityUSB.isVisible = has("usb")

        // The fees themselves are the server's; the quote adds them to the total.
        optionChauffeur.tvOptionTitle.setText(R.string.booking_option_chauffeur)
        optionChauffeur.tvOptionRate.setText(R.string.booking_option_rate_per_day)
        optionOutOfTown.tvOptionTitle.setText(R.string.booking_option_out_of_town)
        // Only the chauffeur option shows a rate line; the out-of-town option shows its title
        // alone.
        optionOutOfTown.tvOptionRate.isVisible = false
        // Either switch changes the price, so each flip asks for a new quote, which also drops
        // requestId.
        optionChauffeur.switchOption.setOnCheckedChangeListener { _, _ -> refreshQuote() }
        optionOutOfTown.switchOption.setOnCheckedChangeListener { _, _ -> refreshQuote() }
        maxCount = MAX_DAYS
    }

    private fun bindHome(home: Home) = with(binding.homeBooking) {
        root.isVisible = true
        binding.toolbar.setTitle(R.string.booking_type_home)
        binding.tvBookingSubtitle.text = home.title
        // A stay without a nightly price hides the price line instead of showing an empty one.
        tvPricePerNight.isVisible = home.pricePerNight != null
        home.pricePerNight?.let { tvPricePerNight.text = "${formatKwacha(it)} ${getString(R.string.booking_per_night)}" }
        tvHomeDescription.text = home.description
        layoutHomeAbout.isVisible = !home.description.isNullOrBlank()
        maxCount = MAX_NIGHTS
    }

    private fun bindBus(route: BusRoute) = with(binding.busBooking) {
        root.isVisible = true
        binding.toolbar.setTitle(R.string.booking_type_bus)
        // Falls back to the bus type when the route has no company.
        binding.tvBookingSubtitle.text = route.company?.name ?: route.busType
        tvDepartureCity.text = route.origin
        tvDestinationCity.text = route.destination
        tvETD.text = route.departureTime
        // A blank or missing arrival time shows a dash.
        tvETA.text = route.arrivalTime?.takeIf { it.isNotBlank() } ?: "—"
        tvBusPrice.text = "${formatKwacha(route.price)} ${getString(R.string.booking_per_seat)}"
        // Shows the route's own seat figure at once; the availability answer below replaces it
        // when it arrives.
        showSeatsLeft(route.availableSeats)
        // The route's row holds the bus's capacity; the server knows how many seats are sold.
        lifecycleScope.launch {
            val result = EdgeApi.call("bookings", buildJsonObject {
                put("action", "availability")
                put("booking", bookingJson())
            })
            val left = (result.json?.get("available") as? JsonPrimitive)?.intOrNull
            // A failed call, or an answer without an integer "available", keeps the route's
            // figure.
            if (result.success && left != null) showSeatsLeft(left)
        }
        // Several seats can go to one address; the switch hides the passengers' own e-mails.
        binding.switchSingleEmail.setOnCheckedChangeListener { _, _ -> syncPassengers() }
    }

    private fun showSeatsLeft(left: Int) {
        binding.busBooking.tvSeatsLeft.text = resources.getQuantityString(R.plurals.booking_seats_left, left, left)
        // Clamped to at least 1 even when none are left, and at most MAX_SEATS: 3 left gives 3, 0
        // left gives 1, 25 left gives 10.
        maxCount = left.coerceIn(1, MAX_SEATS)
        // setCount also resyncs the forms and re-quotes; when count still fits, only the stepper
        // is redrawn.
        if (count > maxCount) setCount(maxCount) else showCount()
    }

    // ── Days, nights or seats, and the start date ───────────────────────────────────────────

    private val picker: ViewPickerBinding
        get() = when {
            // Chosen by which item is set, so it only gives the right stepper after onCreate has
            // read the intent.
            car != null -> binding.carBooking.dayPicker
            home != null -> binding.homeBooking.durationPicker
            else -> binding.busBooking.seatPicker
        }

    private fun setupPicker() {
        picker.btnMinusSeat.setOnClickListener { setCount(count - 1) }
        picker.btnAddSeat.setOnClickListener { setCount(count + 1) }
        // Only a car or a stay has a start day, so only their label opens the date dialog.
        if (route == null) picker.tvPickerLabel.setOnClickListener { pickStartDay() }
        showCount()
    }

    private fun setCount(value: Int) {
        // Clamps to 1..maxCount: plus at 30 days stays 30, minus at 1 stays 1.
        count = value.coerceIn(1, maxCount)
        showCount()
        // A bus's form count follows the seat count, so forms are added or removed before the new
        // quote is sent.
        syncPassengers()
        refreshQuote()
    }

    private fun showCount() {
        val label = getString(
            when {
                car != null -> R.string.booking_picker_days
                home != null -> R.string.booking_picker_nights
                else -> R.string.booking_picker_seats
            }
        )
        // For a car or a stay the label is followed by the start day in the device's medium date
        // format; a bus shows the label alone.
        picker.tvPickerLabel.text =
            if (route == null) "$label · ${DateFormat.getDateInstance(DateFormat.MEDIUM).format(startDay.time)}" else label
        picker.tvSeatCount.text = count.toString()
        picker.btnMinusSeat.isEnabled = count > 1
        picker.btnAddSeat.isEnabled = count < maxCount
    }

    private fun pickStartDay() {
        val dialog = DatePickerDialog(
            this,
            { _, year, month, day ->
                startDay.set(year, month, day)
                // A new day redraws the label and re-quotes, which also drops requestId.
                showCount()
                refreshQuote()
            },
            startDay.get(Calendar.YEAR), startDay.get(Calendar.MONTH), startDay.get(Calendar.DAY_OF_MONTH),
        )
        // No pick-up or check-in in the past; today stays selectable.
        dialog.datePicker.minDate = System.currentTimeMillis() - 1000
        dialog.show()
    }

    /**
     * A fixed pattern with Locale.US, so the server gets ASCII digits in year-month-day order
     * whatever the device locale.
     */
    private val startIso: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startDay.time)

    // ── Who the booking is for ──────────────────────────────────────────────────────────────

    private fun setupBookFor() {
        // Only a newly checked button changes the flag; the callback for the button being
        // unchecked is ignored.
        binding.toggleBookFor.addOnButtonCheckedListener { _, id, checked ->
            if (checked) {
                forSomeone = id == R.id.btnBookSomeone
                renderBookFor()
            }
        }
        // The single-address switch is only offered for bus bookings, the only kind with several
        // seats.
        binding.switchSingleEmail.isVisible = route != null
        renderBookFor()
    }

    private fun renderBookFor() {
        // The "myself" panel needs account details, so it stays hidden for a guest even when not
        // booking for someone.
        binding.layoutMyself.isVisible = !forSomeone && signedIn
        binding.layoutSomeone.isVisible = forSomeone
        // A guest has no account details to use, so they fill in their own.
        binding.tvBookForHint.setText(
            if (!forSomeone && signedIn) R.string.booking_myself_hint else R.string.booking_someone_hint
        )
        syncPassengers()
    }

    /**
     * One form per seat (one for a car or a stay), less the signed-in user's own seat when they
     * book for themselves. A guest's first form is their own details. Forms are added or removed
     * at the end, so what was typed stays.
     */
    private fun syncPassengers() {
        val self = !forSomeone && signedIn
        // Example: a signed-in user booking 3 bus seats for themselves gets 3 - 1 = 2 forms, for
        // someone else 3; a guest's car gets 1, a signed-in user's own car 0.
        val rows = (if (route != null) count else 1) - if (self) 1 else 0
        while (passengers.size < rows) {
            val row = ItemPassengerBinding.inflate(layoutInflater, binding.passengerContainer, false)
            row.btnUseMyDetails.setOnClickListener { useMyDetails(row) }
            binding.passengerContainer.addView(row.root)
            passengers += row
        }
        while (passengers.size > rows) {
            // Removes from the end, so the forms filled first keep their text.
            binding.passengerContainer.removeView(passengers.removeAt(passengers.lastIndex).root)
        }
        passengers.forEachIndexed { i, row ->
            row.tvPassengerTitle.text = when {
                !signedIn && !forSomeone && i == 0 -> getString(R.string.booking_person_details)
                // Ticket numbers skip the user's own seat: when booking for themselves, the first
                // form is titled ticket 2.
                route != null -> getString(R.string.checkout_ticket_n, i + if (self) 2 else 1)
                else -> getString(R.string.booking_passenger_title)
            }
            row.btnUseMyDetails.isVisible = signedIn
            // Only a guest's first form has a required phone; validate treats every other phone as
            // optional too.
            row.tilPassengerPhone.setHint(if (isCustomerRow(i)) R.string.booking_field_phone else R.string.booking_field_phone_optional)
            // Hidden e-mail fields are still read, but validate and confirm ignore them through
            // tilPassengerEmail.isVisible.
            row.tilPassengerEmail.isVisible = !binding.switchSingleEmail.isChecked
        }
    }

    /** A guest's first form holds the customer's name and phone, which the server needs. */
    private fun isCustomerRow(index: Int) = !signedIn && index == 0

    private data class Account(val name: String?, val email: String?, val phone: String?)

    private fun account(): Account {
        /**
         * With no signed-in user every field is null except the phone, which may still come from
         * ProfilePrefs.
         */
        val user = AuthManager.auth.currentUserOrNull()
        return Account(
            name = user?.userMetadata?.string("name"),
            email = user?.email,
            phone = user?.userMetadata?.string("phone") ?: ProfilePrefs.defaultNumber(this),
        )
    }

    private fun useMyDetails(row: ItemPassengerBinding) {
        val me = account()
        row.etPassengerName.setText(me.name)
        row.etPassengerPhone.setText(me.phone)
        row.etPassengerEmail.setText(me.email)
    }

    // ── Payment method ──────────────────────────────────────────────────────────────────────

    /** rgPaymentMethods is a plain LinearLayout, so the two radio buttons are kept exclusive here. */
    private fun setupPayment() = with(binding.paymentSelector) {
        val select = { card: Boolean ->
            rbCard.isChecked = card
            rbMobileMoney.isChecked = !card
        }
        cardMobileMoney.setOnClickListener { select(false) }
        rbMobileMoney.setOnClickListener { select(false) }
        cardCardPayment.setOnClickListener { select(true) }
        rbCard.setOnClickListener { select(true) }
    }

    // ── Quote and create ────────────────────────────────────────────────────────────────────

    /** The request both the quote and the create send; [more] adds the create's own fields. */
    private fun bookingJson(more: JsonObjectBuilder.() -> Unit = {}): JsonObject = buildJsonObject {
        // Only the fields of the item that is set are added; a car sends its day as startDate and
        // a stay as checkInDay, both from startIso.
        put("bookingType", bookingType)
        car?.let {
            put("itemId", it.id)
            put("title", it.bookingTitle)
            put("numberOfDays", count)
            put("includeChauffeur", binding.carBooking.optionChauffeur.switchOption.isChecked)
            put("outOfTown", binding.carBooking.optionOutOfTown.switchOption.isChecked)
            put("startDate", startIso)
        }
        home?.let {
            put("itemId", it.id)
            put("title", it.title)
            put("numberOfNights", count)
            // Housekeeping is always sent as false.
            put("housekeeping", false)
            put("checkInDay", startIso)
        }
        route?.let {
            put("itemId", it.id)
            put("title", it.company?.name ?: it.busType)
            put("numberOfSeats", count)
            put("departureTime", it.departureTime)
            put("route", "${it.origin} → ${it.destination}")
        }
        // Runs last, so the create's fields go into the same booking object after the item's
        // fields.
        more()
    }

    /** Asks the server for the total of the booking as it now stands. */
    private fun refreshQuote() {
        // Cleared before the request goes out, so a confirm tapped while this quote is pending
        // already gets a new key.
        requestId = null
        // Cancelling the running quote keeps an older, slower answer from overwriting the total of
        // a newer request.
        quoteJob?.cancel()
        quoteJob = lifecycleScope.launch {
            val result = EdgeApi.call("bookings", buildJsonObject {
                put("action", "quote")
                put("booking", bookingJson())
            })
            // The amount is read as a string and parsed by Money; a failed call shows a dash even
            // if its body carries an amount.
            val amount = result.json?.string("amount")?.takeIf { result.success }
            binding.bookingBottomBar.tvTotalPrice.text = amount?.let { formatKwacha(Money.parse(it)) } ?: "—"
            // A refusal (dates taken, bus full...) carries the server's reason.
            if (result.failure == EdgeApi.Failure.BUSINESS) {
                Snackbar.make(binding.root, result.error ?: getString(R.string.err_generic), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun confirm() {
        // With card selected, confirm only shows the card toast and sends nothing.
        if (binding.paymentSelector.rbCard.isChecked) {
            Toast.makeText(this, R.string.booking_card_soon_toast, Toast.LENGTH_SHORT).show()
            return
        }
        if (!validate()) return

        val me = account()
        // The first form counts as the customer only for a guest; otherwise the account's details
        // are sent as the customer.
        val customer = passengers.firstOrNull()?.takeIf { isCustomerRow(0) }
        // Reuses the kept key when nothing changed since the last confirm, so the server can
        // answer with the booking it already made.
        val id = requestId ?: UUID.randomUUID().toString().also { requestId = it }
        val body = buildJsonObject {
            put("action", "create")
            put("booking", bookingJson {
                put("clientRequestId", id)
                put("bookedFor", if (forSomeone) "other" else "self")
                putJsonArray("attendees") {
                    // The signed-in user's own seat has no form, so it goes first in the attendee
                    // list from the account.
                    if (!forSomeone && signedIn) addJsonObject { put("name", me.name); put("email", me.email) }
                    passengers.forEach { row ->
                        addJsonObject {
                            put("name", row.etPassengerName.value())
                            // An empty or hidden e-mail is sent as null.
                            put("email", row.etPassengerEmail.value().takeIf { it.isNotEmpty() && row.tilPassengerEmail.isVisible })
                        }
                    }
                }
                put("ticketDelivery", binding.etDeliveryEmail.value())
                if (customer != null) {
                    put("customerName", customer.etPassengerName.value())
                    // A guest's contact e-mail is the delivery address, not the form's own e-mail
                    // field.
                    put("customerEmail", binding.etDeliveryEmail.value())
                    put("customerPhone", AttendeeValidator.normalizePhone(customer.etPassengerPhone.value()))
                } else {
                    put("customerName", me.name)
                    put("customerEmail", me.email)
                    // A stored number that does not normalize is sent as null.
                    put("customerPhone", me.phone?.let(AttendeeValidator::normalizePhone))
                }
            })
        }

        // The confirm button stays disabled until the call returns, so a double tap cannot send a
        // second create.
        setBusy(true)
        lifecycleScope.launch {
            val result = EdgeApi.call("bookings", body, EdgeApi.AuthMode.OPTIONAL)
            setBusy(false)
            val json = result.json
            val bookingRef = json?.string("bookingId")
            // A success without a bookingId is handled as a failure too.
            if (!result.success || bookingRef == null) {
                // A car already taken for those days, for one, comes back with the server's reason.
                Snackbar.make(binding.root, result.error ?: getString(R.string.err_generic), Snackbar.LENGTH_LONG).show()
                return@launch
            }
            // The total passed on is the create's own amount rather than the last quote's, and the
            // guest flag is !signedIn.
            startActivity(
                PaymentActivity.createIntent(
                    this@BookingActivity,
                    bookingRef,
                    formatKwacha(Money.parse(json.string("amount").orEmpty())),
                    !signedIn,
                    json.string("accessToken"),
                    json.string("ticketRef"),
                    bookingType,
                )
            )
        }
    }

    /** Marks every empty or bad field on the field itself; true when all are fine. */
    private fun validate(): Boolean {
        var ok = true
        passengers.forEachIndexed { i, row ->
            val phone = row.etPassengerPhone.value()
            val email = row.etPassengerEmail.value()
            // Uses and rather than && so every field is checked and marked, not just the first bad
            // one; ok stays false once any check fails.
            ok = row.tilPassengerName.check(AttendeeValidator.isValidName(row.etPassengerName.value()), R.string.err_name) and ok
            // A phone may be empty except on a guest's first form; a typed one must normalize.
            ok = row.tilPassengerPhone.check(
                (phone.isEmpty() && !isCustomerRow(i)) || AttendeeValidator.normalizePhone(phone) != null,
                R.string.err_phone,
            ) and ok
            // An e-mail is only checked when typed and shown, so a hidden one never blocks
            // confirm.
            ok = row.tilPassengerEmail.check(
                email.isEmpty() || !row.tilPassengerEmail.isVisible || AttendeeValidator.isValidEmail(email),
                R.string.err_email,
            ) and ok
        }
        // The delivery address is required for every booking.
        ok = binding.tilDeliveryEmail.check(AttendeeValidator.isValidEmail(binding.etDeliveryEmail.value()), R.string.err_email) and ok
        return ok
    }

    private fun TextInputLayout.check(valid: Boolean, @StringRes message: Int): Boolean {
        // A valid field has its error cleared, so fixing it and confirming again removes the mark.
        error = if (valid) null else getString(message)
        return valid
    }

    /**
     * Trims, and gives an empty string when the field has no text.
     */
    private fun EditText.value(): String = text?.toString()?.trim().orEmpty()

    private fun setBusy(busy: Boolean) = with(binding.bookingBottomBar) {
        btnConfirmBooking.isEnabled = !busy
        // The label is emptied while the progress bar shows.
        btnConfirmBooking.text = if (busy) "" else getString(R.string.booking_confirm)
        pbBookingLoading.isVisible = busy
    }
}
