/*
 * Checks the new password and its confirmation, then changes the password through the auth layer,
 * reads the account email, signs out and returns to the login screen with that email and a notice.
 * onCreate sends both the button and the keyboard Done action to attemptUpdate. attemptUpdate
 * checks both fields locally and starts update only when neither has an error. update runs in
 * lifecycleScope and uses setLoading to lock the form, while isLoading stops a second run from
 * starting. On failure the form is unlocked and a message mapped from the exception is shown below
 * it.
 */
package com.solnevio.easyticket.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.auth.AuthActions
import com.solnevio.easyticket.app.auth.AuthErrors
import com.solnevio.easyticket.app.auth.AuthValidator
import com.solnevio.easyticket.app.auth.applyAuthInsets
import com.solnevio.easyticket.app.auth.bindPasswordStrength
import com.solnevio.easyticket.app.auth.clearErrorOnTyping
import com.solnevio.easyticket.app.auth.enableAuthEdgeToEdge
import com.solnevio.easyticket.app.auth.hideKeyboard
import com.solnevio.easyticket.databinding.ActivityResetPasswordBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Sets a new password once the reset code was verified ([VerifyCodeActivity], PASSWORD_RESET),
 * which leaves the user signed in with a recovery session. Afterwards the user logs in again with
 * the new password.
 */
class ResetPasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityResetPasswordBinding
    /**
     * Set to true by setLoading(true) and reset only when the update fails; after success the
     * activity finishes with it still true.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableAuthEdgeToEdge()
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyAuthInsets(this)

        binding.tilNewPassword.clearErrorOnTyping()
        binding.tilConfirmNewPassword.clearErrorOnTyping()

        // Password strength meter, recomputed as the user types.
        bindPasswordStrength(
            input = binding.etNewPassword,
            row = binding.passwordStrength.root,
            indicator = binding.passwordStrength.pbPasswordStrength,
            label = binding.passwordStrength.tvPasswordStrength
        )

        binding.btnUpdatePassword.setOnClickListener { attemptUpdate() }
        // Done on the confirmation field submits the form; returning true consumes that action,
        // and any other action falls through to the default handling.
        binding.etConfirmNewPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptUpdate(); true
            } else false
        }
    }

    private fun attemptUpdate() {
        // The button and the keyboard Done action both call this, so a second update cannot start
        // while one is running.
        if (isLoading) return
        hideKeyboard()
        // Hides the error message from an earlier failed attempt before validating again.
        binding.tvResetError.visibility = View.GONE

        val password = binding.etNewPassword.text.toString()
        val confirm = binding.etConfirmNewPassword.text.toString()

        val passwordError = AuthValidator.passwordError(password)
        val confirmError = AuthValidator.confirmPasswordError(password, confirm)
        binding.tilNewPassword.error = passwordError
        binding.tilConfirmNewPassword.error = confirmError
        // Both errors are computed and shown together, but focus goes to the first field that has
        // one: when both are non-null, both fields are marked and the new-password field gets
        // focus.
        when {
            passwordError != null -> binding.etNewPassword.requestFocus()
            confirmError != null -> binding.etConfirmNewPassword.requestFocus()
            else -> update(password)
        }
    }

    private fun update(password: String) {
        setLoading(true)
        lifecycleScope.launch {
            try {
                AuthActions.updatePassword(password)
                // Read before signing out, while the recovery session still names the user.
                val email = AuthActions.currentEmail()
                AuthActions.signOut()
                // CLEAR_TOP brings back the login screen the reset started from and drops the
                // screens above it.
                startActivity(
                    LoginActivity.intent(
                        this@ResetPasswordActivity,
                        email,
                        "Password updated. Log in with your new password."
                    ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                setLoading(false)
                binding.tvResetError.text = AuthErrors.message(e)
                binding.tvResetError.visibility = View.VISIBLE
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        binding.resetProgress.visibility = if (loading) View.VISIBLE else View.GONE
        // The label is emptied while loading and restored from the string resource afterwards.
        binding.btnUpdatePassword.text = if (loading) "" else getString(R.string.pf_password_update)
        binding.btnUpdatePassword.isEnabled = !loading
        binding.etNewPassword.isEnabled = !loading
        binding.etConfirmNewPassword.isEnabled = !loading
    }
}
