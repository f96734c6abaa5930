package com.solnevio.easyticket.app.fragment

import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class AvatarCropDialogFragment : DialogFragment() {
    companion object {
        fun show(fragmentManager: FragmentManager, sourceUri: Uri) = Unit
    }
}
