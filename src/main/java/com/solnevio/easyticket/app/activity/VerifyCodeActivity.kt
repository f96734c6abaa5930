/*
 * Runs a six-digit code entry for either signup email verification or password reset, picked by
 * the purpose passed in the launching Intent; the screen closes itself if the email or purpose is
 * missing or unreadable. One hidden EditText takes the input, and render copies its digits into
 * six display boxes. A full code, or Done on a full code, calls verify, which runs the matching
 * AuthActions call and moves on to MainActivity or ResetPasswordActivity. The flags isLoading,
 * isCoolingDown and hasError are shared state: setLoading, startCooldown, showError and clearError
 * change them, and applyResendState and render redraw the resend button and boxes from them.
 */
package com.solnevio.easyticket.app.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.app.MainActivity
import com.solnevio.easyticket.app.auth.AuthActions
import com.solnevio.easyticket.app.auth.AuthErrors
import com.solnevio.easyticket.app.auth.ResendCooldown
import com.solnevio.easyticket.app.auth.applyAuthInsets
import com.solnevio.easyticket.app.auth.enableAuthEdgeToEdge
import com.solnevio.easyticket.app.auth.hideKeyboard
import com.solnevio.easyticket.app.auth.openEmailApp
import com.solnevio.easyticket.databinding.ActivityVerifyCodeBinding
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Shared screen for both 6-digit flows:
 * - SIGNUP email verification
 * - PASSWORD_RESET code entry
 *
 * Build the [Intent] with [Companion.intent].
 */
class VerifyCodeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVerifyCodeBinding
    private lateinit var email: String
    private lateinit var purpose: Purpose
    private lateinit var boxes: List<TextView>

    /**
     * Holds the running countdown so that a new cooldown, or destroying the screen, can cancel it
     * first.
     */
    private var cooldown: ResendCooldown? = null
    /**
     * True while a verify or resend request is running; it blocks both requests, the resend button
     * and the active-slot highlight.
     */
    private var isLoading = false
    private var isCoolingDown = false
    /**
     * Set by showError and cleared on the next edit; render uses it to mark every box as
     * activated.
     */
    private var hasError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inputEmail = intent.getStringExtra(EXTRA_EMAIL)
        // An unknown name makes valueOf throw, and runCatching turns that into null, so the check
        // below closes the screen instead of crashing.
        val inputPurpose = intent.getStringExtra(EXTRA_PURPOSE)?.let {
            runCatching { Purpose.valueOf(it) }.getOrNull()
        }
        // This returns before binding and boxes are set, so no other code in onCreate may run.
        if (inputEmail.isNullOrBlank() || inputPurpose == null) {
            finish()
            return
        }
        email = inputEmail
        purpose = inputPurpose

        enableAuthEdgeToEdge()
        binding = ActivityVerifyCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyAuthInsets(this)
        // The list order is the digit order: render writes character i into boxes[i].
        boxes = listOf(binding.box1, binding.box2, binding.box3, binding.box4, binding.box5, binding.box6)

        binding.tvCodeTitle.text = when (purpose) {
            Purpose.SIGNUP -> "Verify your email"
            Purpose.PASSWORD_RESET -> "Enter the code"
        }
        binding.tvCodeMessage.text =
            "We sent a 6-digit code to $email. It expires in 10 minutes."

        // Filters apply in array order, so pasted "12-34 567" becomes "1234567" and is then cut to
        // "123456".
        binding.etCode.filters = arrayOf(
            android.text.InputFilter { source, _, _, _, _, _ ->
                // Accept only digits.
                source.filter { it.isDigit() }
            },
            android.text.InputFilter.LengthFilter(CODE_LENGTH)
        )
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(c: CharSequence?, s: Int, n: Int, a: Int) = Unit
            override fun onTextChanged(c: CharSequence?, s: Int, b: Int, n: Int) = Unit
            // This also runs for the programmatic setText("") calls; an empty code neither
            // verifies nor leaves an old error showing.
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                if (hasError) clearError()
                render(code)
                // Reaching six digits submits at once; verify's isLoading guard drops any repeat
                // while a request runs.
                if (code.length == CODE_LENGTH) verify(code)
            }
        })
        // Gaining or losing focus shows or hides the highlighted slot, because render only marks a
        // slot while etCode has focus.
        binding.etCode.setOnFocusChangeListener { _, _ -> render(currentCode()) }
        binding.etCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val code = currentCode()
                if (code.length == CODE_LENGTH) verify(code)
                // Done is reported as handled even with a short code, so the editor's default Done
                // handling does not run.
                true
            } else false
        }

        binding.btnOpenEmail.setOnClickListener {
            // openEmailApp reports whether an app was opened; false falls back to a snackbar.
            val opened = openEmailApp()
            if (!opened) Snackbar.make(binding.root, "No email app found.", Snackbar.LENGTH_SHORT).show()
        }
        binding.btnResend.setOnClickListener { requestNewCode(announce = true) }
        binding.btnWrongEmail.setOnClickListener { finish() }

        // Draws six empty boxes before any input arrives.
        render("")
        // post delays the focus and keyboard request until the field is attached.
        binding.etCode.post { showKeyboard() }
        when {
            // The null check limits the automatic send to the first creation, so recreating the
            // screen does not request another code.
            savedInstanceState == null && intent.getBooleanExtra(EXTRA_SEND_ON_OPEN, false) ->
                requestNewCode(announce = false)
            else -> {
                // Example: an extra of 90 becomes 60, and -5 becomes 0, which starts no countdown;
                // a missing extra means 60. On recreation the countdown restarts from this value,
                // not from the time left.
                val initialCooldown = intent.getIntExtra(EXTRA_COOLDOWN, RESEND_SECONDS).coerceIn(0, RESEND_SECONDS)
                if (initialCooldown > 0) startCooldown(initialCooldown)
            }
        }
    }

    private fun verify(code: String) {
        // Guards against a second submit, such as Done pressed right after the auto-submit.
        if (isLoading) return
        hideKeyboard()
        setLoading(true)
        lifecycleScope.launch {
            try {
                when (purpose) {
                    Purpose.SIGNUP -> {
                        AuthActions.verifyEmailCode(email, code)
                        Toast.makeText(
                            this@VerifyCodeActivity,
                            "Email verified. Welcome to Easy Ticket!",
                            Toast.LENGTH_LONG
                        ).show()
                        // CLEAR_TASK with NEW_TASK leaves MainActivity as the only activity in a
                        // new task, so Back does not return to these auth screens.
                        startActivity(
                            Intent(this@VerifyCodeActivity, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                    Purpose.PASSWORD_RESET -> {
                        AuthActions.verifyResetCode(email, code)
                        startActivity(Intent(this@VerifyCodeActivity, ResetPasswordActivity::class.java))
                    }
                }
                finish()
            } catch (t: CancellationException) {
                throw t
            } catch (t: Exception) {
                setLoading(false)
                // Clearing the field fires afterTextChanged, which clears any earlier error;
                // showError runs after it, so the new error stays visible.
                binding.etCode.setText("")
                showError(AuthErrors.message(t), shake = AuthErrors.isCodeRejected(t))
                showKeyboard()
            }
        }
    }

    private fun requestNewCode(announce: Boolean) {
        // The resend button is disabled in these states, but the send-on-open path calls this
        // directly, so the check is repeated here.
        if (isLoading || isCoolingDown) return
        setLoading(true)
        lifecycleScope.launch {
            try {
                when (purpose) {
                    Purpose.SIGNUP -> AuthActions.resendConfirmation(email)
                    Purpose.PASSWORD_RESET -> AuthActions.sendPasswordReset(email)
                }
                binding.etCode.setText("")
                // The cooldown starts before setLoading(false), so applyResendState already sees
                // isCoolingDown and keeps the button disabled.
                startCooldown(RESEND_SECONDS)
                setLoading(false)
                // The automatic send on open passes false, since the screen message already says a
                // code was sent.
                if (announce) {
                    Snackbar.make(binding.root, "New code sent. Check your inbox.", Snackbar.LENGTH_LONG).show()
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Exception) {
                setLoading(false)
                Snackbar.make(binding.root, AuthErrors.message(t), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun startCooldown(seconds: Int) {
        // Cancelling first stops two timers from both writing the button label.
        cooldown?.cancel()
        // This is set before the first tick so that a setLoading call right after still sees the
        // button as cooling down.
        isCoolingDown = true
        cooldown = ResendCooldown(
            seconds,
            { remaining ->
                isCoolingDown = true
                binding.btnResend.text = "Resend code in ${remaining}s"
                applyResendState()
            },
            {
                // On finish the button is re-enabled, unless a request is still loading.
                isCoolingDown = false
                binding.btnResend.text = "Resend code"
                applyResendState()
            }
        ).also { it.start() }
    }

    private fun applyResendState() {
        binding.btnResend.isEnabled = !isLoading && !isCoolingDown
    }

    private fun currentCode(): String = binding.etCode.text?.toString().orEmpty()

    /** Paints the six boxes as one underlying field; the cursor belongs to the next digit. */
    private fun render(code: String) {
        // The active slot is the next empty box while the field has focus and nothing is loading.
        val activeSlot = when {
            !binding.etCode.hasFocus() -> -1
            isLoading -> -1
            code.length >= CODE_LENGTH -> -1
            else -> code.length
        }
        boxes.forEachIndexed { index, box ->
            box.text = code.getOrNull(index)?.toString().orEmpty()
            box.isSelected = index == activeSlot
            box.isActivated = hasError
        }
    }

    private fun showError(message: String, shake: Boolean) {
        hasError = true
        binding.tvCodeError.text = message
        binding.tvCodeError.visibility = View.VISIBLE
        // Redraws so every box picks up the activated error state.
        render(currentCode())
        if (shake) {
            // Offsets are in dp scaled to pixels; at density 2 the path is 0, 20, -20, 14, -14, 6,
            // 0.
            val density = resources.displayMetrics.density
            val nudge = 10 * density
            ObjectAnimator.ofFloat(
                binding.codeBoxes,
                View.TRANSLATION_X,
                0f, nudge, -nudge, 7 * density, -7 * density, 3 * density, 0f
            ).apply {
                duration = 400
                start()
            }
            // REJECT exists only from API 30; older devices get LONG_PRESS.
            binding.codeBoxes.performHapticFeedback(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.REJECT
                else HapticFeedbackConstants.LONG_PRESS
            )
        }
    }

    private fun clearError() {
        hasError = false
        // There is no redraw here; afterTextChanged calls render right after clearing.
        binding.tvCodeError.visibility = View.GONE
    }

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        binding.codeProgress.visibility = if (loading) View.VISIBLE else View.GONE
        // Disabling the field blocks edits while a request runs, and render drops the highlight
        // because isLoading is true.
        binding.etCode.isEnabled = !loading
        binding.codeBoxes.alpha = if (loading) 0.5f else 1f
        applyResendState()
        render(currentCode())
    }

    private fun showKeyboard() {
        binding.etCode.requestFocus()
        WindowCompat.getInsetsController(window, binding.etCode)
            .show(WindowInsetsCompat.Type.ime())
    }

    override fun onDestroy() {
        // Cancels the countdown so that its callbacks cannot touch views after destroy.
        cooldown?.cancel()
        super.onDestroy()
    }

    /**
     * Names travel through the Intent as strings and are parsed back with valueOf in onCreate.
     */
    enum class Purpose { SIGNUP, PASSWORD_RESET }

    companion object {
        private const val EXTRA_EMAIL = "extra_email"
        private const val EXTRA_PURPOSE = "extra_purpose"
        private const val EXTRA_COOLDOWN = "extra_cooldown"
        private const val EXTRA_SEND_ON_OPEN = "extra_send_on_open"
        private const val CODE_LENGTH = 6
        /**
         * This is the full resend wait and also the upper bound for the cooldown extra.
         */
        const val RESEND_SECONDS = 60

        /**
         * @param cooldownSeconds resend cooldown, in seconds, to start with when no
         *   code is requested on open.
         * @param sendOnOpen fire a fresh code request as soon as the screen is first opened.
         */
        fun intent(
            context: Context,
            email: String,
            purpose: Purpose,
            cooldownSeconds: Int = RESEND_SECONDS,
            sendOnOpen: Boolean = false
        ): Intent = Intent(context, VerifyCodeActivity::class.java)
            .putExtra(EXTRA_EMAIL, email)
            .putExtra(EXTRA_PURPOSE, purpose.name)
            .putExtra(EXTRA_COOLDOWN, cooldownSeconds)
            .putExtra(EXTRA_SEND_ON_OPEN, sendOnOpen)
    }
}
