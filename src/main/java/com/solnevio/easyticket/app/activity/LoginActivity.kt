/*
 * Login screen that checks email and password locally, then signs in through AuthActions in a
 * coroutine tied to the activity's lifecycle. Optional intent extras pre-fill the email and show a
 * one-off snackbar message. On success the whole task is replaced with MainActivity. An
 * unconfirmed-email failure opens a dialog leading to VerifyCodeActivity, and any other failure
 * shows inline error text. The isLoading flag, set only through setLoading, blocks a second
 * sign-in while one is running and disables every input.
 */
package com.solnevio.easyticket.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.app.MainActivity
import com.solnevio.easyticket.app.auth.AuthActions
import com.solnevio.easyticket.app.auth.AuthErrors
import com.solnevio.easyticket.app.auth.AuthValidator
import com.solnevio.easyticket.app.auth.applyAuthInsets
import com.solnevio.easyticket.app.auth.clearErrorOnTyping
import com.solnevio.easyticket.app.auth.enableAuthEdgeToEdge
import com.solnevio.easyticket.app.auth.hideKeyboard
import com.solnevio.easyticket.databinding.ActivityLoginBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * While true, attemptLogin returns early, so the button and the keyboard Done action cannot
     * start overlapping sign-ins.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableAuthEdgeToEdge()
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyAuthInsets(this)

        // Pre-fill the email if one was passed in.
        intent.getStringExtra(EXTRA_EMAIL)?.let { binding.etLoginEmail.setText(it) }
        // Surface any message passed from another screen.
        intent.getStringExtra(EXTRA_MESSAGE)?.let {
            Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
        }

        binding.tilLoginEmail.clearErrorOnTyping()
        binding.tilLoginPassword.clearErrorOnTyping()

        setupListeners()
    }

    private fun setupListeners() {
        binding.btnLogin.setOnClickListener { attemptLogin() }

        // Returning true consumes the Done action; any other action returns false and gets the
        // default handling.
        binding.etLoginPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin(); true
            } else false
        }

        binding.btnForgotPassword.setOnClickListener {
            // A blank or whitespace-only field becomes null, so the forgot-password screen
            // receives no prefill instead of an empty string.
            val prefill = binding.etLoginEmail.text.toString().trim().ifEmpty { null }
            startActivity(ForgotPasswordActivity.intent(this, prefill))
        }

        binding.btnGoToSignUp.setOnClickListener {
            startActivity(Intent(this, SignUpActivity::class.java))
        }
    }

    private fun attemptLogin() {
        if (isLoading) return
        hideKeyboard()
        binding.tvLoginError.isVisible = false

        val email = binding.etLoginEmail.text.toString().trim().lowercase()
        val password = binding.etLoginPassword.text.toString()

        // Both fields are checked before returning, so both errors can show at once. If both fail,
        // focus stays on the email field, because the password field only takes focus when the
        // email passed.
        var valid = true
        if (!AuthValidator.isValidEmail(email)) {
            binding.tilLoginEmail.error = "Enter a valid email address"
            binding.etLoginEmail.requestFocus()
            valid = false
        }
        if (password.isEmpty()) {
            binding.tilLoginPassword.error = "Enter your password"
            if (valid) binding.etLoginPassword.requestFocus()
            valid = false
        }

        if (!valid) return
        handleLogin(email, password)
    }

    private fun handleLogin(email: String, password: String) {
        setLoading(true)
        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // mid-request.
        lifecycleScope.launch {
            try {
                AuthActions.signIn(email, password)
                goToMain()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Loading is reset only on failure; on success the activity finishes, so no reset
                // is needed.
                setLoading(false)
                if (AuthErrors.isEmailNotConfirmed(e)) {
                    // Email not verified: offer to send a code.
                    showUnconfirmedDialog(email)
                } else {
                    showError(AuthErrors.message(e))
                }
            }
        }
    }

    private fun showUnconfirmedDialog(email: String) {
        // Offer to send a verification code and open the verify screen.
        MaterialAlertDialogBuilder(this)
            .setTitle("Verify your email")
            .setMessage("Your email $email isn't verified yet. We'll send you a 6-digit code to verify it.")
            .setPositiveButton("Send code") { _, _ ->
                startActivity(
                    VerifyCodeActivity.intent(
                        this,
                        email,
                        VerifyCodeActivity.Purpose.SIGNUP,
                        0,
                        true
                    )
                )
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // Clearing the task removes this screen and any earlier auth screens, so Back from
            // MainActivity cannot return to login.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        binding.loginProgress.isVisible = loading
        // The label is blanked while loading and set back to "Login" afterwards.
        binding.btnLogin.text = if (loading) "" else "Login"
        binding.btnLogin.isEnabled = !loading
        binding.btnForgotPassword.isEnabled = !loading
        binding.btnGoToSignUp.isEnabled = !loading
        binding.etLoginEmail.isEnabled = !loading
        binding.etLoginPassword.isEnabled = !loading
    }

    private fun showError(message: String) {
        binding.tvLoginError.text = message
        binding.tvLoginError.isVisible = true
    }

    companion object {
        const val EXTRA_EMAIL = "extra_email"
        const val EXTRA_MESSAGE = "extra_message"
        /**
         * Null arguments are stored as null extras, so getStringExtra in onCreate returns null and
         * both prefill blocks are skipped.
         */
        fun intent(context: Context, email: String? = null, message: String? = null): Intent =
            Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_MESSAGE, message)
    }
}
