/*
 * Shows the screen that waits for the user to confirm their email address, given an intent that
 * carries the address and a resend flag. onCreate reads the extras, renders the message and wires
 * four buttons. The resend button runs resend(), which calls AuthActions in a lifecycle coroutine
 * and then restarts the ResendCooldown. The cooldown's tick and finish callbacks control the
 * button's label and enabled state. isSending and the cooldown together keep one resend in flight
 * at a time, and onDestroy cancels the cooldown.
 */
package com.solnevio.easyticket.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.app.auth.AuthActions
import com.solnevio.easyticket.app.auth.AuthErrors
import com.solnevio.easyticket.app.auth.applyAuthInsets
import com.solnevio.easyticket.app.auth.enableAuthEdgeToEdge
import com.solnevio.easyticket.app.auth.openEmailApp
import com.solnevio.easyticket.app.auth.ResendCooldown
import com.solnevio.easyticket.databinding.ActivityVerifyEmailBinding
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * VerifyEmailActivity — tells the user a confirmation email was sent and gives
 * the next steps.
 *  • Opens a mail client to find the confirmation link
 *  • Resends the confirmation email (with a cooldown)
 *  • Lets the user re-enter their email (go back to sign-up)
 *  • Lets the user go back to log in
 */
class VerifyEmailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVerifyEmailBinding
    private lateinit var email: String
    /**
     * True from the start of resend() until its coroutine ends, so repeated taps during a request
     * are ignored.
     */
    private var isSending = false

    /**
     * Both callbacks write to binding, so start() may only run after onCreate has inflated the
     * layout; with s = 30 the label reads "Resend in 30s".
     */
    private val cooldown = ResendCooldown(
        onTick = { s ->
            binding.btnResend.isEnabled = false
            binding.btnResend.text = "Resend in ${s}s"
        },
        onFinish = {
            binding.btnResend.isEnabled = true
            binding.btnResend.text = "Resend email"
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string, which the blank check below treats the same as
        // no address.
        email = intent.getStringExtra(EXTRA_EMAIL).orEmpty()
        if (email.isBlank()) {   // nothing to confirm
            // Returns before binding is assigned, so nothing below runs and the cooldown is never
            // started in this case.
            finish(); return
        }

        enableAuthEdgeToEdge()
        binding = ActivityVerifyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyAuthInsets(this)

        // Bold the email address for emphasis
        binding.tvVerifyMessage.text = buildSpannedString {
            append("We sent a confirmation link to\n")
            bold { append(email) }
            append("\nTap the link in that email to activate your account.")
        }

        binding.btnOpenEmail.setOnClickListener {
            if (!openEmailApp()) {
                Snackbar.make(binding.root, "No email app found.", Snackbar.LENGTH_SHORT).show()
            }
        }
        binding.btnResend.setOnClickListener { resend() }
        binding.btnChangeEmail.setOnClickListener {
            // Opens sign-up without passing the current address and finishes this screen.
            startActivity(Intent(this, SignUpActivity::class.java))
            finish()
        }
        binding.btnBackToLogin.setOnClickListener {
            // CLEAR_TOP brings an existing LoginActivity in the back stack to the front and
            // removes the activities above it; the address is passed along.
            startActivity(LoginActivity.intent(this, email).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }

        // Either resend right away or just start the cooldown.
        if (intent.getBooleanExtra(EXTRA_RESEND_ON_OPEN, false)) resend() else cooldown.start()
    }

    private fun resend() {
        if (isSending) return
        isSending = true
        // Disabled here, not by the cooldown, so the button cannot be tapped during the network
        // call.
        binding.btnResend.isEnabled = false
        lifecycleScope.launch {
            try {
                AuthActions.resendConfirmation(email)
                Snackbar.make(binding.root, "Confirmation email sent.", Snackbar.LENGTH_SHORT).show()
                // Restarting the cooldown keeps the button disabled until its onFinish enables it
                // again.
                cooldown.start()
            } catch (e: CancellationException) {
                // Rethrown so a coroutine cancelled with the lifecycle stops instead of being
                // reported as a failed send.
                throw e
            } catch (e: Exception) {
                // A failure starts no cooldown, so the button is enabled again for an immediate
                // retry.
                binding.btnResend.isEnabled = true
                Snackbar.make(binding.root, AuthErrors.message(e), Snackbar.LENGTH_LONG).show()
            } finally {
                // Reset on every outcome, including cancellation, so a later tap can send again.
                isSending = false
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before teardown so its callbacks stop updating this screen's views.
        cooldown.cancel(); super.onDestroy()
    }

    companion object {
        /**
         * The keys are private, so intent() below is the only way to build these extras; when
         * resendOnOpen is left false, the screen only starts the cooldown.
         */
        private const val EXTRA_EMAIL = "extra_email"
        private const val EXTRA_RESEND_ON_OPEN = "extra_resend_on_open"

        /** @param resendOnOpen resend a fresh confirmation as soon as we open. */
        fun intent(context: Context, email: String, resendOnOpen: Boolean = false): Intent =
            Intent(context, VerifyEmailActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_RESEND_ON_OPEN, resendOnOpen)
    }
}
