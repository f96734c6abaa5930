package com.solnevio.easyticket.app.auth

import android.net.Uri

import com.solnevio.easyticket.app.api.AuthManager

import io.github.jan.supabase.exceptions.SupabaseEncodingException
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.gotrue.OtpType
import io.github.jan.supabase.gotrue.SignOutScope
import io.github.jan.supabase.gotrue.providers.builtin.Email

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object AuthActions {

    /** Deep link target used for email confirmation redirects. */
    const val REDIRECT_CONFIRM = "easyticket://auth/confirm"

    /**
     * A getter rather than a stored value, so AuthManager.auth is read again on every use instead
     * of being captured once when this object is first initialised.
     */
    private val auth get() = AuthManager.auth

    // ---------------------------------------------------------------
    // Email + password
    // ---------------------------------------------------------------

    /** Signs in with email and password. */
    suspend fun signIn(email: String, password: String) {
        auth.signInWith(Email) {
            this.email = email
            this.password = password
        }
    }

    /** Result of a signup attempt. */
    sealed interface SignUpResult {
        /** A session exists right after signup. */
        data object SignedIn : SignUpResult

        /** No session yet; the email address must be confirmed first. */
        data object ConfirmationRequired : SignUpResult

        /** The returned user has no identities, so the address is already registered. */
        data object EmailAlreadyRegistered : SignUpResult
    }

    /** Creates an account. `name`/`phone` are sent as user metadata. */
    suspend fun signUp(
        name: String,
        email: String,
        phone: String,
        password: String,
    ): SignUpResult {
        // No `emailRedirectTo` is passed; confirmation is completed in-app via verifyEmailCode.
        val user = auth.signUpWith(Email) {
            this.email = email
            this.password = password
            data = buildJsonObject {
                put("name", name)
                put("phone", phone)
            }
        }
        // Order matters here. A live session means SignedIn even if identities look empty, and the
        // identities check applies only when no session was created.
        return when {
            // A session exists right away.
            auth.currentSessionOrNull() != null -> SignUpResult.SignedIn
            // Already registered: the returned user has no identities.
            user != null && user.identities.isNullOrEmpty() -> SignUpResult.EmailAlreadyRegistered
            else -> SignUpResult.ConfirmationRequired
        }
    }

    /** Re-sends the signup confirmation email. */
    suspend fun resendConfirmation(email: String) {
        auth.resendEmail(OtpType.Email.SIGNUP, email = email)
    }

    /** Completes signup email confirmation with the emailed code. */
    suspend fun verifyEmailCode(email: String, code: String) {
        auth.verifyEmailOtp(type = OtpType.Email.SIGNUP, email = email, token = code)
    }

    /**
     * Sends a password reset email. No redirect is set; the code is entered in-app
     * via [verifyResetCode].
     */
    suspend fun sendPasswordReset(email: String) {
        auth.resetPasswordForEmail(email)
    }

    /**
     * Verifies the password-reset code. Call [updatePassword] afterwards to set the
     * new password.
     */
    suspend fun verifyResetCode(email: String, code: String) {
        auth.verifyEmailOtp(type = OtpType.Email.RECOVERY, email = email, token = code)
    }

    /** Updates the signed-in user's password (also used right after [verifyResetCode]). */
    @Throws(SupabaseEncodingException::class)
    suspend fun updatePassword(newPassword: String) {
        auth.modifyUser {
            password = newPassword
        }
    }

    /** Email of the signed-in user, null if there is none. */
    fun currentEmail(): String? = auth.currentUserOrNull()?.email

    /** Signs out of this device. */
    suspend fun signOut() {
        auth.signOut()
    }

    /**
     * Signs out with global scope. Falls back to a plain sign-out if that fails
     * so the user is never stuck.
     */
    suspend fun signOutEverywhere() {
        try {
            auth.signOut(SignOutScope.GLOBAL)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            // If global sign-out fails for any other reason, this device is still signed out.
            auth.signOut()
        }
    }

    // ---------------------------------------------------------------
    // Deep links (email confirmation / recovery)
    // ---------------------------------------------------------------

    sealed interface LinkResult {
        data object EmailConfirmed : LinkResult
        data class Failure(val message: String) : LinkResult
    }

    /**
     * Handles an `easyticket://auth/confirm?...` redirect. Accepts either a `code`
     * or `access_token`/`refresh_token` params in the query or fragment.
     */
    suspend fun handleDeepLink(uri: Uri): LinkResult {
        val path = uri.path.orEmpty()
        // Reset links are turned away before their params are read, so no tokens from them are
        // ever exchanged. A null path counts as empty and does not match.
        if (path.startsWith("/reset")) {
            return LinkResult.Failure(
                "Password resets now use a 6-digit code. Tap Forgot password to get one."
            )
        }
        val params = linkParams(uri)
        // Links carrying an error in the fragment/query are rejected.
        if ("error" in params || "error_description" in params) {
            return LinkResult.Failure(
                "This link is invalid or has expired. Please request a new one."
            )
        }
        return try {
            val code = params["code"]
            val accessToken = params["access_token"]
            val refreshToken = params["refresh_token"]
            when {
                // When both a code and tokens are present, the code wins.
                code != null -> {
                    auth.exchangeCodeForSession(code)
                    LinkResult.EmailConfirmed
                }
                // Both tokens are required. An access token alone falls through to Failure.
                accessToken != null && refreshToken != null -> {
                    auth.importAuthToken(accessToken, refreshToken, true)
                    LinkResult.EmailConfirmed
                }
                else -> LinkResult.Failure("This link is invalid or incomplete.")
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (e: Exception) {
            LinkResult.Failure(AuthErrors.message(e))
        }
    }

    /** Merges query params and the (URL-encoded) fragment params of a redirect. */
    private fun linkParams(uri: Uri): Map<String, String> {
        val params = mutableMapOf<String, String>()
        for (name in uri.queryParameterNames) {
            // For a name repeated within one query, getQueryParameter returns only its first
            // value.
            uri.getQueryParameter(name)?.let { params[name] = it }
        }
        // An absent or blank fragment adds nothing.
        uri.fragment?.takeIf { it.isNotBlank() }?.let { fragment ->
            val fragmentAsQuery = Uri.parse("x://x?$fragment")
            for (name in fragmentAsQuery.queryParameterNames) {
                fragmentAsQuery.getQueryParameter(name)?.let { params[name] = it }
            }
        }
        return params
    }
}
