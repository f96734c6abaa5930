package com.solnevio.easyticket.app.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.solnevio.easyticket.app.EasyTicket
import io.github.jan.supabase.exceptions.HttpRequestException
import io.github.jan.supabase.functions.functions
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

/** Small helpers for reading loosely-typed values from a JSON object. */
fun JsonObject.string(key: String): String? =
    (this[key] as? JsonPrimitive)?.contentOrNull

/**
 * Null when the key is missing or not a primitive, or when its content isn't true or false.
 */
fun JsonObject.bool(key: String): Boolean? =
    (this[key] as? JsonPrimitive)?.booleanOrNull

/**
 * Resilient client for the EasyTicket Edge functions.
 *
 *  - Sends the Supabase user token in `x-user-token`.
 *  - Retries transient failures with bounded backoff.
 *  - Never blind-retries payment creation (lenco-pay excluded entirely;
 *    other creates only when they carry a [clientRequestId]).
 *  - Classifies failures so callers can show specific messages instead
 *    of a generic error for everything.
 *
 * Runs HTTP on [Dispatchers.IO]; safe to call from ViewModels.
 */
object EdgeApi {

    /** Why a call failed — lets the UI show a specific, honest message. */
    enum class Failure { OFFLINE, TIMEOUT, NETWORK, SESSION, SERVER, BUSINESS }

    /** Auth requirement. REQUIRED fails fast when no session. */
    enum class AuthMode { NONE, OPTIONAL, REQUIRED }

    /**
     * failure is null exactly when success is true.
     */
    data class Result(
        val success: Boolean,
        val error: String?,
        val json: JsonObject?,
        val failure: Failure? = null,
    )

    private val parser = Json { ignoreUnknownKeys = true }

    /** Read-only booking actions; these are retried on network and server failures. */
    private val READ_ACTIONS = setOf("status", "list", "availability", "quote")
    private val READ_BACKOFF_MS = listOf(500L, 1500L)
    private val CREATE_BACKOFF_MS = listOf(1000L)

    suspend fun call(
        function: String,
        body: JsonObject,
        auth: AuthMode = AuthMode.NONE,
    ): Result = withContext(Dispatchers.IO) {
        // Resolve the session once, before the attempt/backoff loop.
        AuthManager.awaitReady()
        val signedIn = AuthManager.isSignedIn()
        // With NONE no token is sent, even while signed in.
        val token = if (auth != AuthMode.NONE && signedIn) AuthManager.accessToken() else null

        // Required auth with no session: fail fast, never send an unauthenticated action call.
        if (auth == AuthMode.REQUIRED && token == null) {
            return@withContext Result(false, "Please sign in again to continue.", null, Failure.SESSION)
        }
        // OPTIONAL while signed in but no token could be obtained: fail instead of
        // calling unauthenticated.
        if (auth == AuthMode.OPTIONAL && signedIn && token == null) {
            return@withContext Result(
                false,
                "Couldn't verify your session. Please try again.",
                null,
                Failure.SESSION,
            )
        }

        // Lookup actions and idempotent booking creates retry automatically; lenco-pay is
        // never blindly retried.
        val backoffs = backoffsFor(function, body)
        var attempt = 0

        // Fail fast while offline so the UI can show the offline message immediately.
        if (!isOnline()) return@withContext failed(Failure.OFFLINE)

        var result = attemptOnce(function, body, token)
        // At most 1 + backoffs.size attempts: a read gets up to 3 attempts with 2000 ms of total
        // waiting, and a keyed create gets 2 attempts. Whatever the last attempt returns is the
        // result, and a BUSINESS answer stops the loop.
        while (result.failure != null && attempt < backoffs.size &&
            shouldRetry(result.failure!!, function, body)
        ) {
            delay(backoffs[attempt])
            attempt++
            if (!isOnline()) return@withContext failed(Failure.OFFLINE)
            result = attemptOnce(function, body, token)
        }
        result
    }

    private suspend fun attemptOnce(function: String, body: JsonObject, token: String?): Result =
        try {
            val headers = Headers.build {
                if (token != null) append(USER_TOKEN_HEADER, token)
                append(INSTALL_ID_HEADER, installId())
                append(APP_VERSION_HEADER, "1.14")
            }
            val response = EasyTicket.supabaseClient.functions.invoke(function, body, headers = headers)
            // A body that isn't a JSON object throws here and is classified in the catch like any
            // transport exception.
            val json = parser.parseToJsonElement(response.bodyAsText()).jsonObject
            // Success requires "success" to be true. A missing or false flag becomes BUSINESS with
            // the server's "error" text, which may be null.
            val success = json.bool("success") == true
            Result(
                success = success,
                error = json.string("error"),
                json = json,
                failure = if (success) null else Failure.BUSINESS,
            )
        } catch (e: CancellationException) {
            throw e // honor structured concurrency; never swallow cancellation
        } catch (e: Exception) {
            val failure = classify(e)
            // No tokens, keys or session state in this log line.
            Log.w(TAG, "Call to '$function' failed: ${e::class.simpleName} -> $failure")
            failed(failure)
        }

    private fun classify(e: Exception): Failure {
        // Classification matches substrings of the exception's class name and message, so renamed
        // exception types change the outcome.
        val name = e::class.simpleName.orEmpty().lowercase()
        val msg = e.message.orEmpty().lowercase()
        return when {
            // Timeout is tested before IOException because socket timeouts are IOExceptions and
            // would otherwise be reported as NETWORK.
            name.contains("timeout") || msg.contains("timed out") -> Failure.TIMEOUT
            name.contains("unauthorized") || name.contains("forbidden") -> Failure.SESSION
            e is HttpRequestException || e is IOException -> Failure.NETWORK
            else -> Failure.SERVER
        }
    }

    /** ONLY transient failures retry; a BUSINESS response is a real answer. */
    private fun shouldRetry(failure: Failure, function: String, body: JsonObject): Boolean {
        if (function == "lenco-pay") return false // never blind-retry payment creation
        return if (isRead(function, body)) {
            // Reads retry NETWORK and SERVER but not TIMEOUT. Creates with a request key also
            // retry TIMEOUT.
            failure == Failure.NETWORK || failure == Failure.SERVER
        } else {
            failure == Failure.NETWORK || failure == Failure.SERVER || failure == Failure.TIMEOUT
        }
    }

    /** Retry plan: read-only actions always; create actions only when an idempotency
     *  key is present. */
    private fun backoffsFor(function: String, body: JsonObject): List<Long> = when {
        // Empty backoffs means a single attempt. lenco-pay is also refused in shouldRetry, so both
        // places must agree.
        function == "lenco-pay" -> emptyList()
        isRead(function, body) -> READ_BACKOFF_MS
        hasRequestKey(body) -> CREATE_BACKOFF_MS
        else -> emptyList()
    }

    /**
     * Only "bookings" with an action in READ_ACTIONS is a read. A missing action falls through to
     * the create rules.
     */
    private fun isRead(function: String, body: JsonObject): Boolean =
        function == "bookings" &&
            (body.string("action") in READ_ACTIONS)

    /**
     * The key counts whether it sits at the top level or inside "booking". An explicit JSON null
     * still counts as present, because only a missing key yields null.
     */
    private fun hasRequestKey(body: JsonObject): Boolean =
        body["clientRequestId"] != null || (body["booking"] as? JsonObject)?.get("clientRequestId") != null

    /**
     * A null message falls back to the generic text for that failure kind.
     */
    private fun failed(failure: Failure, message: String? = null) =
        Result(false, message ?: messageFor(failure), null, failure)

    private fun messageFor(failure: Failure): String = when (failure) {
        Failure.OFFLINE -> "You're offline. Check your connection and try again."
        Failure.TIMEOUT -> "This is taking too long. Please try again."
        Failure.NETWORK -> "Couldn't reach the server. Check your connection and try again."
        Failure.SESSION -> "Your session has expired. Please sign in again."
        Failure.SERVER -> "Something went wrong on our side. Please try again in a moment."
        Failure.BUSINESS -> "Something went wrong. Please try again."
    }

    private fun isOnline(): Boolean = try {
        val cm = EasyTicket.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } catch (e: Exception) {
        // A failing connectivity check counts as online, and the call proceeds.
        true // never block a call because the connectivity check itself failed
    }

    /** Stable per-install id, created on first use. */
    private fun installId(): String {
        val prefs = EasyTicket.appContext.getSharedPreferences("easyticket_install", Context.MODE_PRIVATE)
        return prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("id", it).apply()
        }
    }

    private const val TAG = "EdgeApi"
    private const val USER_TOKEN_HEADER = "x-user-token"
    private const val INSTALL_ID_HEADER = "x-install-id"
    private const val APP_VERSION_HEADER = "x-app-version"
}
