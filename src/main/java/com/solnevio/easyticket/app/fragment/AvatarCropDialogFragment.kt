/*
 * Loads the source Uri from the arguments into a CropImageView, lets the user rotate and crop, and
 * reports back through setFragmentResult. Save marks the screen busy and starts an asynchronous
 * crop. Its completion listener either hands over the output Uri or falls back to fail, which also
 * runs when the image cannot be loaded. Cancel, a failed load or crop, and a back press all send a
 * result without a Uri. The binding exists only between onCreateView and onDestroyView.
 */
package com.solnevio.easyticket.app.fragment

import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.canhub.cropper.CropImageView
import com.solnevio.easyticket.R
import com.solnevio.easyticket.databinding.FragmentAvatarCropBinding
import java.io.File

/**
 * Full-screen crop step between the photo picker and the avatar upload. The picked image is shown
 * under a round, square-ratio crop window; Save writes the cropped JPEG to the cache and hands its
 * Uri back to the parent through the fragment result [REQUEST_KEY] / [RESULT_URI].
 */
class AvatarCropDialogFragment : DialogFragment() {

    private var _binding: FragmentAvatarCropBinding? = null
    /**
     * Throws if read outside the view's lifetime, because onDestroyView sets the backing field to
     * null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-floating app theme makes the dialog window fill the screen.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Easyticket)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAvatarCropBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A load error closes the dialog through fail, since there is nothing to crop.
        binding.cropImageView.setOnSetImageUriCompleteListener { _, _, error ->
            if (error != null) fail()
        }
        binding.cropImageView.setOnCropImageCompleteListener { _, result ->
            val cropped = result.uriContent
            // A crop reported as successful but without a content Uri is treated as a failure.
            if (result.isSuccessful && cropped != null) finish(cropped) else fail()
        }
        // After recreation the view restores its own image.
        if (savedInstanceState == null) {
            // A missing argument leaves the view empty.
            BundleCompat.getParcelable(requireArguments(), ARG_SOURCE_URI, Uri::class.java)
                ?.let { binding.cropImageView.setImageUriAsync(it) }
        }

        binding.btnRotate.setOnClickListener { binding.cropImageView.rotateImage(90) }
        binding.btnCancel.setOnClickListener { finish(null) }
        binding.btnSave.setOnClickListener {
            // Busy disables Save and Rotate until the crop listener closes the dialog; Cancel
            // stays enabled.
            setBusy(true)
            // The result is scaled down to fit inside 512 by 512 pixels and written as JPEG at
            // quality 90 to one fixed cache file, so each save replaces the previous one.
            binding.cropImageView.croppedImageAsync(
                saveCompressFormat = Bitmap.CompressFormat.JPEG,
                saveCompressQuality = JPEG_QUALITY,
                reqWidth = OUTPUT_SIZE_PX,
                reqHeight = OUTPUT_SIZE_PX,
                options = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                customOutputUri = Uri.fromFile(File(requireContext().cacheDir, OUTPUT_FILE_NAME)),
            )
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press: a result without a Uri, so the parent drops its pending callback.
        setFragmentResult(REQUEST_KEY, Bundle())
    }

    private fun setBusy(busy: Boolean) {
        binding.progress.isVisible = busy
        binding.btnSave.isEnabled = !busy
        binding.btnRotate.isEnabled = !busy
    }

    /** Hands [cropped] (null when cancelled) to the parent and closes. */
    private fun finish(cropped: Uri?) {
        // bundleOf stores a null Uri under RESULT_URI, so the parent reads null for both cancel
        // and failure.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_URI to cropped))
        // Does not throw if it runs after the fragment's state has been saved, which can happen
        // from an async crop callback.
        dismissAllowingStateLoss()
    }

    /**
     * The message is shown only when the parent is a ProfileFragment; otherwise only the empty
     * result is sent.
     */
    private fun fail() {
        (parentFragment as? ProfileFragment)?.showMessage(R.string.pf_crop_failed)
        finish(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val REQUEST_KEY = "avatar_crop_request"
        const val RESULT_URI = "avatar_crop_result_uri"

        private const val ARG_SOURCE_URI = "source_uri"
        private const val TAG = "avatar_crop"
        private const val OUTPUT_FILE_NAME = "avatar_crop.jpg"
        private const val OUTPUT_SIZE_PX = 512
        private const val JPEG_QUALITY = 90

        /**
         * The source Uri travels in the arguments, which survive recreation of the dialog.
         */
        fun show(fragmentManager: FragmentManager, sourceUri: Uri) {
            AvatarCropDialogFragment()
                .apply { arguments = bundleOf(ARG_SOURCE_URI to sourceUri) }
                .show(fragmentManager, TAG)
        }
    }
}
