/*
 * Collects a six-digit password-reset code for the email passed in the launching intent, verifies
 * it, and on success opens ResetPasswordActivity and closes itself. A hidden EditText holds the
 * digits, and every text change redraws six display boxes and submits automatically once the code
 * is full. The flags isLoading, isCoolingDown and hasError are shared state that render and
 * applyResendState read. For that reason setLoading, showError and the cooldown callbacks redraw
 * after changing them. Resend is refused while a request runs or the countdown is active, and the
 * countdown is cancelled when the activity is destroyed.
 */
package com.solnevio.easyticket.app.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.app.auth.AuthActions
import com.solnevio.easyticket.app.auth.AuthErrors
import com.solnevio.easyticket.app.auth.ResendCooldown
import com.solnevio.easyticket.app.auth.applyAuthInsets
import com.solnevio.easyticket.app.auth.enableAuthEdgeToEdge
import com.solnevio.easyticket.app.auth.hideKeyboard
import com.solnevio.easyticket.app.auth.openEmailApp
import com.solnevio.easyticket.databinding.ActivityVerifyResetCodeBinding
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class VerifyResetCodeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVerifyResetCodeBinding
    private lateinit var email: String

    /** Six OTP box views, filled left-to-right by [render]. */
    private lateinit var boxes: List<TextView>

    /**
     * Holds at most one live timer: startCooldown cancels the previous one before replacing it,
     * and onDestroy cancels it.
     */
    private var cooldown: ResendCooldown? = null
    private var isLoading = false
    private var isCoolingDown = false
    /**
     * Set by showError and cleared by the next text change; render copies it into every box's
     * activated state.
     */
    private var hasError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        email = intent.getStringExtra(EXTRA_EMAIL).orEmpty()
        // Finishing before inflation leaves binding uninitialized, so the return is required
        // because everything below touches binding.
        if (email.isBlank()) { finish(); return }

        enableAuthEdgeToEdge()
        binding = ActivityVerifyResetCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyAuthInsets(this)

        boxes = listOf(
            binding.box1, binding.box2, binding.box3,
            binding.box4, binding.box5, binding.box6
        )

        binding.tvCodeMessage.text = "We sent a $CODE_LENGTH-digit code to $email. It expires in 10 minutes."

        // Only digits, max CODE_LENGTH characters (covers paste as well as typing).
        binding.etCode.filters = arrayOf(
            InputFilter { source, _, _, _, _, _ ->
                source.filter { it.isDigit() }
            },
            InputFilter.LengthFilter(CODE_LENGTH)
        )

        // Every edit, typed, pasted or from setText, runs through here: it drops any shown error
        // first so render draws the boxes without error state, then submits once the length
        // reaches CODE_LENGTH.
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                if (hasError) clearError()
                render(code)
                if (code.length == CODE_LENGTH) verify(code)
            }
        })
        // Gaining or losing focus moves the selected-box highlight on or off.
        binding.etCode.setOnFocusChangeListener { _, _ -> render(currentCode()) }
        // Returning true for Done, even with a short code, stops the default Done handling from
        // running.
        binding.etCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (currentCode().length == CODE_LENGTH) {
                    verify(currentCode())
                }
                true
            } else {
                false
            }
        }

        binding.btnOpenEmail.setOnClickListener {
            if (!openEmailApp()) {
                Snackbar.make(binding.root, "No email app found.", Snackbar.LENGTH_SHORT).show()
            }
        }
        binding.btnResend.setOnClickListener { resend() }
        binding.btnWrongEmail.setOnClickListener { finish() }

        // Clamped into 0..60: an extra of 90 becomes 60, -5 becomes 0, and a missing extra gives
        // 60. At 0 no timer starts, so the button keeps its layout text and stays enabled.
        val initialCooldown = intent.getIntExtra(EXTRA_COOLDOWN, RESEND_SECONDS)
            .coerceIn(0, RESEND_SECONDS)
        if (initialCooldown > 0) startCooldown(initialCooldown)

        render("")
        // Posting defers the focus and IME request until the view has been attached and laid out.
        binding.etCode.post { showKeyboard() }
    }

    private fun verify(code: String) {
        // Blocks a second submission, for example Done pressed while an auto-submitted request is
        // still running.
        if (isLoading) return
        hideKeyboard()
        setLoading(true)
        lifecycleScope.launch {
            try {
                AuthActions.verifyResetCode(email, code)
                startActivity(Intent(this@VerifyResetCodeActivity, ResetPasswordActivity::class.java))
                // Finishing removes this screen, so going back from the next screen does not
                // return to the code entry.
                finish()
            } catch (e: CancellationException) {
                // Rethrown so a cancelled lifecycle scope ends the coroutine instead of showing an
                // error.
                throw e
            } catch (e: Exception) {
                setLoading(false)
                // This must run before showError: the text change clears hasError, so calling
                // showError first would wipe the new error at once.
                binding.etCode.setText("")           // triggers re-render
                // The boxes shake only when the error is a rejected code; other failures just show
                // the message.
                showError(AuthErrors.message(e), AuthErrors.isCodeRejected(e))
                showKeyboard()
            }
        }
    }

    private fun resend() {
        if (isLoading || isCoolingDown) return
        setLoading(true)
        lifecycleScope.launch {
            try {
                AuthActions.sendPasswordReset(email)
                // The countdown starts before setLoading(false), so the applyResendState call
                // inside setLoading already sees isCoolingDown and keeps the button disabled.
                binding.etCode.setText("")            // triggers re-render
                startCooldown(RESEND_SECONDS)
                setLoading(false)
                Snackbar.make(binding.root, "New code sent. Check your inbox.", Snackbar.LENGTH_LONG)
                    .show()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // No cooldown is started on failure, so the button becomes enabled again for
                // another try.
                setLoading(false)
                Snackbar.make(binding.root, AuthErrors.message(e), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun startCooldown(seconds: Int) {
        // Cancelling first stops two timers from writing to the button text at once.
        cooldown?.cancel()
        // Set before the timer's first tick so the button is disabled immediately.
        isCoolingDown = true
        cooldown = ResendCooldown(
            totalSeconds = seconds,
            onTick = { remaining ->
                isCoolingDown = true
                binding.btnResend.text = "Resend code in ${remaining}s"
                applyResendState()
            },
            onFinish = {
                isCoolingDown = false
                binding.btnResend.text = "Resend code"
                applyResendState()
            }
        ).also { it.start() }
    }

    private fun applyResendState() {
        // Enabled only when neither a request nor a countdown is in progress.
        binding.btnResend.isEnabled = !isLoading && !isCoolingDown
    }

    // ── OTP box rendering ──────────────────────────────────────────────────

    private fun currentCode(): String = binding.etCode.text?.toString().orEmpty()

    /**
     * Fills the boxes left-to-right from the hidden input and marks exactly
     * one box "selected" — the slot where the next digit will land. Once the
     * code is full, no box is selected.
     */
    private fun render(code: String) {
        // With focus, not loading and code "123", active is 3, so the fourth box is selected. With
        // "123456", losing focus, or while loading, active is -1 and no box is selected.
        val active = if (binding.etCode.hasFocus() && !isLoading && code.length < CODE_LENGTH) {
            code.length
        } else {
            -1
        }
        boxes.forEachIndexed { i, box ->
            box.text = code.getOrNull(i)?.toString().orEmpty()
            box.isSelected = (i == active)
            // The error state applies to all six boxes at once, not to a single digit.
            box.isActivated = hasError
        }
    }

    private fun showError(message: String, shake: Boolean) {
        hasError = true
        binding.tvCodeError.text = message
        binding.tvCodeError.isVisible = true
        // Redrawn so the boxes pick up the activated state that was just set.
        render(currentCode())

        if (shake) {
            // The offsets are in dp and converted to pixels: on a density of 2, the 10f step moves
            // the boxes 20 px.
            val density = resources.displayMetrics.density
            ObjectAnimator.ofFloat(
                binding.codeBoxes, View.TRANSLATION_X,
                0f, 10f * density, -10f * density, 7f * density, -7f * density, 3f * density, 0f
            ).setDuration(400).start()
            // REJECT exists only from API 30 (R) onward; older devices get LONG_PRESS.
            binding.codeBoxes.performHapticFeedback(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    HapticFeedbackConstants.REJECT
                else
                    HapticFeedbackConstants.LONG_PRESS
            )
        }
    }

    private fun clearError() {
        hasError = false
        binding.tvCodeError.isGone = true
    }

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        binding.codeProgress.isVisible = loading
        // Disabling the field stops edits, and therefore new auto-submits, while a request is
        // running.
        binding.etCode.isEnabled = !loading
        binding.codeBoxes.alpha = if (loading) 0.5f else 1f
        applyResendState()
        // Redraws so the selected-box highlight disappears while loading and returns afterwards.
        render(currentCode())
    }

    private fun showKeyboard() {
        binding.etCode.requestFocus()
        WindowCompat.getInsetsController(window, binding.etCode)
            .show(WindowInsetsCompat.Type.ime())
    }

    override fun onDestroy() {
        // Stops the timer so its callbacks cannot update views after the activity is destroyed.
        cooldown?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Must match the six views in boxes; render only fills that many boxes.
         */
        private const val CODE_LENGTH = 6
        /** Resend cooldown after a code is sent. */
        const val RESEND_SECONDS = 60
        private const val EXTRA_EMAIL = "extra_email"
        /**
         * The extra keys are private, so callers build the launch intent through intent() below.
         */
        private const val EXTRA_COOLDOWN = "extra_cooldown"

        /**
         * @param cooldownSeconds pass [RESEND_SECONDS] right after sending;
         * pass 0 to show the resend button immediately.
         */
        fun intent(context: Context, email: String, cooldownSeconds: Int = RESEND_SECONDS) =
            Intent(context, VerifyResetCodeActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_COOLDOWN, cooldownSeconds)
    }
}
