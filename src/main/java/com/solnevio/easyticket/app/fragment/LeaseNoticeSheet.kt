/*
 * Shows a bottom sheet describing where a rental booking's lease stands, built entirely from the
 * string arguments that newInstance packs. onViewCreated reads those arguments and reduces the
 * status and signature timestamp to a single Phase. For that phase it picks a title, message,
 * status label and accent colour, then applies them to the bound views. formatDate turns the
 * signature timestamp into a display date for the signed message. The binding exists only between
 * onCreateView and onDestroyView, so all view work must happen inside that window.
 */
package com.solnevio.easyticket.app.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat

import com.solnevio.easyticket.R
import com.solnevio.easyticket.databinding.SheetLeaseNoticeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Notice for rental bookings (stays / car rentals) telling the user where their
 * lease stands.
 *
 * The key distinction is between two "Confirmed" states:
 *  - lease NOT yet signed (signedAt == null)  → they still have to sign it
 *  - lease signed (signedAt set)              → the lease is on record
 */
class LeaseNoticeSheet : BottomSheetDialogFragment() {

    /**
     * Holds the view binding only while the view exists. It is cleared in onDestroyView so the
     * fragment does not keep a destroyed view hierarchy.
     */
    private var _binding: SheetLeaseNoticeBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SheetLeaseNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()
        // A missing type gives null, and null.equals("CAR") is false, so an absent or non-car type
        // gets the home wording.
        val isCar = args.getString(ARG_TYPE).equals("CAR", ignoreCase = true)
        // A blank signedAt is treated the same as an absent one, so an empty string never counts
        // as a signature.
        val signedAt = args.getString(ARG_SIGNED_AT)?.takeIf { it.isNotBlank() }
        // Lowercased with Locale.ROOT so the comparisons below do not depend on the device
        // language. A missing status becomes "" and falls through to UNPAID.
        val status = (args.getString(ARG_STATUS) ?: "").lowercase(Locale.ROOT)

        // Work out the lifecycle phase from the lease-relevant facts.
        val phase = when {
            // Order matters here. Cancellation wins even when a signature date exists, and a
            // signature wins over any other status, so status "pending" with signedAt set still
            // yields SIGNED.
            status == "cancelled"              -> Phase.CANCELLED
            signedAt != null                   -> Phase.SIGNED
            // Confirmed or completed without a signature means the user still has to sign. Any
            // other status, such as "pending" or "", is treated as unpaid.
            status == "confirmed" || status == "completed" -> Phase.TO_SIGN
            else                               -> Phase.UNPAID
        }

        binding.tvLeaseItem.text = args.getString(ARG_TITLE).orEmpty()
        // A blank reference hides the whole row instead of showing an empty value.
        val ref = args.getString(ARG_REF)?.takeIf { it.isNotBlank() }
        binding.rowLeaseRef.isVisible = ref != null
        binding.tvLeaseRef.text = ref.orEmpty()

        // Declared without values; the exhaustive when below must assign every one of them in each
        // branch, and the compiler checks this.
        val title: Int; val message: String; val statusRes: Int; val accentAttr: Int
        when (phase) {
            Phase.TO_SIGN -> {
                title = R.string.lease_sheet_title_to_sign
                message = getString(if (isCar) R.string.lease_sheet_to_sign_car
                                    else R.string.lease_sheet_to_sign_home)
                statusRes = R.string.lease_sheet_status_to_sign
                accentAttr = com.google.android.material.R.attr.colorTertiary
            }
            Phase.SIGNED -> {
                title = R.string.lease_sheet_title_signed
                // signedAt is non-null here because SIGNED is only chosen when it is set.
                // formatDate can still return null if no pattern parses it, which selects the
                // no-date message.
                val date = formatDate(signedAt)
                message = if (date != null) getString(R.string.lease_sheet_signed, date)
                          else getString(R.string.lease_sheet_signed_nodate)
                statusRes = R.string.lease_sheet_status_signed
                // This zero is never resolved; the SIGNED accent comes from a colour resource
                // instead of a theme attribute.
                accentAttr = 0 // resolved to success green below
            }
            Phase.UNPAID -> {
                title = R.string.lease_sheet_title_unpaid
                message = getString(R.string.lease_sheet_unpaid)
                // The unpaid phase reuses the to-sign status label.
                statusRes = R.string.lease_sheet_status_to_sign
                accentAttr = androidx.appcompat.R.attr.colorPrimary
            }
            Phase.CANCELLED -> {
                title = R.string.lease_sheet_title_cancelled
                message = getString(R.string.lease_sheet_cancelled)
                statusRes = R.string.lease_sheet_status_na
                accentAttr = com.google.android.material.R.attr.colorOnSurfaceVariant
            }
        }

        binding.tvLeaseTitle.setText(title)
        binding.tvLeaseMessage.setText(message)
        binding.tvLeaseStatus.setText(statusRes)
        // The steps group shows only while the user still has something to do, which means unpaid
        // or awaiting signature.
        binding.groupSteps.isVisible = phase == Phase.TO_SIGN || phase == Phase.UNPAID

        // Accent: success green when signed, otherwise the action colors above.
        val accent = if (phase == Phase.SIGNED)
            // SIGNED uses a fixed colour resource; every other phase resolves its theme attribute
            // against the icon view's context.
            ContextCompat.getColor(requireContext(), R.color.status_success)
        else
            MaterialColors.getColor(binding.ivLeaseIcon, accentAttr)

        binding.ivLeaseIcon.setImageResource(
            if (phase == Phase.SIGNED) R.drawable.ic_check_circle
            else R.drawable.ic_notification_active
        )
        // The same accent tints the icon and colours the status text, so both match the phase.
        ImageViewCompat.setImageTintList(binding.ivLeaseIcon, ColorStateList.valueOf(accent))
        binding.tvLeaseStatus.setTextColor(accent)

        binding.btnLeaseClose.setOnClickListener { dismiss() }
    }

    /** Parses an ISO-8601 timestamp and renders it in Zambia local time. */
    private fun formatDate(iso: String?): String? {
        // A null input means no signature, and the null result makes the caller use the no-date
        // message.
        if (iso == null) return null
        // Tried in order: milliseconds with an offset, no fraction, then six fraction digits.
        // Every pattern needs an explicit offset such as Z or +02:00.
        val patterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"
        )
        for (p in patterns) {
            try {
                // A new parser is built for each attempt. A mismatch throws and is caught below,
                // so the next pattern is tried.
                val d = SimpleDateFormat(p, Locale.US).parse(iso) ?: continue
                // Output is day, short month and year in the device locale, computed in
                // Africa/Lusaka (UTC+2). For example, 23:30Z on the 1st of a month displays as the
                // 2nd.
                return SimpleDateFormat("d MMM yyyy", Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("Africa/Lusaka")
                }.format(d)
            } catch (_: Exception) { /* try next pattern */ }
        }
        // Reached only when no pattern parses.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so views are not retained after the view is destroyed.
        _binding = null
    }

    private enum class Phase { UNPAID, TO_SIGN, SIGNED, CANCELLED }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TYPE = "type"
        private const val ARG_STATUS = "status"
        private const val ARG_REF = "ref"
        private const val ARG_SIGNED_AT = "signedAt"

        /** True for rental booking types (car or home). */
        fun isRental(bookingType: String?): Boolean =
            bookingType.equals("CAR", ignoreCase = true) || bookingType.equals("HOME", ignoreCase = true)

        /**
         * Stores every value in the arguments Bundle so they survive fragment recreation; null
         * values are read back as null.
         */
        fun newInstance(
            title: String?,
            bookingType: String?,
            status: String?,
            ref: String?,
            leaseSignedAt: String?
        ) = LeaseNoticeSheet().apply {
            // These keys must match the ARG_ constants read in onViewCreated.
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_TYPE to bookingType,
                ARG_STATUS to status,
                ARG_REF to ref,
                ARG_SIGNED_AT to leaseSignedAt
            )
        }
    }
}
