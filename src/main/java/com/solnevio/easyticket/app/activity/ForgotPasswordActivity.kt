package com.solnevio.easyticket.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.app.auth.AuthActions
import com.solnevio.easyticket.app.auth.AuthErrors
import com.solnevio.easyticket.app.auth.AuthValidator
import com.solnevio.easyticket.app.auth.applyAuthInsets
import com.solnevio.easyticket.app.auth.clearErrorOnTyping
import com.solnevio.easyticket.app.auth.enableAuthEdgeToEdge
import com.solnevio.easyticket.app.auth.hideKeyboard
import com.solnevio.easyticket.databinding.ActivityForgotPasswordBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Forgot Password: the user's email is the only input.
 *
 * On success we move straight to the code entry screen ([VerifyCodeActivity],
 * PASSWORD_RESET purpose).
 *
 * Repeated requests for the same email within [RESEND_COOLDOWN_SECONDS] skip
 * the server and open the code screen with the remaining wait.
 */
class ForgotPasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityForgotPasswordBinding

    // Last email we successfully sent a code for + when. Used to skip a new
    // request for the same address while the cooldown is still running,
    // without needing to hit the server.
    private var lastSentEmail: String? = null
    private var lastSentAt = 0L

    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableAuthEdgeToEdge()

        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyAuthInsets(this)

        intent.getStringExtra(EXTRA_EMAIL)?.let { binding.etForgotEmail.setText(it) }

        binding.tilForgotEmail.clearErrorOnTyping()

        binding.btnSendReset.setOnClickListener { attemptSend() }
        binding.etForgotEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptSend(); true
            } else false
        }
        binding.btnBackToLogin.setOnClickListener { finish() }
    }

    private fun attemptSend() {
        // The button and the keyboard Done action both call this, so while a request is in flight
        // a second tap or Done press is ignored and no duplicate request is sent.
        if (isLoading) return
        hideKeyboard()
        binding.tvForgotError.visibility = View.GONE

        val email = binding.etForgotEmail.text.toString().trim().lowercase()
        if (!AuthValidator.isValidEmail(email)) {
            binding.tilForgotEmail.error = "Enter a valid email address"
            binding.etForgotEmail.requestFocus()
            return
        }

        val remaining = remainingCooldownSeconds(email)
        if (remaining > 0) {
            // Already sent recently to this email: skip the network round and
            // just take them to the code screen with the countdown applied.
            openCodeScreen(email, remaining)
            return
        }

        send(email)
    }

    private fun send(email: String) {
        setLoading(true)
        lifecycleScope.launch {
            try {
                AuthActions.sendPasswordReset(email)
                // The cooldown is recorded only after a successful send, so a failed request never
                // blocks a retry.
                lastSentEmail = email
                lastSentAt = SystemClock.elapsedRealtime()
                // Loading is cleared before navigating, so going back shows an enabled form.
                setLoading(false)
                openCodeScreen(email, RESEND_COOLDOWN_SECONDS)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                setLoading(false)
                binding.tvForgotError.text = AuthErrors.message(e)
                binding.tvForgotError.visibility = View.VISIBLE
            }
        }
    }

    /** Seconds left on the client-side cooldown for [email] (0 = free to send). */
    private fun remainingCooldownSeconds(email: String): Int {
        // Only the most recent address is tracked, and these fields are not saved to the Bundle,
        // so recreating the activity resets the cooldown.
        if (email != lastSentEmail) return 0
        // elapsedRealtime does not move when the wall clock is changed. Example: a send 25,400 ms
        // ago gives 25 s elapsed and 35 s remaining, since integer division rounds elapsed down.
        val elapsed = ((SystemClock.elapsedRealtime() - lastSentAt) / 1000).toInt()
        return (RESEND_COOLDOWN_SECONDS - elapsed).coerceAtLeast(0)
    }

    private fun openCodeScreen(email: String, cooldownSec: Int) {
        startActivity(
            VerifyCodeActivity.intent(
                context = this,
                email = email,
                purpose = VerifyCodeActivity.Purpose.PASSWORD_RESET,
                cooldownSeconds = cooldownSec,
            )
        )
    }

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        binding.forgotProgress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnSendReset.text = if (loading) "" else "Send code"
        binding.btnSendReset.isEnabled = !loading
        binding.etForgotEmail.isEnabled = !loading
    }

    companion object {
        private const val EXTRA_EMAIL = "extra_email"

        private const val RESEND_COOLDOWN_SECONDS = 60

        /**
         * A null email is stored as a null extra, which leaves the field empty.
         */
        fun intent(context: Context, email: String? = null): Intent =
            Intent(context, ForgotPasswordActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
    }
}
