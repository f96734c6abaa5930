/*
 * Lets the signed-in user pick a new password in a bottom sheet. updatePassword checks strength
 * and the confirmation on the fields first and calls ProfileRepository.changePassword only when
 * both pass. On success it posts a message through the parent ProfileFragment and dismisses; on
 * failure it logs, re-enables the button and shows an error line. setBusy is the one switch for
 * the spinner, the button and that error line while a request runs.
 */
package com.solnevio.easyticket.app.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.api.ProfileRepository
import com.solnevio.easyticket.app.auth.AuthValidator
import com.solnevio.easyticket.app.auth.clearErrorOnTyping
import com.solnevio.easyticket.databinding.SheetChangePasswordBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Sets a new password for the signed-in user (new + confirmation, checked on the fields). */
class ChangePasswordSheet : BottomSheetDialogFragment() {

    private var _binding: SheetChangePasswordBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SheetChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tilNewPassword.clearErrorOnTyping()
        binding.tilConfirmPassword.clearErrorOnTyping()
        // Done on the keyboard of the confirmation field submits like the button; returning false
        // leaves every other action to default handling.
        binding.etConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) { updatePassword(); true } else false
        }
        binding.btnUpdatePassword.setOnClickListener { updatePassword() }
    }

    private fun updatePassword() {
        val password = binding.etNewPassword.text.toString()
        val confirm = binding.etConfirmPassword.text.toString()
        // Same strength rules as sign-up: 8+ characters, upper and lower case, a number.
        val weak = !AuthValidator.checkPassword(password).isStrong
        // Both checks run before returning, so a weak and mismatched pair shows both errors at
        // once, and a null error clears an earlier one.
        val mismatch = confirm != password
        binding.tilNewPassword.error = if (weak) getString(R.string.pf_password_weak) else null
        binding.tilConfirmPassword.error = if (mismatch) getString(R.string.pf_password_mismatch) else null
        if (weak || mismatch) return

        // Disabling the button before launching keeps a second tap from starting a second request.
        setBusy(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                ProfileRepository.changePassword(password)
                (parentFragment as? ProfileFragment)?.showMessage(R.string.pf_password_updated)
                dismiss()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Log.e(TAG, "Couldn't change password", e)
                // setBusy(false) leaves the error line as it is, so it is filled in and made
                // visible right after.
                setBusy(false)
                binding.tvPasswordError.setText(R.string.pf_password_failed)
                binding.tvPasswordError.isVisible = true
            }
        }
    }

    private fun setBusy(busy: Boolean) {
        binding.progressPassword.isVisible = busy
        binding.btnUpdatePassword.isEnabled = !busy
        if (busy) binding.tvPasswordError.isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private companion object { const val TAG = "ChangePasswordSheet" }
}
