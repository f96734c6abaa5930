/*
 * Bottom sheet with one notification switch for each of three ProfilePrefs channels, plus a
 * shortcut to the system notification settings for this app. onViewCreated calls bindRow once per
 * row. Each row reads its starting state from ProfilePrefs and, on change, writes back to
 * ProfilePrefs and then to PushRegistrar. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.solnevio.easyticket.app.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.util.ProfilePrefs
import com.solnevio.easyticket.app.util.PushRegistrar
import com.solnevio.easyticket.databinding.SheetNotificationPrefsBinding
import com.solnevio.easyticket.databinding.ViewPrefSwitchRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NotificationPrefsSheet : BottomSheetDialogFragment() {

    private var _binding: SheetNotificationPrefsBinding? = null
    /**
     * Throws NullPointerException if used outside the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SheetNotificationPrefsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRow(binding.rowBooking, ProfilePrefs.Channel.BOOKING_UPDATES,
            R.string.pf_notif_booking_title, R.string.pf_notif_booking_desc)
        bindRow(binding.rowPromo, ProfilePrefs.Channel.PROMOTIONS,
            R.string.pf_notif_promo_title, R.string.pf_notif_promo_desc)
        bindRow(binding.rowEmail, ProfilePrefs.Channel.EMAIL_RECEIPTS,
            R.string.pf_notif_email_title, R.string.pf_notif_email_desc)

        binding.btnSystemSettings.setOnClickListener {
            // Opens the system notification page for this app, identified by its package name.
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }
    }

    private fun bindRow(
        row: ViewPrefSwitchRowBinding,
        channel: ProfilePrefs.Channel,
        titleRes: Int,
        descRes: Int
    ) {
        val ctx = requireContext()
        row.tvPrefTitle.setText(titleRes)
        row.tvPrefDescription.setText(descRes)
        // The initial state is set before the listener is attached, so filling in the switch does
        // not trigger a save or a sync.
        row.switchPref.isChecked = ProfilePrefs.isEnabled(ctx, channel)
        // Every change passes through this listener, whether it comes from the switch itself or
        // from a row tap.
        row.switchPref.setOnCheckedChangeListener { _, checked ->
            // Persist locally, then sync the preference through the push registrar.
            ProfilePrefs.setEnabled(ctx, channel, checked)
            PushRegistrar.syncPreference(channel, checked)
        }
        // Tapping the row toggles too, for easier hit targets.
        row.root.setOnClickListener { row.switchPref.toggle() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding when the view is destroyed.
        _binding = null
    }
}
