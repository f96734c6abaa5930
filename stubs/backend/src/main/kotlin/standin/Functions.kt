// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// Edge functions (/functions/v1/{name}): bookings (availability, quote, create, list, status,
// cancel), booking-documents and lenco-pay. They answer HTTP 200 with {"success": ..., "error": ...};
// only a request without a valid project key or bearer is turned away by the "gateway" (401).
// The user is the one of the x-user-token header, else of a user JWT in Authorization.
package standin

import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.header
import io.ktor.server.routing.Route
import io.ktor.server.routing.post
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

object Functions {
    /** The signed-in user, or why a presented user token was not accepted. */
    private class Who(val user: Caller.User?, val rejected: Boolean, val installId: String?)

    private fun who(call: ApplicationCall): Who {
        // The gateway checks the project key and that a bearer JWT is well signed and unexpired,
        // as Supabase's does; whether its session is still alive matters only for the user below.
        val apikey = call.request.header("apikey")
        val bearer = call.request.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: apikey
        if ((apikey != null && !Auth.isKey(apikey)) || bearer == null || (!Auth.isKey(bearer) && Jwt.verify(bearer) == null)) {
            throw HttpError(401, obj("code" to 401, "message" to "Invalid JWT"))
        }
        val token = call.request.header("x-user-token")?.takeIf { it.isNotBlank() } ?: bearer.takeIf { !Auth.isKey(it) }
        val user = token?.let(Auth::userFromToken)
        return Who(user, token != null && user == null, call.request.header("x-install-id"))
    }

    private fun requireUser(w: Who): Caller.User = w.user
        ?: throw BizError(if (w.rejected) "Your session has expired. Please sign in again." else "Please sign in to continue.")

    private fun ok(vararg pairs: Pair<String, Any?>) = obj("success" to true, *pairs)

    // ---- bookings -------------------------------------------------------------------------

    private fun createReply(b: BookingRec, guest: Boolean) = ok(
        "bookingId" to b.bookingId, "reference" to b.bookingId, "amount" to b.amount, "currency" to b.currency,
        "ticketRef" to b.ticketRef, "bookingType" to b.bookingType, "status" to b.status, "paymentStatus" to b.paymentStatus,
        "free" to (b.amount.toDouble() == 0.0), "lines" to b.lines,
    ).let { if (guest) it.with("accessToken" to b.accessToken) else it }

    private fun create(w: Who, input: JsonObject): JsonObject {
        if (w.rejected) throw BizError("Your session has expired. Please sign in again.")
        val user = w.user
        val callerKey = user?.id ?: "guest:${w.installId ?: "unknown"}"
        val requestId = input.str("clientRequestId")?.takeIf { it.isNotBlank() }
        requestId?.let { id -> Bookings.all.firstOrNull { it.clientRequestId == id && it.callerKey == callerKey }?.let { return createReply(it, user == null) } }
        val q = Bookings.quote(input)
        var name = input.str("customerName")?.trim()?.takeIf { it.isNotEmpty() }
        var email = input.str("customerEmail")?.trim()?.takeIf { it.isNotEmpty() }
        var phone = input.str("customerPhone")?.trim()?.takeIf { it.isNotEmpty() }
        if (user != null) {
            val account = Auth.users.getValue(user.id)
            val profile = Db.table("profiles")?.byId(user.id)
            name = name ?: profile?.str("name")?.takeIf { it.isNotBlank() } ?: account.metadata.str("name")
            email = email ?: account.email
            phone = phone ?: profile?.str("phone")?.takeIf { it.isNotBlank() } ?: account.metadata.str("phone")
        } else if (name == null || email == null || phone == null) {
            throw BizError("Please enter your name, e-mail and phone number")
        }
        if (!Bookings.validEmail(email)) throw BizError("Please enter a valid e-mail address")
        if (phone != null && phone.count { it.isDigit() } !in 9..12) throw BizError("Please enter a valid phone number")
        val free = q.amount == 0.0
        val b = BookingRec(
            bookingId = Bookings.newReference(), userId = user?.id ?: "", customerName = name, customerEmail = email,
            customerPhone = phone, bookingType = input.str("bookingType")!!.trim().uppercase(), amount = money(q.amount),
            status = if (free) "confirmed" else "pending", paymentStatus = if (free) "PAID" else "UNPAID",
            paymentMethod = if (free) "free" else "mobile_money", timestamp = Clock.nowMs(), paidAt = if (free) Clock.nowMs() else null,
            ticketRef = "TKT-${randomRef(8)}", itemId = input.str("itemId") ?: input.str("eventId") ?: "", lines = q.lines,
            clientRequestId = requestId, callerKey = callerKey, accessToken = if (user == null) randomToken() else null,
        )
        q.fill(b)
        input.str("title")?.takeIf { it.isNotBlank() && b.title.isBlank() }?.let { b.title = it }
        Bookings.all += b
        if (free) Bookings.notifyConfirmed(b)
        return createReply(b, user == null)
    }

    private fun bookings(w: Who, body: JsonObject): JsonObject = when (body.str("action")) {
        "availability" -> Bookings.availability(body.obj("booking") ?: body)
        "quote" -> {
            val q = Bookings.quote(body.obj("booking") ?: body)
            ok("amount" to money(q.amount), "currency" to "ZMW", "lines" to q.lines)
        }
        "create" -> create(w, body.obj("booking") ?: body)
        "list" -> {
            val me = requireUser(w)
            ok("bookings" to JsonArray(Bookings.all.filter { it.userId == me.id }.sortedByDescending { it.timestamp }.map { it.publicJson() }))
        }
        "status" -> {
            val b = Bookings.find(body.str("bookingId")) ?: throw BizError("Booking not found")
            ok("bookingId" to b.bookingId, "bookingStatus" to b.status, "paymentStatus" to b.paymentStatus, "ticketRef" to b.ticketRef,
                "amount" to b.amount, "currency" to b.currency, "failureReason" to b.failureReason, "paidAt" to b.paidAt)
        }
        "cancel" -> {
            val me = requireUser(w)
            val b = Bookings.find(body.str("bookingId"))?.takeIf { it.userId == me.id } ?: throw BizError("Booking not found")
            Bookings.cancel(b)?.let { throw BizError(it) }
            ok("bookingId" to b.bookingId, "status" to b.status, "paymentStatus" to b.paymentStatus, "refundDue" to b.paid)
        }
        null -> throw BizError("Missing action")
        else -> throw BizError("Unknown action: ${body.str("action")}")
    }

    // ---- documents ------------------------------------------------------------------------

    fun issued(b: BookingRec) = b.paid && b.status != "cancelled"

    fun docUrl(b: BookingRec, kind: String) = "${Env.baseUrl}/standin/docs/${b.bookingId}/$kind.pdf"

    private fun documents(w: Who, body: JsonObject): JsonObject {
        val me = requireUser(w)
        val b = Bookings.find(body.str("bookingId"))?.takeIf { it.userId == me.id } ?: throw BizError("Booking not found")
        if (!issued(b)) return ok("issued" to false, "bookingId" to b.bookingId,
            "reason" to if (b.status == "cancelled") "This booking was cancelled" else "Your ticket is issued once your payment is received")
        return ok("issued" to true, "bookingId" to b.bookingId, "version" to b.documentsVersion, "ticketRef" to b.ticketRef,
            "ticketUrl" to docUrl(b, "ticket"), "receiptUrl" to docUrl(b, "receipt"))
    }

    // ---- payment prompts ------------------------------------------------------------------

    private val PHONE = Regex("^\\+260([79][5-7])\\d{7}$")

    private fun pay(w: Who, body: JsonObject): JsonObject {
        val b = Bookings.find(body.str("booking_id")) ?: throw BizError("Booking not found")
        if (b.userId.isNotEmpty()) {
            if (w.user?.id != b.userId) throw BizError(if (w.rejected) "Your session has expired. Please sign in again." else "Please sign in to pay for this booking")
        } else if (body.str("access_token") == null || body.str("access_token") != b.accessToken) {
            throw BizError("This payment link is not valid. Please start the booking again.")
        }
        when {
            b.status == "cancelled" -> throw BizError("This booking was cancelled")
            b.paid -> throw BizError("This booking is already paid")
            b.amount.toDouble() == 0.0 -> throw BizError("This booking is free; there is nothing to pay")
        }
        val phone = body.str("phone_number")?.replace(" ", "") ?: ""
        val m = PHONE.matchEntire(phone) ?: throw BizError("Please enter a valid Zambian mobile number")
        val operator = when (m.groupValues[1][1]) { '7' -> "airtel"; '6' -> "mtn"; else -> "zamtel" }
        // The app sends a name only for guest checkout; a member's full_name comes empty.
        if (b.userId.isEmpty() && body.str("full_name").isNullOrBlank()) throw BizError("Please enter the name on the mobile money account")
        // No prompt leaves this process. A new Prompt is only recorded on the booking, and any
        // pending one is marked SUPERSEDED, even though the reply says a prompt was sent to the
        // phone. A real mobile money payment would push the prompt to the handset.
        b.prompts.filter { it.status == "PENDING" }.forEach { it.status = "SUPERSEDED" }
        val prompt = Prompt("LNC-${randomRef(10)}", phone, operator, body.str("full_name"), body.str("email"), Clock.nowMs())
        b.prompts += prompt
        b.paymentStatus = "PENDING"; b.paymentReference = prompt.reference; b.failureReason = null
        if (b.status == "failed") b.status = "pending"
        return ok("status" to "pay-offline", "message" to "A payment prompt was sent to $phone. Approve it on your phone to pay.",
            "reference" to prompt.reference, "bookingId" to b.bookingId, "amount" to b.amount, "currency" to b.currency,
            "operator" to operator, "paymentStatus" to b.paymentStatus)
    }

    fun routes(root: Route) = root.post("/functions/v1/{name}") {
        call.api {
            val name = call.parameters["name"]!!
            if (name !in setOf("bookings", "booking-documents", "lenco-pay")) throw HttpError(404, obj("code" to "NOT_FOUND", "message" to "Requested function was not found"))
            val w = who(call)
            val body = runCatching { call.bodyObject() }.getOrNull()
            val reply = try {
                if (body == null) throw BizError("The request body must be a JSON object")
                synchronized(Db.lock) {
                    when (name) {
                        "bookings" -> bookings(w, body)
                        "booking-documents" -> documents(w, body)
                        else -> pay(w, body)
                    }
                }
            } catch (e: BizError) {
                obj("success" to false, "error" to e.message)
            }
            reply
        }
    }
}
