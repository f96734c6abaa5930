/*
 * Runs the sign-up screen. It collects a name, an email, an area code with a phone number, and a
 * password entered twice. Fields are checked as the user types and when a field loses focus, then
 * all of them are checked again on submit. A valid submit calls AuthActions.signUp inside
 * lifecycleScope and branches on the result: it shows an email error, opens the main flow in a
 * fresh task, or opens VerifyCodeActivity. The isLoading flag, set only through setLoading, blocks
 * a second submit and disables the form while a request is running.
 */
package com.solnevio.easyticket.app.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.MainActivity
import com.solnevio.easyticket.app.auth.AuthActions
import com.solnevio.easyticket.app.auth.AuthActions.SignUpResult
import com.solnevio.easyticket.app.auth.AuthErrors
import com.solnevio.easyticket.app.auth.AuthValidator
import com.solnevio.easyticket.app.auth.applyAuthInsets
import com.solnevio.easyticket.app.auth.bindPasswordStrength
import com.solnevio.easyticket.app.auth.clearErrorOnTyping
import com.solnevio.easyticket.app.auth.enableAuthEdgeToEdge
import com.solnevio.easyticket.app.auth.hideKeyboard
import com.solnevio.easyticket.databinding.ActivitySignUpBinding
import com.solnevio.easyticket.databinding.DialogTermsWebviewBinding
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class SignUpActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setup helper runs; every helper reads it, so none of them
     * may be called before that assignment.
     */
    private lateinit var binding: ActivitySignUpBinding
    /**
     * Written only by setLoading. While it is true, attemptSignUp returns at once, so repeated
     * taps or Done presses cannot start a second signUp.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableAuthEdgeToEdge()
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyAuthInsets(this)

        // Area-code dropdown.
        val codes = arrayOf("+260", "+254", "+27", "+1", "+44")
        binding.actvAreaCode.setAdapter(
            ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, codes)
        )
        // Passing false for filter sets the text without filtering the list or opening the
        // dropdown, so the phone field starts with "+260" selected.
        binding.actvAreaCode.setText(codes.first(), false)

        // Make the country-code field a dropdown picker only, not free text.
        binding.actvAreaCode.keyListener = null

        // All three helpers read views through binding, so they must run after the layout is
        // inflated.
        setupTermsSpannable()
        setupLiveValidation()
        setupListeners()
    }

    // Real-time validation — clears errors as the user corrects them, and
    // validates field-by-field on focus loss.

    private fun setupLiveValidation() {
        // The confirm-password layout is left out here because checkConfirmMatches sets and clears
        // its error itself.
        listOf(
            binding.tilSignUpName,
            binding.tilSignUpEmail,
            binding.tilSignUpPhone,
            binding.tilSignUpPassword
        ).forEach { til -> til.clearErrorOnTyping() }

        // On-blur checks for text fields.
        binding.tilSignUpName.validateOnBlur {
            // Trimmed the same way attemptSignUp trims it, so the blur check and the submit check
            // judge the same value.
            AuthValidator.nameError(binding.etSignUpName.text.toString().trim())
        }
        binding.tilSignUpEmail.validateOnBlur {
            AuthValidator.emailError(binding.etSignUpEmail.text.toString().trim())
        }
        binding.tilSignUpPhone.validateOnBlur {
            // The area code is trimmed but the phone digits are passed raw, matching what
            // attemptSignUp sends to phoneError.
            AuthValidator.phoneError(
                binding.actvAreaCode.text.toString().trim(),
                binding.etSignUpPhone.text.toString()
            )
        }
        binding.tilSignUpPassword.validateOnBlur {
            AuthValidator.passwordError(binding.etSignUpPassword.text.toString())
        }

        // Password strength meter, recomputed as the user types.
        bindPasswordStrength(
            input = binding.etSignUpPassword,
            row = binding.strengthRow,
            indicator = binding.pbPasswordStrength,
            label = binding.tvPasswordStrength
        )

        // Confirm-password live match check.
        val matchWatcher = object : android.text.TextWatcher {
            // Rechecks the match on every keystroke in the confirm field.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) { checkConfirmMatches() }
        }
        binding.etSignUpConfirmPassword.addTextChangedListener(matchWatcher)
        // The password field also triggers the match check, so editing it after confirming updates
        // the error: with both set to "abc1", changing the password to "abc12" shows the mismatch.
        binding.etSignUpPassword.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) { checkConfirmMatches() }
        })

        // The Done action on the confirm field submits.
        binding.etSignUpConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true consumes the Done action. Any other action returns false and gets
                // its default handling.
                attemptSignUp()
                true
            } else false
        }
    }

    /** Runs [check] on focus loss, surfacing its message inline on the field. */
    private fun TextInputLayout.validateOnBlur(check: () -> String?) {
        // This replaces any focus listener already on the edit text. It checks only on focus loss
        // and only for non-empty text, so skipping a blank field shows nothing until submit.
        // Assigning a null result clears an earlier error.
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !editText?.text.isNullOrEmpty()) error = check()
        }
    }

    /**
     * An empty confirm field clears the error, so the mismatch message shows only after the user
     * starts typing there. For example, password "secret1" with confirm "secre" shows it until the
     * two strings are equal.
     */
    private fun checkConfirmMatches() {
        val pw = binding.etSignUpPassword.text.toString()
        val confirm = binding.etSignUpConfirmPassword.text.toString()
        binding.tilSignUpConfirmPassword.error =
            if (confirm.isNotEmpty() && confirm != pw) "Passwords don't match" else null
    }

    // Terms & Conditions spannable

    private fun setupTermsSpannable() {
        val termsText = "Terms of Service"
        val privacyText = "Privacy Policy"
        val fullText = "I agree to the $termsText and $privacyText"
        val spannable = SpannableString(fullText)

        fun linkSpan(term: String, url: String) {
            val start = fullText.indexOf(term)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = showLegalDialog(url)
                // Draws each link in the brand color with an underline, whether or not it has been
                // pressed.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@SignUpActivity, R.color.primary_brand)
                    ds.isUnderlineText = true
                }
            }, start, start + term.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        linkSpan(termsText, getString(R.string.url_terms))
        linkSpan(privacyText, getString(R.string.url_privacy))

        binding.cbTerms.text = spannable
        // Without LinkMovementMethod, touches on the checkbox text would never reach the
        // ClickableSpan onClick handlers.
        binding.cbTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Every click builds a new dialog and WebView for the given URL. The spinner is hidden by
     * onPageFinished or by progress reaching 100, whichever comes first.
     */
    private fun showLegalDialog(url: String) {
        val dialogBinding = DialogTermsWebviewBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .create()

        @Suppress("SetJavaScriptEnabled")
        dialogBinding.webViewTerms.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Blocks file URLs inside this WebView.
            settings.allowFileAccess = false
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    dialogBinding.webViewProgress.visibility = View.GONE
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (newProgress == 100) dialogBinding.webViewProgress.visibility = View.GONE
                }
            }
            loadUrl(url)
        }

        dialogBinding.btnCloseTerms.setOnClickListener { dialog.dismiss() }

        dialog.setOnDismissListener {
            // The Close button, the back key and outside taps all end in dismiss, so this listener
            // is the one place the WebView is stopped and destroyed.
            dialogBinding.webViewTerms.apply { stopLoading(); destroy() }
        }

        dialog.show()
    }

    // Listeners

    private fun setupListeners() {
        binding.btnSignUp.setOnClickListener { attemptSignUp() }
        // Closes this screen and returns to whatever screen opened it.
        binding.btnGoToLogin.setOnClickListener { finish() }
    }

    // Validation
    private fun attemptSignUp() {
        if (isLoading) return
        hideKeyboard()
        // Hides the banner from the previous attempt so an old message does not stay on screen
        // next to new field errors.
        binding.tvSignUpError.visibility = View.GONE

        val name = binding.etSignUpName.text.toString().trim()
        val email = binding.etSignUpEmail.text.toString().trim()
        val areaCode = binding.actvAreaCode.text.toString().trim()
        val phone = binding.etSignUpPhone.text.toString()
        val password = binding.etSignUpPassword.text.toString()
        val confirm = binding.etSignUpConfirmPassword.text.toString()

        // Validate every field up front so the user sees all problems at once.
        data class Check(val layout: TextInputLayout, val error: String?)
        val checks = listOf(
            Check(binding.tilSignUpName, AuthValidator.nameError(name)),
            Check(binding.tilSignUpEmail, AuthValidator.emailError(email)),
            Check(binding.tilSignUpPhone, AuthValidator.phoneError(areaCode, phone)),
            Check(binding.tilSignUpPassword, AuthValidator.passwordError(password)),
            Check(binding.tilSignUpConfirmPassword,
                AuthValidator.confirmPasswordError(password, confirm))
        )
        // Every layout gets its result, including null, so fields the user has fixed lose their
        // old errors.
        checks.forEach { it.layout.error = it.error }

        // The list order sets which field gets focus: if the email and password are both invalid,
        // the email field is focused.
        val firstInvalid = checks.firstOrNull { it.error != null }
        if (firstInvalid != null) {
            // Focus the first field with an error so the user can fix it.
            firstInvalid.layout.editText?.requestFocus()
            return
        }

        // The terms box is checked only after every field passes, so this banner never shows
        // alongside field errors.
        if (!binding.cbTerms.isChecked) {
            showError("Please accept the Terms of Service and Privacy Policy to continue")
            return
        }

        // Normalize the phone number to E.164.
        handleSignUp(name, email, AuthValidator.formatToE164(areaCode, phone), password)
    }

    // Sign up

    private fun handleSignUp(name: String, email: String, phone: String, pass: String) {
        // The loading state is set before the coroutine starts, so the isLoading guard is already
        // active if a second tap comes in.
        setLoading(true)

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            try {
                // On SignUpResult.ConfirmationRequired the account needs a
                // verification code, so route the user into VerifyCodeActivity.
                // On SignUpResult.SignedIn go straight to the main flow.
                when (AuthActions.signUp(name, email, phone, pass)) {
                    // The email error stays on the field until the user types in it, because
                    // clearErrorOnTyping removes it then.
                    SignUpResult.EmailAlreadyRegistered -> {
                        // The same email already has an account — surface it
                        // plainly instead of routing the user to a dead-end
                        // verification screen.
                        setLoading(false)
                        binding.tilSignUpEmail.error = "An account with this email already exists"
                        showError(
                            "This email is already registered. Log in or reset your " +
                                "password instead."
                        )
                    }
                    SignUpResult.SignedIn -> {
                        setLoading(false)
                        Toast.makeText(
                            this@SignUpActivity,
                            "Account created successfully!",
                            Toast.LENGTH_SHORT
                        ).show()
                        goToMain()
                    }
                    // This activity is not finished, so pressing back on the verification screen
                    // returns to this form with its inputs enabled again.
                    SignUpResult.ConfirmationRequired -> {
                        setLoading(false)
                        startActivity(
                            VerifyCodeActivity.intent(
                                this@SignUpActivity,
                                email,
                                VerifyCodeActivity.Purpose.SIGNUP
                            )
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the screen is not shown as a sign-up
                // failure.
                throw e
            } catch (e: Exception) {
                // Re-enables the form before any error is shown, so the user can correct the
                // fields that were flagged.
                setLoading(false)
                val msg = AuthErrors.message(e)

                // Route server-side validation errors to the correct fields.
                when {
                    // The when has no else branch, so any error that is neither of these appears
                    // only in the banner below.
                    AuthErrors.isUserExists(e) ->
                        binding.tilSignUpEmail.error = msg
                    AuthErrors.isWeakPassword(e) ->
                        binding.tilSignUpPassword.error = msg
                }
                showError(msg)
            }
        }
    }

    private fun goToMain() {
        // Start the main flow in a fresh task, clearing the auth stack.
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                // FLAG_ACTIVITY_CLEAR_TASK works only together with NEW_TASK. Together they remove
                // this screen and the login screens from the back stack.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
        // Finishes this activity as well, so it does not linger while the new task starts.
        finish()
    }

    // UI helpers

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        binding.signUpProgress.visibility = if (loading) View.VISIBLE else View.GONE
        // The button label is restored from this literal, so it has to be kept in step with the
        // label set in the layout.
        binding.btnSignUp.text = if (loading) "" else "Create Account"
        binding.btnSignUp.isEnabled = !loading
        binding.btnGoToLogin.isEnabled = !loading
        binding.etSignUpName.isEnabled = !loading
        binding.etSignUpEmail.isEnabled = !loading
        binding.actvAreaCode.isEnabled = !loading
        binding.etSignUpPhone.isEnabled = !loading
        binding.etSignUpPassword.isEnabled = !loading
        binding.etSignUpConfirmPassword.isEnabled = !loading
        // Disabling the checkbox also stops its terms links from opening the dialog during a
        // request.
        binding.cbTerms.isEnabled = !loading
    }

    /**
     * The banner stays visible until the next attemptSignUp hides it.
     */
    private fun showError(message: String) {
        binding.tvSignUpError.text = message
        binding.tvSignUpError.visibility = View.VISIBLE
    }
}
