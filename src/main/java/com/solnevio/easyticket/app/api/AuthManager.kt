/*
 * Reads session state from the Auth plugin of the app-wide Supabase client, signs the user out,
 * and turns auth errors into messages a user can read. awaitReady suspends until the plugin has
 * finished initializing, so callers such as EdgeApi.call run it before checking isSignedIn or
 * accessToken. signOut wipes the personal data stored on the device even when the server call
 * fails.
 */
package com.solnevio.easyticket.app.api

import android.content.Context
import com.solnevio.easyticket.app.EasyTicket
import com.solnevio.easyticket.app.util.ProfilePrefs
import io.github.jan.supabase.exceptions.HttpRequestException
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.gotrue.auth

object AuthManager {

    /**
     * A getter, so each access reads the plugin from the client and no instance is kept here.
     */
    val auth: Auth get() = EasyTicket.supabaseClient.auth

    suspend fun awaitReady() {
        auth.awaitInitialization()
    }

    fun isSignedIn(): Boolean = auth.currentSessionOrNull() != null

    val userId: String? get() = auth.currentUserOrNull()?.id

    fun accessToken(): String? = auth.currentAccessTokenOrNull()

    suspend fun signOut() {
        try {
            auth.signOut()
        } finally {
            clearLocalPersonalData()
        }
    }

    private fun clearLocalPersonalData() {
        val ctx = EasyTicket.appContext
        // clear() empties the whole attendee preferences file, not just selected keys.
        ctx.getSharedPreferences("easyticket_attendee", Context.MODE_PRIVATE).edit().clear().apply()
        ProfilePrefs.clearSavedNumbers(ctx)
    }

    /** Maps a technical auth/request error to a message a non-technical user understands. */
    fun friendlyError(e: Exception): String {
        // A null message becomes empty and matches no text branch. Lowercasing makes all the
        // substring checks case-insensitive.
        val m = e.message.orEmpty().lowercase()
        // The first match wins. For example, "Invalid login credentials" gives the wrong-password
        // message and never reaches the broader invalid-email branch.
        return when {
            e is HttpRequestException ->
                "Couldn't reach the server. Check your connection and try again."
            "invalid login credentials" in m ->
                "Incorrect email or password."
            "email not confirmed" in m ->
                "Please confirm your email first. Check your inbox."
            "already registered" in m || "already been registered" in m ->
                "An account with this email already exists."
            "password" in m && ("at least" in m || "weak" in m || "short" in m) ->
                "Password is too short or too weak. Use at least 6 characters."
            "rate limit" in m || "too many" in m ->
                "Too many attempts. Please wait a minute."
            "invalid" in m && "email" in m ->
                "Please enter a valid email address."
            else -> "Something went wrong. Please try again."
        }
    }
}
