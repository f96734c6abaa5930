/*
 * Turns auth and network exceptions into user-facing text by lowercasing the exception message and
 * matching known phrases. Network failures are detected first, by walking the cause chain. The
 * boolean helpers test similar phrases so callers can branch on specific outcomes. Anything
 * unmatched goes to AuthManager.friendlyError, and a Throwable that isn't an Exception is wrapped
 * first.
 */
package com.solnevio.easyticket.app.auth

import com.solnevio.easyticket.app.api.AuthManager
import java.io.IOException
import java.nio.channels.UnresolvedAddressException

/**
 * Turns raw auth / network errors into short, friendly copy for the user.
 */
object AuthErrors {

    /** Best-effort, user-facing message for any auth-related exception. */
    fun message(e: Throwable): String {
        // A null message becomes "", so only the network check or the fallback can apply.
        val raw = e.message.orEmpty().lowercase()
        // The first matching branch wins, so a message containing both "rate limit" and "expired"
        // gets the rate-limit text.
        return when {
            isNetwork(e) -> "No internet connection. Check your network and try again."
            raw.contains("invalid login credentials") ->
                "Incorrect email or password."
            raw.contains("email not confirmed") ->
                "Please confirm your email address before logging in."
            raw.contains("already registered") || raw.contains("already been registered") ->
                "An account with this email already exists. Try logging in instead."
            raw.contains("rate limit") || raw.contains("too many") || raw.contains("security purposes") ->
                "Too many attempts. Please wait a minute and try again."
            raw.contains("different from the old") || raw.contains("same as the old") ->
                "Your new password must be different from your current one."
            // "weak" matches anywhere in the message, so "weak_password" is caught here too.
            raw.contains("password should") || raw.contains("weak") ->
                "That password is too weak. Use 8+ characters with upper and lower case letters and a number."
            isCodeRejected(e) ->
                "That code is incorrect or has expired. Check it or request a new one."
            else -> AuthManager
                .friendlyError(e as? Exception ?: Exception(e))
        }
    }

    /** True when a sign-in failed because the email hasn't been verified yet. */
    fun isEmailNotConfirmed(e: Throwable): Boolean =
        e.message.orEmpty().lowercase().contains("email not confirmed")

    /** True when a verification code didn't match or has expired. */
    fun isCodeRejected(e: Throwable): Boolean {
        val raw = e.message.orEmpty().lowercase()
        return raw.contains("expired") || raw.contains("otp") || raw.contains("token has")
    }

    /**
     * Unlike message(), this also accepts the snake_case "user_already_exists" form.
     */
    fun isUserExists(e: Throwable): Boolean {
        val m = e.message.orEmpty().lowercase()
        return m.contains("already registered") || m.contains("already been registered") ||
            m.contains("user_already_exists")
    }

    fun isWeakPassword(e: Throwable): Boolean {
        val m = e.message.orEmpty().lowercase()
        return m.contains("password should") || m.contains("weak_password") ||
            m.contains("weak password")
    }

    /**
     * Walking the causes catches an IOException wrapped inside other exceptions.
     */
    private fun isNetwork(e: Throwable): Boolean {
        var cur: Throwable? = e
        while (cur != null) {
            if (cur is IOException || cur is UnresolvedAddressException) return true
            cur = cur.cause
        }
        // This class-name fallback checks only the outermost exception, not its causes.
        return e.javaClass.simpleName.contains("HttpRequestException")
    }
}
