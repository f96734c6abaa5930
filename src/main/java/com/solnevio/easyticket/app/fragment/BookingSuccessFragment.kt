/*
 * Shows the outcome of a payment for one booking and drives what the user does next. Launch values
 * come from fragment arguments, else the hosting activity intent, and are handed to
 * BookingWaitViewModel before its state and offline LiveData are observed. Each emitted
 * WaitUiState is drawn by render, which first resets every view to a default and then applies that
 * state's content and buttons. The fragment calls the view model's resume and pause from onStart
 * and onStop. Every exit pops this screen off the back stack, and a non-rental member success also
 * arms a delayed redirect to My Bookings.
 */
package com.solnevio.easyticket.app.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.PaymentActivity
import com.solnevio.easyticket.app.util.MainDockNav
import com.solnevio.easyticket.app.viewmodel.BookingWaitViewModel
import com.solnevio.easyticket.app.viewmodel.WaitUiState
import com.solnevio.easyticket.databinding.FragmentBookingSuccessBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Post-payment wait screen.
 *
 * Shows the booking reference and amount, a spinner while the payment is being
 * confirmed, then a confirmed / failed / expired / timed-out result. Members are
 * moved on to My Bookings after a confirmation.
 *
 * Launch arguments (fragment args, else the hosting activity intent):
 * - BOOKING_REF / TICKET_REF / AMOUNT : booking identity from checkout.
 * - ACCESS_TOKEN                      : token passed on when paying again.
 * - IS_GUEST                          : the booking belongs to a guest.
 * - PROMPT_UNKNOWN                    : begin with the "we couldn't confirm" message.
 * - BOOKING_TYPE                      : CAR and HOME bookings are rentals, so the
 *   success branch shows the lease copy instead of "payment complete".
 */
class BookingSuccessFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the destroyed
     * view hierarchy is not held.
     */
    private var _binding: FragmentBookingSuccessBinding? = null
    /**
     * Throws IllegalStateException if touched outside the view lifetime, so anything that reads it
     * must be tied to viewLifecycleOwner.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Looked up on each access and nullable, so if the host activity has no view with this id, the
     * safe calls on it do nothing.
     */
    private val bottomNav
        get() = requireActivity().findViewById<MainDockNav?>(R.id.mainDockNav)

    // Car and home bookings are rentals with their own success copy.
    private val isRental get() = bookingType.equals("CAR", true) || bookingType.equals("HOME", true)
    /**
     * Case-insensitive and null-tolerant: "car" matches, and a missing BOOKING_TYPE makes both
     * isCar and isRental false.
     */
    private val isCar get() = bookingType.equals("CAR", true)

    /**
     * Empty when the launch values lack it; payAgain treats a blank value as "cannot pay again".
     */
    private var bookingRef: String = ""
    /**
     * Blank values become null here, so render and PaymentActivity see only a real reference or
     * null.
     */
    private var ticketRefArg: String? = null
    private var amountArg: String? = null
    /**
     * Not normalised like the fields above; it is only forwarded to PaymentActivity.
     */
    private var accessToken: String? = null
    private var isGuest = false
    private var promptUnknown = false
    private var bookingType: String? = null

    /**
     * Scoped to this fragment, so it outlives view recreation; setBooking is still called again on
     * every onViewCreated.
     */
    private val viewModel: BookingWaitViewModel by viewModels()

    // Reference currently offered for copy/share; null while none is known.
    private var shownRef: String? = null
    /**
     * Reset in onDestroyView, so a recreated view that is redelivered Success can arm the redirect
     * once more.
     */
    private var redirecting = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentBookingSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the dock while this screen is shown.
        bottomNav?.visibility = View.GONE

        // These fields must be filled before the observers below, since render reads isGuest,
        // promptUnknown, ticketRefArg and bookingType on its first call.
        bookingRef = extraString("BOOKING_REF").orEmpty()
        ticketRefArg = extraString("TICKET_REF")?.takeIf { it.isNotBlank() }
        amountArg = extraString("AMOUNT")?.takeIf { it.isNotBlank() }
        accessToken = extraString("ACCESS_TOKEN")
        isGuest = extraBoolean("IS_GUEST")
        promptUnknown = extraBoolean("PROMPT_UNKNOWN")
        bookingType = extraString("BOOKING_TYPE")

        // Called before observing, so the first state rendered already belongs to this booking.
        viewModel.setBooking(bookingRef, ticketRefArg, amountArg)

        binding.btnCopyRef.setOnClickListener { copyReference() }
        binding.btnShareRef.setOnClickListener { shareReference() }

        // Observing with viewLifecycleOwner stops callbacks once the binding is cleared. LiveData
        // redelivers its latest value to a new view, so render runs again after recreation.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        viewModel.offline.observe(viewLifecycleOwner) {
            binding.tvOfflineBanner.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Status updates run only while the screen is visible.
        viewModel.resume()
    }

    override fun onStop() {
        // Pause is requested before the fragment finishes stopping.
        viewModel.pause()
        super.onStop()
    }

    /**
     * Renders one wait state: reference/amount, the status block, the contextual
     * hint, and the next step.
     */
    private fun render(state: WaitUiState) {
        // Reset to the checkout reference and the default action; each state below
        // adds its own.
        showReference(ticketRefArg)
        // The amount is hidden by default; only Success shows one, taken from the state rather
        // than the launch arguments.
        showAmount(null)
        binding.layoutRefActions.visibility = View.GONE
        binding.cardHint.visibility = View.GONE
        bindButton(binding.btnPrimary, null, null)
        bindButton(binding.btnSecondary, null, null)
        // Default exit for every state; Expired hides it and guest successes relabel it.
        bindButton(binding.btnMainAction, R.string.pay_btn_back_home) {
            navigateTo(R.id.exploreFragment)
        }

        when (state) {
            is WaitUiState.Waiting -> {
                binding.progressStatus.visibility = View.VISIBLE
                binding.ivStatusIcon.setImageResource(R.drawable.ic_notification_active)
                tintIcon(androidx.appcompat.R.attr.colorPrimary)
                binding.tvStatusTitle.setText(R.string.pay_waiting_title)
                binding.tvStatusMessage.setText(
                    if (promptUnknown) R.string.pay_unknown_message else R.string.pay_waiting_message,
                )
                binding.tvStatusValue.setText(R.string.pay_status_waiting)
                binding.cardHint.visibility = View.VISIBLE
                binding.tvHint.setText(
                    when {
                        // shownRef here comes from showReference(ticketRefArg) at the top of
                        // render. A member gets the member hint, a guest with a checkout reference
                        // gets the guest hint, and a guest without one gets the noref hint.
                        !isGuest -> R.string.pay_hint_member
                        shownRef != null -> R.string.pay_hint_guest
                        else -> R.string.pay_hint_guest_noref
                    },
                )
            }

            is WaitUiState.Verifying -> {
                binding.progressStatus.visibility = View.GONE
                binding.ivStatusIcon.setImageResource(R.drawable.ic_notification_active)
                tintIcon(androidx.appcompat.R.attr.colorPrimary)
                binding.tvStatusTitle.setText(R.string.pay_verifying_title)
                // A local copy is needed because shownRef is a mutable property and cannot be
                // smart-cast inside the expression.
                val ref = shownRef
                binding.tvStatusMessage.text =
                    if (ref != null) getString(R.string.pay_verifying_message, ref)
                    else getString(R.string.pay_verifying_message_noref)
                binding.tvStatusValue.setText(R.string.pay_status_verifying)
                // The copy/share actions appear in Verifying and Success only, and only when a
                // reference is shown; Waiting leaves them hidden.
                binding.layoutRefActions.visibility = if (shownRef != null) View.VISIBLE else View.GONE
            }

            is WaitUiState.Success -> {
                binding.progressStatus.visibility = View.GONE
                binding.ivStatusIcon.setImageResource(R.drawable.ic_check_circle)
                // Success uses a fixed colour resource, while the other states resolve a theme
                // attribute through tintIcon.
                ImageViewCompat.setImageTintList(
                    binding.ivStatusIcon,
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.status_success)),
                )
                binding.tvStatusTitle.setText(R.string.pay_success_title)
                binding.tvStatusMessage.setText(
                    if (isRental) R.string.lease_success_message else R.string.pay_success_message,
                )
                // Rentals still need a signature, so the status says so.
                binding.tvStatusValue.setText(
                    if (isRental) R.string.lease_status_to_sign else R.string.pay_status_confirmed,
                )
                // The reference from the result takes precedence over the checkout one.
                showReference(state.ticketRef ?: ticketRefArg)
                showAmount(state.amount)
                // Checked after showReference above, so it reflects the result's reference when
                // there is one.
                binding.layoutRefActions.visibility = if (shownRef != null) View.VISIBLE else View.GONE
                if (isRental) {
                    binding.cardHint.visibility = View.VISIBLE
                    // isCar only picks the hint, so any HOME rental gets the home hint.
                    binding.tvHint.setText(if (isCar) R.string.lease_hint_car else R.string.lease_hint_home)
                    if (isGuest) {
                        // Guests get no link to My Bookings.
                        bindButton(binding.btnMainAction, R.string.pay_btn_done) {
                            navigateTo(R.id.exploreFragment)
                        }
                    } else {
                        bindButton(binding.btnPrimary, R.string.pay_btn_view_bookings) {
                            navigateTo(R.id.myBookingsFragment)
                        }
                    }
                } else if (isGuest) {
                    // Guests keep the hint and the reference on screen and are not redirected.
                    binding.cardHint.visibility = View.VISIBLE
                    binding.tvHint.setText(
                        if (shownRef != null) R.string.pay_hint_guest else R.string.pay_hint_guest_noref,
                    )
                    bindButton(binding.btnMainAction, R.string.pay_btn_done) {
                        navigateTo(R.id.exploreFragment)
                    }
                } else {
                    bindButton(binding.btnPrimary, R.string.pay_btn_view_bookings) {
                        navigateTo(R.id.myBookingsFragment)
                    }
                    // Only non-rental members are moved on automatically; rental members must tap
                    // View bookings themselves.
                    redirectToBookings()
                }
            }

            is WaitUiState.Failed -> {
                binding.progressStatus.visibility = View.GONE
                binding.ivStatusIcon.setImageResource(R.drawable.ic_notification_active)
                tintIcon(androidx.appcompat.R.attr.colorError)
                binding.tvStatusTitle.setText(R.string.pay_failed_title)
                // A null reason falls back to the generic failure text.
                binding.tvStatusMessage.text = state.reason ?: getString(R.string.pay_failed_message)
                binding.tvStatusValue.setText(R.string.pay_status_failed)
                // Without canRetry the only exit left is the default Back home button.
                if (state.canRetry) {
                    bindButton(binding.btnPrimary, R.string.pay_btn_try_again) { payAgain() }
                }
            }

            is WaitUiState.Expired -> {
                binding.progressStatus.visibility = View.GONE
                binding.ivStatusIcon.setImageResource(R.drawable.ic_notification_active)
                tintIcon(com.google.android.material.R.attr.colorOnSurfaceVariant)
                binding.tvStatusTitle.setText(R.string.pay_expired_title)
                binding.tvStatusMessage.setText(R.string.pay_expired_message)
                binding.tvStatusValue.setText(R.string.pay_status_expired)
                bindButton(binding.btnPrimary, R.string.pay_btn_start_again) {
                    navigateTo(R.id.exploreFragment)
                }
                // Start again is then the sole on-screen way out of an expired booking.
                bindButton(binding.btnMainAction, null, null)
            }

            is WaitUiState.TimedOut -> {
                binding.progressStatus.visibility = View.GONE
                binding.ivStatusIcon.setImageResource(R.drawable.ic_notification_active)
                tintIcon(com.google.android.material.R.attr.colorOnSurfaceVariant)
                binding.tvStatusTitle.setText(R.string.pay_timeout_title)
                binding.tvStatusMessage.setText(R.string.pay_timeout_message)
                binding.tvStatusValue.setText(R.string.pay_status_pending)
                // The user stays on this screen; whatever state checkAgain produces arrives
                // through the observer and is rendered again.
                bindButton(binding.btnPrimary, R.string.pay_btn_check_again) { viewModel.checkAgain() }
                bindButton(binding.btnSecondary, R.string.pay_btn_pay_again) { payAgain() }
            }
        }
    }

    /**
     * A null label hides the button, leaving its old listener in place but unreachable. A label
     * with a null action shows a button that does nothing when tapped.
     */
    private fun bindButton(button: MaterialButton, label: Int?, action: (() -> Unit)?) {
        if (label != null) {
            button.visibility = View.VISIBLE
            button.setText(label)
            // The listener is replaced on every bind, so a button reused across states never runs
            // a previous state's action.
            button.setOnClickListener { action?.invoke() }
        } else {
            button.visibility = View.GONE
        }
    }

    private fun showReference(ref: String?) {
        // A blank reference is treated as none: for "  " the group is hidden, the text is emptied
        // and copy/share become no-ops.
        shownRef = ref?.takeIf { it.isNotBlank() }
        binding.groupRef.visibility = if (shownRef != null) View.VISIBLE else View.GONE
        binding.tvBookingRef.text = shownRef.orEmpty()
    }

    private fun showAmount(amount: String?) {
        // Null and blank amounts are treated the same, so "" hides the group.
        binding.groupAmount.visibility = if (amount.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvAmountValue.text = amount.orEmpty()
    }

    /** Starts a new payment for this same booking. */
    private fun payAgain() {
        // With no booking reference the Try again or Pay again button stays visible but does
        // nothing.
        if (bookingRef.isBlank()) return
        // Passes the checkout ticket reference and amount, not the values from a Success state.
        startActivity(
            PaymentActivity.createIntent(
                requireContext(), bookingRef, amountArg, isGuest, accessToken, ticketRefArg, bookingType,
            ),
        )
    }

    private fun copyReference() {
        val ref = shownRef ?: return
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is fixed English text; only the reference itself is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("Booking reference", ref))
        Snackbar.make(binding.root, R.string.pay_copied, Snackbar.LENGTH_SHORT).show()
    }

    private fun shareReference() {
        val ref = shownRef ?: return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, getString(R.string.pay_share_text, ref))
        }
        // A null chooser title leaves the system's default title in place.
        startActivity(Intent.createChooser(send, null))
    }

    private fun tintIcon(colorAttr: Int) {
        // Resolves the attribute against the icon view's own themed context, so a theme overlay on
        // that view is honoured.
        val color = MaterialColors.getColor(binding.ivStatusIcon, colorAttr)
        ImageViewCompat.setImageTintList(binding.ivStatusIcon, ColorStateList.valueOf(color))
    }

    // Arms a one-shot auto-route to My Bookings shortly after a confirmation. Guarded so
    // a repeated success render never stacks two timers; it is cancelled with the view.
    private fun redirectToBookings() {
        if (redirecting) return
        redirecting = true
        // Runs in the view lifecycle scope, so destroying the view cancels the delay and
        // navigateTo never runs against a missing view.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(REDIRECT_DELAY_MS)
            navigateTo(R.id.myBookingsFragment)
        }
    }

    /**
     * Pops this screen off the back stack (inclusive) before landing on [destinationId].
     * Does nothing when there is no current destination.
     */
    private fun navigateTo(destinationId: Int) {
        val nav = findNavController()
        // The destination to pop is read when the call runs, which matters for the delayed
        // redirect four seconds after it was armed.
        val here = nav.currentDestination?.id ?: return
        nav.navigate(
            destinationId,
            null,
            NavOptions.Builder().setPopUpTo(here, true).build(),
        )
    }

    /** Fragment args first, then the hosting activity intent. */
    private fun extraString(key: String): String? {
        // A present argument wins even when it is empty; only a missing key falls back to the
        // intent.
        arguments?.getString(key)?.let { return it }
        return requireActivity().intent?.getStringExtra(key)
    }

    private fun extraBoolean(key: String): Boolean {
        // containsKey is needed because getBoolean returns false for a missing key, which would
        // hide the intent value. With no IS_GUEST argument and true in the intent, the result is
        // true.
        arguments?.takeIf { it.containsKey(key) }?.getBoolean(key)?.let { return it }
        // Missing from both sources, or with no intent at all, the flag is false.
        return requireActivity().intent?.getBooleanExtra(key, false) ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the dock hidden in onViewCreated, before the binding is dropped.
        bottomNav?.visibility = View.VISIBLE
        redirecting = false
        _binding = null
    }

    private companion object {
        // Pause before moving on to My Bookings after a confirmation.
        const val REDIRECT_DELAY_MS = 4000L
    }
}
