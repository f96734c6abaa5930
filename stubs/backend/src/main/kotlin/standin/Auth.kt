// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// Auth (/auth/v1), shaped after GoTrue as supabase-kt 2.6.1 calls it: sign-up with a 6-digit code
// "mailed" to an outbox, verify, resend, recover, password and refresh grants, get/update user and
// logout. Access tokens are HS256 JWTs (sub = user id, session_id = the session) and die with
// their session.
package standin

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.header
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Who is calling, from the Authorization bearer (or the apikey header when there is none). */
sealed class Caller {
    object Anon : Caller()
    object Service : Caller()
    data class User(val id: String, val sessionId: String, val token: String) : Caller()

    val userId: String? get() = (this as? User)?.id
}

object Jwt {
    private val enc = Base64.getUrlEncoder().withoutPadding()
    private val dec = Base64.getUrlDecoder()

    private fun mac(data: String): ByteArray = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(Settings.jwtSecret.toByteArray(), "HmacSHA256"))
        doFinal(data.toByteArray())
    }

    fun sign(claims: JsonObject): String {
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = enc.encodeToString(claims.toString().toByteArray())
        return "$head.$body.${enc.encodeToString(mac("$head.$body"))}"
    }

    /** The claims of a well-signed, unexpired token, else null. */
    fun verify(token: String): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        val sig = runCatching { dec.decode(parts[2]) }.getOrNull() ?: return null
        if (!MessageDigest.isEqual(sig, mac("${parts[0]}.${parts[1]}"))) return null
        val claims = runCatching { json.parseToJsonElement(String(dec.decode(parts[1]))).jsonObject }.getOrNull() ?: return null
        val exp = claims.long("exp") ?: return null
        return if (exp * 1000 > Clock.nowMs()) claims else null
    }
}

class User(
    val id: String,
    var email: String,
    var password: String,
    var metadata: JsonObject,
    val createdAt: String,
    var confirmedAt: String?,
) {
    var updatedAt: String = createdAt
    var lastSignInAt: String? = null
    var confirmationSentAt: String? = null
    var recoverySentAt: String? = null

    fun toJson(): JsonObject = obj(
        "id" to id, "aud" to "authenticated", "role" to "authenticated", "email" to email,
        "email_confirmed_at" to confirmedAt, "phone" to "", "confirmed_at" to confirmedAt,
        "confirmation_sent_at" to confirmationSentAt, "recovery_sent_at" to recoverySentAt,
        "last_sign_in_at" to lastSignInAt,
        "app_metadata" to obj("provider" to "email", "providers" to listOf("email")),
        "user_metadata" to metadata.with("email" to email, "sub" to id, "email_verified" to (confirmedAt != null)),
        "identities" to listOf(obj(
            "identity_id" to id, "id" to id, "user_id" to id, "provider" to "email",
            "identity_data" to obj("email" to email, "email_verified" to (confirmedAt != null), "phone_verified" to false, "sub" to id),
            "created_at" to createdAt, "updated_at" to updatedAt, "last_sign_in_at" to lastSignInAt, "email" to email,
        )),
        "created_at" to createdAt, "updated_at" to updatedAt, "is_anonymous" to false,
    )
}

data class Mail(val email: String, val type: String, val code: String, val sentAt: String)

object Auth {
    private class Otp(val code: String, val expiresAt: Long)
    private class Refresh(val sessionId: String, var revokedAt: Long? = null, var next: String? = null)

    val users = LinkedHashMap<String, User>()
    private val sessions = LinkedHashMap<String, String>() // session id -> user id
    private val refreshTokens = HashMap<String, Refresh>()
    private val otps = HashMap<Pair<String, String>, Otp>() // (email, "signup"|"recovery") -> code
    val outbox = mutableListOf<Mail>()

    /** A rotated refresh token may be presented again this long (as GoTrue's reuse interval). */
    private const val REUSE_MS = 10_000L

    fun load(seed: JsonObject) {
        // Every user, session, refresh token and code lives only in memory and is wiped by each
        // load, unlike GoTrue, which keeps them in its database.
        users.clear(); sessions.clear(); refreshTokens.clear(); otps.clear(); outbox.clear()
        seed.arr("users")?.forEach {
            val u = it.jsonObject
            val created = u.str("created_at") ?: Clock.nowIso()
            val user = User(u.str("id")!!, u.str("email")!!.lowercase(), u.str("password")!!,
                u.obj("user_metadata") ?: JsonObject(emptyMap()), created,
                if (u.bool("confirmed") == true) created else null)
            users[user.id] = user
        }
    }

    fun userByEmail(email: String?): User? = email?.trim()?.lowercase()?.let { e -> users.values.firstOrNull { it.email == e } }

    // ---- callers --------------------------------------------------------------------------

    /** The caller of a user JWT whose session is still alive, else null. */
    fun userFromToken(token: String?): Caller.User? {
        val claims = token?.let(Jwt::verify) ?: return null
        val sid = claims.str("session_id") ?: return null
        val uid = claims.str("sub") ?: return null
        return synchronized(Db.lock) {
            if (sessions[sid] == uid && users.containsKey(uid)) Caller.User(uid, sid, token) else null
        }
    }

    fun isKey(s: String?) = s == Settings.anonKey || s == Settings.serviceKey

    /** Resolves the caller of a request, or null when the presented credentials are not valid. */
    fun caller(call: ApplicationCall): Caller? {
        val apikey = call.request.header("apikey")
        val bearer = call.request.header("Authorization")?.removePrefix("Bearer ")?.removePrefix("bearer ")?.trim()
        if (apikey != null && !isKey(apikey)) return null
        return when (val token = bearer ?: apikey) {
            null -> null
            Settings.serviceKey -> Caller.Service
            Settings.anonKey -> Caller.Anon
            else -> userFromToken(token)
        }
    }

    // ---- sessions -------------------------------------------------------------------------

    private fun accessToken(user: User, sid: String): String {
        val now = Clock.nowMs() / 1000
        return Jwt.sign(obj(
            "aud" to "authenticated", "iss" to "${Env.baseUrl}/auth/v1", "sub" to user.id, "email" to user.email,
            "phone" to "", "role" to "authenticated", "aal" to "aal1", "session_id" to sid, "is_anonymous" to false,
            "iat" to now, "exp" to now + Settings.accessTokenTtl,
            "app_metadata" to obj("provider" to "email", "providers" to listOf("email")),
            "user_metadata" to user.metadata, "amr" to listOf(obj("method" to "password", "timestamp" to now)),
        ))
    }

    private fun sessionJson(user: User, sid: String, refresh: String): JsonObject {
        val now = Clock.nowMs() / 1000
        return obj(
            "access_token" to accessToken(user, sid), "token_type" to "bearer",
            "expires_in" to Settings.accessTokenTtl, "expires_at" to now + Settings.accessTokenTtl,
            "refresh_token" to refresh, "user" to user.toJson(),
        )
    }

    private fun newSession(user: User): JsonObject {
        val sid = uuid()
        sessions[sid] = user.id
        val refresh = randomToken(16)
        refreshTokens[refresh] = Refresh(sid)
        user.lastSignInAt = Clock.nowIso()
        return sessionJson(user, sid, refresh)
    }

    private fun endSessions(ids: Collection<String>) {
        ids.toList().forEach { sessions.remove(it) }
        refreshTokens.values.removeIf { it.sessionId in ids }
    }

    // ---- codes ----------------------------------------------------------------------------

    private fun mail(user: User, type: String) {
        val code = randomDigits(6)
        otps[user.email to type] = Otp(code, Clock.nowMs() + Settings.otpTtl * 1000)
        val now = Clock.nowIso()
        if (type == "signup") user.confirmationSentAt = now else user.recoverySentAt = now
        outbox += Mail(user.email, type, code, now)
        // Codes are kept in the in-memory outbox and printed to the console, never e-mailed as
        // GoTrue does, so tests read them from outbox.
        println("[standin] mail to ${user.email}: $type code $code")
    }

    private fun takeCode(email: String, type: String, code: String): Boolean {
        val otp = otps[email to type] ?: return false
        if (otp.expiresAt < Clock.nowMs() || otp.code != code.trim()) return false
        otps.remove(email to type)
        return true
    }

    // ---- errors ---------------------------------------------------------------------------

    /** GoTrue's error body; supabase-kt turns error_code + msg into AuthRestException(message = msg). */
    fun error(status: Int, code: String, msg: String, extra: JsonObject? = null): HttpError {
        var body = obj("code" to status, "error_code" to code, "msg" to msg)
        if (extra != null) body = body.with(extra)
        return HttpError(status, body)
    }

    private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    private fun checkPassword(password: String?) {
        if (password == null || password.length < Settings.minPasswordLength) throw error(422, "weak_password",
            "Password should be at least ${Settings.minPasswordLength} characters.",
            obj("weak_password" to obj("reasons" to listOf("length"))))
    }

    private fun requireUser(call: ApplicationCall): Caller.User {
        val bearer = call.request.header("Authorization")?.removePrefix("Bearer ")?.trim()
            ?: throw error(401, "no_authorization", "This endpoint requires a Bearer token")
        val claims = Jwt.verify(bearer) ?: throw error(401, "bad_jwt", "invalid JWT: unable to parse or verify signature, token is expired or invalid")
        return userFromToken(bearer)
            ?: throw error(401, "session_not_found", "Session from session_id claim in JWT does not exist (${claims.str("session_id")})")
    }

    // ---- routes ---------------------------------------------------------------------------

    fun routes(root: Route) = root.route("/auth/v1") {
        get("/health") { call.sendJson(obj("version" to "standin", "name" to "GoTrue", "description" to "EasyTicket stand-in")) }
        get("/settings") {
            // A fixed answer whatever the setup, unlike GoTrue, which reports its own
            // configuration here.
            call.sendJson(obj("external" to obj("email" to true, "phone" to false), "disable_signup" to false,
                "mailer_autoconfirm" to false, "phone_autoconfirm" to false))
        }

        post("/signup") {
            call.api(::authKey) {
                val body = call.bodyObject()
                val email = body.str("email")?.trim()?.lowercase()
                val password = body.str("password")
                if (email == null || !EMAIL.matches(email)) throw error(400, "validation_failed", "Unable to validate email address: invalid format")
                checkPassword(password)
                val data = body.obj("data") ?: JsonObject(emptyMap())
                synchronized(Db.lock) {
                    val existing = userByEmail(email)
                    val user = when {
                        existing?.confirmedAt != null -> throw error(422, "user_already_exists", "User already registered")
                        existing != null -> existing.apply {
                            this.password = password!!; metadata = metadata.with(data); updatedAt = Clock.nowIso()
                        }
                        else -> User(uuid(), email, password!!, data, Clock.nowIso(), null).also { u ->
                            users[u.id] = u
                            // As the usual handle_new_user trigger: a profiles row per new user.
                            Db.table("profiles")?.let { t ->
                                Db.insert(t, obj("id" to u.id, "email" to email, "name" to data.str("name"), "phone" to data.str("phone")))
                            }
                        }
                    }
                    mail(user, "signup")
                    user.toJson()
                }
            }
        }

        post("/resend") {
            call.api(::authKey) {
                val body = call.bodyObject()
                val type = body.str("type")
                if (type != "signup" && type != "email_change") throw error(400, "validation_failed", "Missing one of these types: signup, email_change, sms, phone_change")
                synchronized(Db.lock) {
                    // Only unconfirmed users get a new code, and it is always a sign-up code, even
                    // for type email_change. GoTrue would resend the pending e-mail-change
                    // confirmation instead.
                    userByEmail(body.str("email"))?.takeIf { it.confirmedAt == null }?.let { mail(it, "signup") }
                }
                obj("message_id" to null)
            }
        }

        post("/recover") {
            call.api(::authKey) {
                val email = call.bodyObject().str("email")
                if (email == null || !EMAIL.matches(email.trim())) throw error(400, "validation_failed", "Unable to validate email address: invalid format")
                synchronized(Db.lock) { userByEmail(email)?.let { mail(it, "recovery") } }
                obj()
            }
        }

        post("/verify") {
            call.api(::authKey) {
                val body = call.bodyObject()
                val type = body.str("type")
                val codeType = when (type) {
                    "signup", "email", "magiclink", "invite" -> "signup"
                    "recovery" -> "recovery"
                    else -> throw error(400, "validation_failed", "Verify requires a verification type")
                }
                val token = body.str("token") ?: throw error(400, "validation_failed", "Verify requires either a token or a token hash")
                synchronized(Db.lock) {
                    val user = userByEmail(body.str("email"))
                    // "email" codes are sign-up codes for unconfirmed users, as in GoTrue.
                    val ok = user != null && (takeCode(user.email, codeType, token) ||
                        (type == "email" && takeCode(user.email, "recovery", token)))
                    if (!ok) throw error(403, "otp_expired", "Token has expired or is invalid")
                    user!!
                    if (user.confirmedAt == null) user.confirmedAt = Clock.nowIso()
                    newSession(user)
                }
            }
        }

        post("/token") {
            call.api(::authKey) {
                val body = call.bodyObject()
                when (call.request.queryParameters["grant_type"]) {
                    "password" -> synchronized(Db.lock) {
                        val user = userByEmail(body.str("email"))
                        if (user == null || user.password != body.str("password")) throw error(400, "invalid_credentials", "Invalid login credentials")
                        if (user.confirmedAt == null) throw error(400, "email_not_confirmed", "Email not confirmed")
                        newSession(user)
                    }
                    "refresh_token" -> synchronized(Db.lock) {
                        val token = body.str("refresh_token") ?: throw error(400, "validation_failed", "refresh_token required")
                        val r = refreshTokens[token]
                        val uid = r?.let { sessions[it.sessionId] }
                        val user = uid?.let { users[it] }
                        val reusable = r?.revokedAt?.let { Clock.nowMs() - it < REUSE_MS } ?: true
                        // A revoked token presented after the reuse window is only refused here.
                        // GoTrue, with rotation on, also revokes the rest of that session's token
                        // family.
                        if (r == null || user == null || !reusable) {
                            throw error(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
                        }
                        val next = r.next ?: randomToken(16).also { refreshTokens[it] = Refresh(r.sessionId); r.next = it }
                        r.revokedAt = r.revokedAt ?: Clock.nowMs()
                        sessionJson(user, r.sessionId, next)
                    }
                    else -> throw error(400, "unsupported_grant_type", "unsupported_grant_type")
                }
            }
        }

        get("/user") {
            call.api(::authKey) {
                val me = requireUser(call)
                synchronized(Db.lock) { users.getValue(me.id).toJson() }
            }
        }

        put("/user") {
            call.api(::authKey) {
                val me = requireUser(call)
                val body = call.bodyObject()
                synchronized(Db.lock) {
                    val user = users.getValue(me.id)
                    body.str("password")?.let { pw ->
                        checkPassword(pw)
                        if (pw == user.password) throw error(422, "same_password", "New password should be different from the old password.")
                        user.password = pw
                    }
                    body.obj("data")?.let { data ->
                        // As GoTrue: top-level keys are merged, a null value removes the key.
                        val merged = LinkedHashMap<String, JsonElement>(user.metadata)
                        data.forEach { (k, v) -> if (v is JsonNull) merged.remove(k) else merged[k] = v }
                        user.metadata = JsonObject(merged)
                    }
                    body.str("email")?.trim()?.lowercase()?.takeIf { it != user.email }?.let {
                        // GoTrue would start an e-mail change and send a confirmation. Here any
                        // different address is refused, and the password and metadata changes made
                        // above stay on the user even though the call fails.
                        throw error(422, "email_change_unsupported", "Changing the e-mail address is not supported by the stand-in")
                    }
                    user.updatedAt = Clock.nowIso()
                    user.toJson()
                }
            }
        }

        post("/logout") {
            call.api(::authKey) {
                val me = requireUser(call)
                synchronized(Db.lock) {
                    val mine = sessions.filterValues { it == me.id }.keys
                    when (call.request.queryParameters["scope"] ?: "global") {
                        "local" -> endSessions(listOf(me.sessionId))
                        "others" -> endSessions(mine - me.sessionId)
                        else -> endSessions(mine)
                    }
                }
                HttpStatusCode.NoContent
            }
        }
    }

    /** Every auth request carries the project key (anon or service) as the apikey header. */
    private fun authKey(call: ApplicationCall) {
        val key = call.request.header("apikey") ?: call.request.queryParameters["apikey"]
        if (!isKey(key)) throw error(401, "no_api_key", "No API key found in request")
    }
}
