package com.solnevio.easyticket.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.MainActivity
import com.solnevio.easyticket.app.auth.AuthValidator
import com.solnevio.easyticket.app.util.ProfilePrefs
import com.solnevio.easyticket.app.viewmodel.PaymentUiState
import com.solnevio.easyticket.app.viewmodel.PaymentViewModel
import com.solnevio.easyticket.databinding.ActivityMobilePaymentBinding
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Full-screen mobile-money payment screen.
 *
 * One screen for authenticated and guest checkout. Guest checkout also captures
 * the full name and email before they are sent with the payment request. The
 * authenticated path leaves those fields untouched.
 *
 * The screen only raises the payment prompt. Once the prompt is sent (or its
 * outcome is unknown) the activity hands off to [MainActivity].
 *
 * Payment requests go through [PaymentViewModel]; this class is rendering and
 * input collection only.
 */
class PaymentActivity : AppCompatActivity() {

    companion object {
        /**
         * Display prefix only. Parsing strips every character except digits and dots, so the
         * prefix in EXTRA_AMOUNT is ignored.
         */
        private const val CURRENCY = "K"

        /** Booking reference being paid for. */
        const val EXTRA_BOOKING_REF = "BOOKING_REF"

        /** Booking type, forwarded to [MainActivity]. */
        const val EXTRA_BOOKING_TYPE = "BOOKING_TYPE"

        /** Formatted amount label, e.g. "K100.00". */
        const val EXTRA_AMOUNT = "AMOUNT"

        /** Ticket reference shown on this screen. */
        const val EXTRA_TICKET_REF = "TICKET_REF"

        /** True when paying as a guest, so the full name and email fields show. */
        const val EXTRA_IS_GUEST = "IS_GUEST"

        /** Access token required for guest checkout. */
        const val EXTRA_ACCESS_TOKEN = "ACCESS_TOKEN"

        /** Asks [MainActivity] to open the booking-success overlay immediately. */
        const val EXTRA_SHOW_BOOKING_SUCCESS = "NAVIGATE_TO_SUCCESS"

        /** True when the outcome of the payment prompt is unknown. */
        const val EXTRA_PROMPT_UNKNOWN = "PROMPT_UNKNOWN"

        /** Builds the launch [Intent]. */
        fun createIntent(
            context: Context,
            bookingRef: String,
            amount: String?,
            isGuest: Boolean,
            accessToken: String?,
            ticketRef: String?,
            bookingType: String? = null
        ): Intent = Intent(context, PaymentActivity::class.java).apply {
            putExtra(EXTRA_BOOKING_REF, bookingRef)
            putExtra(EXTRA_AMOUNT, amount)
            putExtra(EXTRA_IS_GUEST, isGuest)
            putExtra(EXTRA_ACCESS_TOKEN, accessToken)
            putExtra(EXTRA_TICKET_REF, ticketRef)
            putExtra(EXTRA_BOOKING_TYPE, bookingType)
        }
    }

    private lateinit var binding: ActivityMobilePaymentBinding
    private val viewModel: PaymentViewModel by viewModels()

    private var bookingRef: String = ""
    private var isGuest: Boolean = false
    private var accessToken: String? = null
    private var ticketRef: String? = null
    private var amountLabel: String? = null
    private var bookingType: String? = null
    private var payLabel: String = "Pay Now"

    /** Guards against handing to MainActivity more than once. */
    private var handedOff = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMobilePaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Leaves without paying and without handing off to MainActivity.
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A missing reference stops here, before any listener or observer is attached. The return
        // keeps the rest of onCreate from running on a finishing activity.
        bookingRef = intent.getStringExtra(EXTRA_BOOKING_REF).orEmpty()
        if (bookingRef.isBlank()) {
            Toast.makeText(this, "Missing booking reference. Please start again.", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        isGuest = intent.getBooleanExtra(EXTRA_IS_GUEST, false)
        // The token is read only for guests. Authenticated checkout always keeps accessToken null,
        // so no token is sent or forwarded.
        val rawToken = if (isGuest) intent.getStringExtra(EXTRA_ACCESS_TOKEN) else null
        accessToken = rawToken?.takeIf { it.isNotBlank() }

        // A guest payment cannot proceed without an access token.
        if (isGuest && accessToken == null) {
            // Guests without a usable token cannot pay. A blank token counts as missing.
            Toast.makeText(this, R.string.pay_err_missing_token, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        ticketRef = intent.getStringExtra(EXTRA_TICKET_REF)
        amountLabel = intent.getStringExtra(EXTRA_AMOUNT)
        bookingType = intent.getStringExtra(EXTRA_BOOKING_TYPE)

        // "K100.00" -> 100.00; shown in the header and on the submit button.
        val amountNumeric = amountLabel
            ?.replace(Regex("[^0-9.]"), "")
            ?.toDoubleOrNull()
        // Locale.US fixes the separators whatever the device locale, e.g. "K1234.5" becomes
        // 1234.5, shown as "1,234.50". A label with two dots, such as "K1.234.50", fails to parse
        // and shows "--".
        val formattedAmount = amountNumeric?.let { "%,.2f".format(Locale.US, it) }

        binding.tvCurrency.text = CURRENCY
        binding.tvAmount.text = formattedAmount ?: "--"
        binding.tvBookingRef.text = ticketRef?.takeIf { it.isNotBlank() } ?: "--"
        // When the amount cannot be parsed the button falls back to "Pay Now", and payLabel keeps
        // that text for later resets.
        payLabel = if (formattedAmount != null) "Pay K$formattedAmount" else "Pay Now"
        binding.btnPayNow.text = payLabel

        // Guest identity block is shown only for guest checkout.
        binding.guestFieldsContainer.isVisible = isGuest

        // Pre-fill the stored default number.
        ProfilePrefs.defaultNumber(this)
            ?.let { binding.etPhoneNumber.setText(it) }

        // Clear validation errors as the user edits.
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each watcher clears only its own field's error, so other field errors stay until
                // those fields are edited.
                binding.tilPhone.error = null
            }
        })
        binding.etFullName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilFullName.error = null
            }
        })
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilEmail.error = null
            }
        })

        binding.btnPayNow.setOnClickListener { onPayClicked() }

        viewModel.uiState.observe(this) { state -> render(state) }
    }

    private fun onPayClicked() {
        var valid = true
        // These stay empty for authenticated checkout and are still passed to startPayment.
        var fullName = ""
        var email = ""

        if (isGuest) {
            fullName = binding.etFullName.text.toString().trim()
            email = binding.etEmail.text.toString().trim()
            // Fewer than two characters after trimming is rejected, e.g. "A".
            if (fullName.length < 2) {
                binding.tilFullName.error = "Enter your full name"
                valid = false
            }
            if (!AuthValidator.isValidEmail(email)) {
                binding.tilEmail.error = "Enter a valid email address"
                valid = false
            }
        }

        val localPhone = normalizeLocalPhone(binding.etPhoneNumber.text.toString())
        if (localPhone == null) {
            binding.tilPhone.error = "Enter a valid mobile number, e.g. 97 123 4567"
            valid = false
        }

        // Checking localPhone again lets the compiler treat it as non-null in startPayment. All
        // field checks run before this return, so every field error shows at once.
        if (!valid || localPhone == null) return
        // T&C gate: block payment until the user confirms agreement.
        if (!binding.cbTerms.isChecked) {
            Snackbar.make(
                binding.root,
                "Please agree to the Terms and Conditions to continue",
                Snackbar.LENGTH_SHORT
            ).setAnchorView(binding.bottomBar).show()
            return
        }
        viewModel.startPayment(
            bookingRef,
            localPhone,
            fullName,
            email,
            accessToken
        )
    }

    /** Delegates to [ProfilePrefs.normalizeLocalPhone]. */
    private fun normalizeLocalPhone(raw: String): String? =
        ProfilePrefs.normalizeLocalPhone(raw)

    private fun render(state: PaymentUiState) {
        // Set before the when, so every state updates the progress indicator, not just Processing.
        binding.progressPayment.isVisible = state is PaymentUiState.Processing
        when (state) {
            is PaymentUiState.Idle -> {
                setInputsEnabled(true)
                binding.btnPayNow.isEnabled = true
                // Restores the amount label, because Processing replaces the button text.
                binding.btnPayNow.text = payLabel
            }
            is PaymentUiState.Processing -> {
                setInputsEnabled(false)
                binding.btnPayNow.isEnabled = false
                binding.btnPayNow.text = "Sending payment prompt..."
            }
            is PaymentUiState.PromptSent -> {
                setInputsEnabled(false)
                binding.btnPayNow.isEnabled = false
                binding.btnPayNow.text = "Waiting for approval..."
                openWaitingScreen(promptUnknown = false)
            }
            is PaymentUiState.Unknown -> {
                // Inputs are left as they are because the screen closes straight after the
                // hand-off.
                openWaitingScreen(promptUnknown = true)
            }
            is PaymentUiState.Error -> {
                // A non-retryable error leaves the inputs and button disabled, though the button
                // still reads "Try Again".
                setInputsEnabled(state.canRetry)
                binding.btnPayNow.isEnabled = state.canRetry
                binding.btnPayNow.text = "Try Again"
                Snackbar.make(binding.root, state.message, Snackbar.LENGTH_LONG)
                    .setAnchorView(binding.bottomBar)
                    .show()
            }
        }
    }

    /**
     * Hands control to [MainActivity] with the booking details, then closes this
     * screen. This is a no-op once handed off so a repeated observer event
     * cannot launch [MainActivity] twice.
     */
    private fun openWaitingScreen(promptUnknown: Boolean) {
        // render can receive PromptSent or Unknown more than once, and only the first call starts
        // MainActivity.
        if (handedOff) return
        handedOff = true

        startActivity(
            Intent(this, MainActivity::class.java).apply {
                // If a MainActivity is already in the task, CLEAR_TOP removes the activities above
                // it and SINGLE_TOP delivers these extras to that instance. Otherwise a new one
                // starts.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra(EXTRA_SHOW_BOOKING_SUCCESS, true)
                putExtra(EXTRA_BOOKING_REF, bookingRef)
                putExtra(EXTRA_ACCESS_TOKEN, accessToken)
                putExtra(EXTRA_IS_GUEST, isGuest)
                putExtra(EXTRA_TICKET_REF, ticketRef)
                putExtra(EXTRA_AMOUNT, amountLabel)
                // Passed on so MainActivity can tell an unknown prompt outcome from one that was
                // sent.
                putExtra(EXTRA_PROMPT_UNKNOWN, promptUnknown)
                putExtra(EXTRA_BOOKING_TYPE, bookingType)
            }
        )
        // Closes this screen even when MainActivity was not below it, so Back does not return to a
        // submitted payment.
        finish()
    }

    private fun setInputsEnabled(enabled: Boolean) {
        binding.etPhoneNumber.isEnabled = enabled
        binding.etFullName.isEnabled = enabled
        binding.etEmail.isEnabled = enabled
        binding.cbTerms.isEnabled = enabled
    }
}
