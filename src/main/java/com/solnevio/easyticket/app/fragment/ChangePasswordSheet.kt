package com.solnevio.easyticket.app.fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChangePasswordSheet : BottomSheetDialogFragment()
