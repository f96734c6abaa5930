/*
 * Bottom sheet that shows the current sort order and booking category and hands the user's choice
 * back through onApply before dismissing. show selects the radio button and chip for the incoming
 * values, and the categories map translates between chip ids and category values in both
 * directions.
 */
package com.solnevio.easyticket.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solnevio.easyticket.R
import com.solnevio.easyticket.databinding.DialogFilterBookingsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sort order and booking category for My Bookings. [category] is the value
 * MyBookingsViewModel filters on: "All" (no filter) or a booking type ("BUS", "CAR", "HOME").
 */
class FilterBottomSheetFragment(
    private val sortDesc: Boolean,
    private val category: String,
    private val onApply: (Boolean, String) -> Unit
) : BottomSheetDialogFragment() {

    private var _binding: DialogFilterBookingsBinding? = null
    private val binding get() = checkNotNull(_binding)

    /** Chip id to the category value; the chip texts are display labels only. */
    private val categories = mapOf(
        R.id.chipAll to "All",
        R.id.chipBus to "BUS",
        R.id.chipCar to "CAR",
        R.id.chipHome to "HOME",
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFilterBookingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show(sortDesc, category)

        binding.btnApply.setOnClickListener {
            // checkedChipId is View.NO_ID when no chip is checked, which is not a key, so the
            // choice falls back to "All".
            val checked = categories[binding.cgCategory.checkedChipId] ?: "All"
            // The first argument is true for newest first, the same meaning as sortDesc.
            onApply(binding.rbNewest.isChecked, checked)
            dismiss()
        }

        // Reset goes back to the defaults (newest first, all categories) and applies them.
        binding.btnReset.setOnClickListener {
            onApply(true, "All")
            dismiss()
        }
    }

    private fun show(descending: Boolean, value: String) {
        binding.rgSort.check(if (descending) R.id.rbNewest else R.id.rbOldest)
        // Matched ignoring case, so "bus" selects chipBus, while an unknown value such as "TRAIN"
        // selects chipAll.
        val chipId = categories.entries.firstOrNull { it.value.equals(value, ignoreCase = true) }?.key ?: R.id.chipAll
        binding.cgCategory.check(chipId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
