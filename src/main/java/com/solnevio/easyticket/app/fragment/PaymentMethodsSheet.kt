/*
 * Bottom sheet for managing the saved phone numbers kept in ProfilePrefs: adding new numbers,
 * choosing the default and removing entries. addNumber validates and stores the input, and render
 * rebuilds the list from ProfilePrefs. Each row's buttons change storage and then call render
 * again, so the list always mirrors storage rather than local state. Errors appear on the input
 * field and clear as soon as the user types.
 */
package com.solnevio.easyticket.app.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.view.isVisible

import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.util.ProfilePrefs
import com.solnevio.easyticket.databinding.ItemSavedNumberBinding
import com.solnevio.easyticket.databinding.SheetPaymentMethodsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PaymentMethodsSheet : BottomSheetDialogFragment() {

    private var _binding: SheetPaymentMethodsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SheetPaymentMethodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etNewNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the previous validation error.
                binding.tilNewNumber.error = null
            }
        })
        binding.etNewNumber.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) { addNumber(); true } else false
        }
        binding.btnAddNumber.setOnClickListener { addNumber() }

        render()
    }

    private fun addNumber() {
        val ctx = requireContext()
        // A null result means the input was rejected, which shows the invalid-number error without
        // touching storage.
        val local = ProfilePrefs.normalizeLocalPhone(binding.etNewNumber.text.toString())
        if (local == null) {
            binding.tilNewNumber.error = getString(R.string.pf_pay_invalid)
            return
        }
        // Only ADDED clears the field and redraws the list. DUPLICATE and LIMIT_REACHED leave the
        // typed text in place so it can be corrected.
        when (ProfilePrefs.addNumber(ctx, local)) {
            ProfilePrefs.AddResult.ADDED -> {
                binding.etNewNumber.setText(null)
                render()
            }
            ProfilePrefs.AddResult.DUPLICATE -> {
                binding.tilNewNumber.error = getString(R.string.pf_pay_duplicate)
            }
            ProfilePrefs.AddResult.LIMIT_REACHED -> {
                // The limit is passed into the message so the actual maximum is shown.
                binding.tilNewNumber.error = getString(R.string.pf_pay_limit, ProfilePrefs.MAX_SAVED_NUMBERS)
            }
        }
    }

    private fun render() {
        val ctx = requireContext()
        val numbers = ProfilePrefs.savedNumbers(ctx)
        val default = ProfilePrefs.defaultNumber(ctx)

        // The placeholder text shows only when no numbers are saved.
        binding.tvEmpty.isVisible = numbers.isEmpty()
        // Rows are rebuilt from scratch on each call, so clearing first prevents duplicates after
        // every add, remove or default change.
        binding.listNumbers.removeAllViews()

        for (n in numbers) {
            // Inflated with the list as parent to get layout params, but attached explicitly
            // below.
            val row = ItemSavedNumberBinding.inflate(layoutInflater, binding.listNumbers, false)
            // Only the row equal to the stored default shows the default label; every other row
            // offers make-default instead, and if there is no default, all rows show that button.
            val isDefault = n == default
            row.tvNumber.text = ProfilePrefs.formatLocalPhone(n)
            row.tvDefault.isVisible = isDefault
            row.btnMakeDefault.isVisible = !isDefault
            // Each listener captures its own n, so each row acts on its own number and then
            // redraws the list.
            row.btnMakeDefault.setOnClickListener {
                ProfilePrefs.setDefault(ctx, n)
                render()
            }
            row.btnRemove.setOnClickListener {
                ProfilePrefs.removeNumber(ctx, n)
                render()
            }
            binding.listNumbers.addView(row.root)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
