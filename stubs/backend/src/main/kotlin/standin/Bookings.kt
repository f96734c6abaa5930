// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// The bookings store and its rules: pricing from the catalogue rows, what is left to sell,
// overlapping rentals and stays, cancellation, payment prompts and their settlement.
package standin

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime

@Serializable
data class Holder(val name: String = "", val email: String? = null)

@Serializable
data class Line(val label: String, val amount: String)

@Serializable
data class Prompt(
    val reference: String, val phone: String, val operator: String, val fullName: String? = null,
    val email: String? = null, val sentAt: Long = 0, var status: String = "PENDING",
)

/** One booking: the camelCase fields of the app's model.Booking plus the stand-in's own bookkeeping. */
@Serializable
data class BookingRec(
    var bookingId: String = "", var userId: String = "",
    var customerName: String? = null, var customerEmail: String? = null, var customerPhone: String? = null,
    var bookingType: String = "", var title: String = "", var subtitle: String = "", var tripDescription: String = "",
    var amount: String = "0.00", var status: String = "pending", var paymentMethod: String = "mobile_money",
    var timestamp: Long = 0,
    var numberOfDays: Int? = null, var includeChauffeur: Boolean? = null, var outOfTown: Boolean? = null,
    var bookingTime: String? = null, var numberOfSeats: Int? = null, var route: String? = null,
    var departureTime: String? = null, var numberOfNights: Int? = null, var housekeeping: Boolean? = null,
    var checkInDay: String? = null, var checkInTime: String? = null,
    var paymentStatus: String? = "UNPAID", var paymentReference: String? = null, var leaseSignedAt: String? = null,
    var paidAt: Long? = null, var checkedInAt: Long? = null, var ticketRef: String? = null,
    var ticketDelivery: String? = null, var bookedFor: String? = null, var attendees: List<Holder>? = null,
    var licensePlate: String? = null,
    // Stand-in bookkeeping (also listed, except the private ones below).
    var itemId: String = "", var ticketType: String? = null, var quantity: Int? = null, var startDate: String? = null,
    var currency: String = "ZMW", var lines: List<Line> = emptyList(), var failureReason: String? = null,
    var cancelledAt: Long? = null, var documentsVersion: Int = 1,
    // Private: never sent back in a list.
    var clientRequestId: String? = null, var callerKey: String? = null, var accessToken: String? = null,
    var prompts: MutableList<Prompt> = mutableListOf(),
) {
    val active get() = status != "cancelled" && status != "failed"
    val paid get() = paymentStatus.equals("PAID", ignoreCase = true)

    fun publicJson(): JsonObject = JsonObject(json.encodeToJsonElement(this).jsonObject
        .filterKeys { it !in setOf("clientRequestId", "callerKey", "accessToken", "prompts") })
}

/** What a booking request costs and how it fills the booking, once every rule has passed. */
class Quote(val amount: Double, val lines: List<Line>, val fill: BookingRec.() -> Unit)

object Bookings {
    val all = mutableListOf<BookingRec>()

    fun load(seed: JsonObject) {
        all.clear()
        seed.arr("bookings")?.forEach { all += json.decodeFromJsonElement<BookingRec>(it) }
    }

    fun find(ref: String?): BookingRec? = ref?.trim()?.takeIf { it.isNotEmpty() }?.let { r ->
        all.firstOrNull { it.bookingId.equals(r, true) } ?: all.firstOrNull { it.ticketRef.equals(r, true) }
    }

    private fun row(table: String, id: String?): JsonObject? = Db.table(table)?.byId(id)

    private fun itemId(b: JsonObject) = b.str("itemId") ?: b.str("eventId") ?: b.str("carId") ?: b.str("homeId") ?: b.str("routeId")

    // ---- events ---------------------------------------------------------------------------

    data class Tier(val name: String, val price: Double, val quantity: Int)

    fun tiers(ev: JsonObject): List<Tier> = ev.arr("ticket_types").orEmpty().mapNotNull { t ->
        (t as? JsonObject)?.let { Tier(it.str("name") ?: "General", it.dbl("price") ?: 0.0, it.int("quantity") ?: 0) }
    }

    /** Why an event can't be booked now, or null when it can. */
    fun eventClosed(ev: JsonObject): String? {
        val start = Clock.parse(ev.str("start_time"))
        val end = Clock.parse(ev.str("end_time")) ?: start?.plusSeconds(3 * 3600)
        return when (ev.str("status")?.lowercase()) {
            "draft" -> "This event is not open for booking yet"
            "cancelled" -> "This event has been cancelled"
            "completed" -> "This event has already ended"
            else -> if (end != null && end.isBefore(Instant.now())) "This event has already ended" else null
        }
    }

    private fun sold(evId: String, tier: String?) = all.filter {
        it.active && it.bookingType == "EVENT" && it.itemId == evId && (tier == null || it.ticketType.equals(tier, true))
    }.sumOf { it.quantity ?: it.numberOfSeats ?: 1 }

    /** Tickets left for a tier (or the whole event when it has no tiers); null = no limit. */
    fun ticketsLeft(ev: JsonObject, tier: Tier?): Int? {
        val id = ev.str("id")!!
        val overall = ev.int("capacity")?.let { it - sold(id, null) }
        val inTier = tier?.let { it.quantity - sold(id, it.name) }
        return listOfNotNull(overall, inTier).minOrNull()?.coerceAtLeast(0)
    }

    private fun tierOf(ev: JsonObject, name: String?): Tier? {
        val ts = tiers(ev)
        if (ts.isEmpty()) return null
        if (name.isNullOrBlank()) return ts.singleOrNull() ?: throw BizError("Please choose a ticket type")
        return ts.firstOrNull { it.name.equals(name.trim(), true) } ?: throw BizError("Unknown ticket type: $name")
    }

    private fun quoteEvent(b: JsonObject): Quote {
        val ev = row("events", itemId(b)) ?: throw BizError("This event could not be found")
        eventClosed(ev)?.let { throw BizError(it) }
        val tier = tierOf(ev, b.str("ticketType"))
        val qty = b.int("quantity") ?: b.int("numberOfSeats") ?: 1
        if (qty < 1 || qty > Settings.maxTicketsPerBooking) throw BizError("You can book 1 to ${Settings.maxTicketsPerBooking} tickets at a time")
        val left = ticketsLeft(ev, tier)
        if (left != null && left == 0) throw BizError(if (tier != null) "${tier.name} tickets are sold out" else "This event is sold out")
        if (left != null && qty > left) throw BizError("Only $left tickets left")
        val holders = holders(b)
        val forOther = b.str("bookedFor").equals("other", true)
        if (forOther && holders == null) throw BizError("Please add the details of the ticket holders")
        holders?.let { hs ->
            if (hs.size > qty) throw BizError("There are more ticket holders than tickets")
            if (hs.any { it.name.isBlank() }) throw BizError("Please enter a name for every ticket holder")
            if (hs.any { !it.email.isNullOrBlank() && !validEmail(it.email) }) throw BizError("Please enter a valid e-mail for every ticket holder")
        }
        val price = tier?.price ?: ev.dbl("price") ?: 0.0
        val label = tier?.name ?: "General admission"
        return Quote(price * qty, listOf(Line("$label × $qty", money(price * qty)))) {
            title = ev.str("title") ?: ""; subtitle = ev.str("location") ?: ""
            tripDescription = "$label × $qty"; departureTime = ev.str("event_date") ?: ev.str("start_time")
            numberOfSeats = qty; quantity = qty; ticketType = tier?.name
        }
    }

    // ---- cars -----------------------------------------------------------------------------

    private fun carDays(b: BookingRec): ClosedRange<LocalDate>? {
        val start = Clock.day(b.startDate) ?: return null
        return start..start.plusDays(((b.numberOfDays ?: 1) - 1).toLong())
    }

    /** Why a car can't be had from start to end (days, inclusive), or null when it can. */
    fun carFree(car: JsonObject, start: LocalDate, end: LocalDate, ignore: BookingRec? = null): String? {
        val status = car.str("status")
        if (status == "rented") return "This car is currently rented"
        if (status != null && status != "available" || status == null && car.bool("is_available") == false) return "This car is not available right now"
        val id = car.str("id")
        val clash = all.any { bk ->
            bk !== ignore && bk.active && bk.bookingType == "CAR" && bk.itemId == id &&
                carDays(bk)?.let { it.start <= end && start <= it.endInclusive } == true
        }
        return if (clash) "This car is not available for those dates" else null
    }

    private fun futureDay(s: String?, what: String): LocalDate {
        val day = Clock.day(s) ?: throw BizError("Please choose the $what date")
        if (day.isBefore(Clock.today())) throw BizError("The $what date can't be in the past")
        return day
    }

    private fun quoteCar(b: JsonObject): Quote {
        val car = row("car_rentals", itemId(b)) ?: throw BizError("This car could not be found")
        val start = futureDay(b.str("startDate"), "pick-up")
        val days = b.int("numberOfDays") ?: b.int("days") ?: 1
        if (days !in 1..60) throw BizError("A rental runs from 1 to 60 days")
        carFree(car, start, start.plusDays(days - 1L))?.let { throw BizError(it) }
        val rate = car.dbl("daily_rate") ?: 0.0
        val chauffeur = b.bool("includeChauffeur") == true
        val outOfTown = b.bool("outOfTown") == true
        val lines = mutableListOf(Line("Rental: $days day(s) × ${money(rate)}", money(rate * days)))
        if (chauffeur) lines += Line("Chauffeur: $days day(s) × ${money(Settings.carChauffeurPerDay)}", money(Settings.carChauffeurPerDay * days))
        if (outOfTown) lines += Line("Out-of-town fee", money(Settings.carOutOfTownFee))
        val total = rate * days + (if (chauffeur) Settings.carChauffeurPerDay * days else 0.0) + (if (outOfTown) Settings.carOutOfTownFee else 0.0)
        val make = car.str("make")?.trim().orEmpty()
        val model = car.str("model_name").orEmpty()
        val name = if (make.isNotEmpty() && !model.startsWith(make, true)) "$make $model" else model
        return Quote(total, lines) {
            title = listOfNotNull(car.int("year")?.takeIf { it > 0 }?.toString(), name).joinToString(" ")
            subtitle = car.str("category") ?: ""
            tripDescription = "$days day(s) from $start"
            startDate = start.toString(); numberOfDays = days; includeChauffeur = chauffeur; this.outOfTown = outOfTown
            bookingTime = b.str("bookingTime"); departureTime = listOfNotNull(start.toString(), b.str("bookingTime")).joinToString(" ")
            licensePlate = car.str("license_plate")
        }
    }

    // ---- stays ----------------------------------------------------------------------------

    private fun nightsOf(bk: BookingRec): ClosedRange<LocalDate>? {
        val start = Clock.day(bk.checkInDay) ?: return null
        return start..start.plusDays(((bk.numberOfNights ?: 1) - 1).toLong())
    }

    fun homeFree(home: JsonObject, checkIn: LocalDate, nights: Int): String? {
        if (home.bool("available") == false) return "This stay is not available right now"
        val last = checkIn.plusDays(nights - 1L)
        val clash = all.any { bk ->
            bk.active && bk.bookingType == "HOME" && bk.itemId == home.str("id") &&
                nightsOf(bk)?.let { it.start <= last && checkIn <= it.endInclusive } == true
        }
        return if (clash) "This stay is already booked for those nights" else null
    }

    private fun quoteHome(b: JsonObject): Quote {
        val home = row("homes", itemId(b)) ?: throw BizError("This stay could not be found")
        val checkIn = futureDay(b.str("checkInDay") ?: b.str("startDate"), "check-in")
        val nights = b.int("numberOfNights") ?: b.int("nights") ?: 1
        if (nights !in 1..30) throw BizError("A stay runs from 1 to 30 nights")
        homeFree(home, checkIn, nights)?.let { throw BizError(it) }
        val rate = home.dbl("price_per_night") ?: 0.0
        val keeping = b.bool("housekeeping") == true
        val lines = mutableListOf(Line("$nights night(s) × ${money(rate)}", money(rate * nights)))
        if (keeping) lines += Line("Housekeeping", money(Settings.homeHousekeepingFee))
        return Quote(rate * nights + if (keeping) Settings.homeHousekeepingFee else 0.0, lines) {
            title = home.str("title") ?: ""
            subtitle = listOfNotNull(home.str("location"), home.str("city")).distinct().joinToString(", ")
            tripDescription = "$nights night(s) from $checkIn"
            checkInDay = checkIn.toString(); checkInTime = b.str("checkInTime"); numberOfNights = nights; housekeeping = keeping
        }
    }

    // ---- buses ----------------------------------------------------------------------------

    private fun travelDay(b: JsonObject): String = Clock.day(b.str("departureTime"))?.toString() ?: ""

    fun seatsLeft(route: JsonObject, day: String): Int = (route.int("available_seats") ?: 40) - all.filter {
        it.active && it.bookingType == "BUS" && it.itemId == route.str("id") && (it.startDate ?: "") == day
    }.sumOf { it.numberOfSeats ?: 1 }

    private fun quoteBus(b: JsonObject): Quote {
        val route = row("bus_routes", itemId(b)) ?: throw BizError("This bus route could not be found")
        val day = travelDay(b)
        if (day.isNotEmpty() && LocalDate.parse(day).isBefore(Clock.today())) throw BizError("This bus has already departed")
        val seats = b.int("numberOfSeats") ?: b.int("seats") ?: b.int("quantity") ?: 1
        if (seats < 1 || seats > Settings.maxSeatsPerBooking) throw BizError("You can book 1 to ${Settings.maxSeatsPerBooking} seats at a time")
        val left = seatsLeft(route, day).coerceAtLeast(0)
        if (left == 0) throw BizError("This bus is full")
        if (seats > left) throw BizError("Only $left seats left on this bus")
        val price = route.dbl("price") ?: 0.0
        val company = row("bus_companies", route.str("company_id"))
        val path = "${route.str("origin")} → ${route.str("destination")}"
        return Quote(price * seats, listOf(Line("$path: $seats seat(s) × ${money(price)}", money(price * seats)))) {
            title = company?.str("name") ?: "Bus"; subtitle = route.str("bus_type") ?: ""
            this.route = path; tripDescription = "${route.str("origin")} to ${route.str("destination")}"
            departureTime = b.str("departureTime") ?: route.str("departure_time")
            numberOfSeats = seats; quantity = seats; startDate = day
        }
    }

    /** The ticket holders, passengers or guests the request names; null when it names none. */
    private fun holders(b: JsonObject): List<Holder>? =
        b.arr("attendees")?.map { json.decodeFromJsonElement<Holder>(it) }?.takeIf { it.isNotEmpty() }

    /** Every kind's quote, which also keeps whom the booking is for, its holders and its delivery e-mail once that is valid. */
    fun quote(b: JsonObject): Quote {
        val q = when (b.str("bookingType")?.trim()?.uppercase()) {
            "EVENT" -> quoteEvent(b)
            "CAR" -> quoteCar(b)
            "HOME" -> quoteHome(b)
            "BUS" -> quoteBus(b)
            else -> throw BizError("Unknown booking type: ${b.str("bookingType")}")
        }
        b.str("ticketDelivery")?.takeIf { it.isNotBlank() && !validEmail(it) }?.let { throw BizError("Please enter a valid e-mail for ticket delivery") }
        val holders = holders(b)
        return Quote(q.amount, q.lines) {
            q.fill(this)
            bookedFor = b.str("bookedFor"); attendees = holders; ticketDelivery = b.str("ticketDelivery")
        }
    }

    // ---- availability ---------------------------------------------------------------------

    fun availability(b: JsonObject): JsonObject = when (b.str("bookingType")?.trim()?.uppercase()) {
        "EVENT" -> {
            val ev = row("events", itemId(b)) ?: throw BizError("This event could not be found")
            val closed = eventClosed(ev)
            val tier = tierOf(ev, b.str("ticketType")?.takeIf { tiers(ev).isNotEmpty() })
            val left = if (closed != null) 0 else ticketsLeft(ev, tier)
            obj("success" to true, "available" to (left ?: 9999), "capacity" to (tier?.quantity ?: ev.int("capacity")),
                "ticketType" to tier?.name, "bookable" to (closed == null && left != 0), "reason" to closed,
                "tiers" to tiers(ev).map { t -> obj("name" to t.name, "price" to t.price, "quantity" to t.quantity,
                    "available" to if (closed != null) 0 else ticketsLeft(ev, t)) })
        }
        "CAR" -> {
            val car = row("car_rentals", itemId(b)) ?: throw BizError("This car could not be found")
            val start = futureDay(b.str("startDate"), "pick-up")
            val days = (b.int("days") ?: b.int("numberOfDays") ?: 1).coerceAtLeast(1)
            val reason = carFree(car, start, start.plusDays(days - 1L))
            obj("success" to true, "available" to (reason == null), "reason" to reason)
        }
        "HOME" -> {
            val home = row("homes", itemId(b)) ?: throw BizError("This stay could not be found")
            val checkIn = futureDay(b.str("checkInDay") ?: b.str("startDate"), "check-in")
            val reason = homeFree(home, checkIn, (b.int("nights") ?: b.int("numberOfNights") ?: 1).coerceAtLeast(1))
            obj("success" to true, "available" to (reason == null), "reason" to reason)
        }
        "BUS" -> {
            val route = row("bus_routes", itemId(b)) ?: throw BizError("This bus route could not be found")
            obj("success" to true, "available" to seatsLeft(route, travelDay(b)).coerceAtLeast(0),
                "capacity" to (route.int("available_seats") ?: 40))
        }
        else -> throw BizError("Unknown booking type: ${b.str("bookingType")}")
    }

    // ---- lifecycle ------------------------------------------------------------------------

    fun newReference(): String {
        while (true) { val r = "ET-${randomRef(6)}"; if (find(r) == null) return r }
    }

    /** When the booked service starts (event start, pick-up, check-in, departure), if known. */
    fun startOf(b: BookingRec): Instant? = when (b.bookingType) {
        "EVENT" -> row("events", b.itemId)?.let { Clock.parse(it.str("start_time")) } ?: Clock.parse(b.departureTime)
        "CAR" -> Clock.day(b.startDate)?.atTime(time(b.bookingTime))?.toInstant(Clock.LUSAKA)
        "HOME" -> Clock.day(b.checkInDay)?.atTime(time(b.checkInTime))?.toInstant(Clock.LUSAKA)
        "BUS" -> Clock.day(b.startDate)?.atTime(time(row("bus_routes", b.itemId)?.str("departure_time")))?.toInstant(Clock.LUSAKA)
        else -> null
    }

    private fun time(s: String?): LocalTime = s?.trim()?.let { runCatching { LocalTime.parse(it.take(5)) }.getOrNull() } ?: LocalTime.MIDNIGHT

    /** Cancels a caller's booking when the rules allow it; returns the refusal otherwise. */
    fun cancel(b: BookingRec): String? {
        when (b.status) {
            "cancelled" -> return "This booking is already cancelled"
            "failed", "completed" -> return "This booking can no longer be cancelled"
        }
        if (b.checkedInAt != null) return "This ticket has already been used"
        if (startOf(b)?.isBefore(Instant.now()) == true) return "This booking has already started and can no longer be cancelled"
        b.status = "cancelled"; b.cancelledAt = Clock.nowMs()
        b.prompts.filter { it.status == "PENDING" }.forEach { it.status = "CANCELLED" }
        if (b.paymentStatus == "PENDING") b.paymentStatus = "UNPAID"
        return null
    }

    /** Settles the outstanding payment prompt (the billing provider's callback). */
    fun settle(b: BookingRec, paid: Boolean, reason: String?) {
        val prompt = b.prompts.lastOrNull { it.status == "PENDING" }
        if (paid) {
            prompt?.status = "PAID"
            b.paymentStatus = "PAID"; b.paidAt = Clock.nowMs(); b.failureReason = null
            b.paymentReference = prompt?.reference ?: b.paymentReference
            if (b.status == "pending" || b.status == "failed") b.status = "confirmed"
            notifyConfirmed(b)
        } else {
            prompt?.status = "FAILED"
            b.paymentStatus = "FAILED"
            b.failureReason = reason?.takeIf { it.isNotBlank() } ?: "The payment was declined"
        }
    }

    fun notifyConfirmed(b: BookingRec) {
        if (b.userId.isEmpty()) return
        val t = Db.table("notifications") ?: return
        Db.insert(t, obj("user_id" to b.userId, "type" to "booking", "title" to "Booking confirmed",
            "body" to "Your booking ${b.bookingId} for ${if (b.bookingType == "BUS") b.route ?: b.title else b.title} is confirmed. " +
                "Ticket ${b.ticketRef}.", "route" to "bookings"))
    }

    private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    fun validEmail(s: String?) = s != null && EMAIL.matches(s.trim())
}

private fun JsonArray?.orEmpty(): List<JsonElement> = this ?: emptyList()
