package com.solnevio.easyticket.app.fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FilterBottomSheetFragment(
    private val sortDesc: Boolean,
    private val category: String,
    private val onApply: (Boolean, String) -> Unit
) : BottomSheetDialogFragment()
