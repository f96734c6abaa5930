package com.solnevio.easyticket.app

import com.solnevio.easyticket.app.api.AuthManager
import io.github.jan.supabase.gotrue.providers.builtin.Email
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * The tests' side of the backend stand-in (stubs/backend), which tools/test.sh starts on
 * 127.0.0.1:54321: its test-only endpoints, and users made fresh for each test so that tests
 * never share data.
 */
object StandIn {
    const val BASE = "http://127.0.0.1:54321"
    private const val ANON_KEY = "standin-anon-key"
    private const val SERVICE_KEY = "standin-service-key"
    const val PASSWORD = "Passw0rd!42"

    /**
     * Keeps the sign-up password, so tests can sign in again or compare after a password change.
     */
    data class User(val id: String, val email: String, val password: String, val name: String)

    /** Signs up a new user with a unique e-mail and confirms it with the code from the outbox. */
    fun newUser(name: String = "Test User", phone: String = "0971234567"): User {
        val email = "user-${UUID.randomUUID().toString().take(8)}@easyticket.test"
        call("POST", "/auth/v1/signup", buildJsonObject {
            put("email", email)
            put("password", PASSWORD)
            putJsonObject("data") { put("name", name); put("phone", phone) }
        })
        /**
         * Verify returns a session, but only the user's id is taken from it. The app's client is
         * signed in separately by signIn.
         */
        val session = call("POST", "/auth/v1/verify", buildJsonObject {
            put("type", "signup"); put("email", email); put("token", latestCode(email))
        }).jsonObject
        val id = session["user"]!!.jsonObject["id"]!!.jsonPrimitive.content
        return User(id, email, PASSWORD, name)
    }

    /** Signs the app's own client in, as the sign-in screen would. */
    fun signIn(user: User) = runBlocking {
        // Blocks the test thread until the suspend sign-in finishes, so the app holds a session
        // before any activity launches.
        AuthManager.auth.signInWith(Email) { email = user.email; password = user.password }
    }

    fun signedInNewUser(name: String = "Test User"): User = newUser(name).also { signIn(it) }

    /** The newest code mailed to [email]. */
    fun latestCode(email: String): String =
        call("GET", "/standin/outbox?email=$email").jsonArray.last().jsonObject["code"]!!.jsonPrimitive.content

    /** Settles the outstanding payment prompt of a booking as the billing provider would. */
    fun settle(bookingId: String, status: String, reason: String? = null): JsonObject =
        call("POST", "/standin/payments/settle", buildJsonObject {
            // The reason field is sent only when it is given.
            put("bookingId", bookingId); put("status", status); reason?.let { put("reason", it) }
        }).jsonObject

    /** Creates a booking through the bookings function, as the booking screens do (with a fresh clientRequestId). */
    fun book(booking: JsonObject, userToken: String? = AuthManager.accessToken()): JsonObject {
        val reply = function("bookings", buildJsonObject {
            put("action", "create")
            putJsonObject("booking") {
                // The fresh id goes in first. A key of the same name in booking is put later and
                // replaces it.
                put("clientRequestId", UUID.randomUUID().toString())
                booking.forEach { (key, value) -> put(key, value) }
            }
        }, userToken)
        // Throws with the whole reply unless success reads true, so a refused booking stops the
        // test at once.
        check(reply["success"]?.jsonPrimitive?.content == "true") { reply.toString() }
        return reply
    }

    /** PostgREST as the service role: reads or writes any row. */
    fun rest(method: String, pathAndQuery: String, body: JsonElement? = null): JsonElement =
        call(method, "/rest/v1/$pathAndQuery", body, SERVICE_KEY, prefer = "return=representation")

    /**
     * Throws if the reply is not a JSON array.
     */
    fun rows(pathAndQuery: String): JsonArray = rest("GET", pathAndQuery).jsonArray

    /** An edge function called with a user's token, as the app calls it. */
    fun function(name: String, body: JsonObject, userToken: String? = null): JsonObject =
        call("POST", "/functions/v1/$name", body, extraHeaders = listOfNotNull(userToken?.let { "x-user-token" to it })).jsonObject

    fun call(
        method: String,
        path: String,
        body: JsonElement? = null,
        key: String = ANON_KEY,
        prefer: String? = null,
        extraHeaders: List<Pair<String, String>> = emptyList(),
    ): JsonElement {
        val connection = URL(BASE + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("apikey", key)
        // The same key is sent both as apikey and as the bearer token.
        connection.setRequestProperty("Authorization", "Bearer $key")
        prefer?.let { connection.setRequestProperty("Prefer", it) }
        // Applied after the defaults, so an Authorization pair here replaces the key's bearer.
        extraHeaders.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val code = connection.responseCode
        // The error stream can be null, and orEmpty turns that into empty text for the message.
        val text = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
        check(code < 400) { "$method $path -> $code $text" }
        // An empty reply becomes an empty object, so callers can still ask for jsonObject.
        return if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text)
    }
}
