/*
 * Shows the signed-in user's bookings and hands all loading, filtering and cancelling to
 * MyBookingsViewModel. onViewCreated builds the adapter, restores and wires the search box, tabs,
 * filter sheet and swipe-to-refresh, subscribes to the view model's state and one-off events, and
 * starts a payment polling loop. Each onResume waits for AuthManager and then switches between the
 * guest layout and the bookings layout. The view binding is the shared state: it exists only
 * between onCreateView and onDestroyView, so coroutine and callback paths check _binding before
 * touching views.
 */
package com.solnevio.easyticket.app.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.solnevio.easyticket.app.activity.LeaseNoticeActivity
import com.solnevio.easyticket.app.activity.LoginActivity
import com.solnevio.easyticket.app.activity.PaymentActivity
import com.solnevio.easyticket.app.activity.SignUpActivity
import com.solnevio.easyticket.app.activity.TicketSheetActivity
import com.solnevio.easyticket.app.adapter.BookingsAdapter
import com.solnevio.easyticket.app.api.AuthManager
import com.solnevio.easyticket.app.model.Booking
import com.solnevio.easyticket.app.util.isSystemInDarkMode
import com.solnevio.easyticket.app.viewmodel.MyBookingsEvent
import com.solnevio.easyticket.app.viewmodel.MyBookingsUiState
import com.solnevio.easyticket.app.viewmodel.MyBookingsViewModel
import com.solnevio.easyticket.databinding.FragmentMyBookingsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * My Bookings — a thin UI host for [MyBookingsViewModel]; this fragment only wires views to it.
 */
class MyBookingsFragment : Fragment() {

    /**
     * Scoped to this fragment by viewModels(), so the query, tab, filter and list outlive
     * configuration changes; setupUIListeners reads them back into the views.
     */
    private val viewModel: MyBookingsViewModel by viewModels()

    private var _binding: FragmentMyBookingsBinding? = null
    /**
     * checkNotNull throws IllegalStateException if views are touched outside the onCreateView to
     * onDestroyView window.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Assigned in setupRecyclerView, which runs before observeViewModel, so render never meets it
     * uninitialized.
     */
    private lateinit var bookingsAdapter: BookingsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMyBookingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply window insets to make content fit "Edge-to-Edge"
        handleWindowInsets()

        // The adapter must exist before observeViewModel registers render, which calls submitList
        // on it.
        setupRecyclerView()
        setupUIListeners()
        observeViewModel()
        autoRefreshWhilePaymentIsPending()
    }

    override fun onResume() {
        super.onResume()
        // Update status bar to match current theme (light theme = dark icons, dark theme = light icons)
        updateStatusBarIcons(!requireContext().isSystemInDarkMode())
        // This runs on every resume, so coming back from LoginActivity or SignUpActivity switches
        // the layout without recreating the fragment.
        checkUserSession()
    }

    private fun checkUserSession() {
        viewLifecycleOwner.lifecycleScope.launch {
            AuthManager.awaitReady()
            // The view can be torn down while awaitReady is suspended, so this returns before
            // touching views.
            if (_binding == null) return@launch
            if (AuthManager.isSignedIn()) showAuthenticatedState() else showGuestState()
        }
    }

    /** Fetches the list when first entering the tab (or after sign-in). */
    private fun showAuthenticatedState() {
        binding.layoutSearchFilter.visibility = View.VISIBLE
        binding.tabLayout.visibility = View.VISIBLE
        binding.layoutAuthenticated.visibility = View.VISIBLE
        binding.layoutGuest.visibility = View.GONE

        // Reload only when the cached list is stale.
        viewModel.refreshIfStale()
    }

    private fun showGuestState() {
        binding.layoutSearchFilter.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        binding.layoutGuest.visibility = View.VISIBLE
        binding.layoutAuthenticated.visibility = View.GONE

        // A guest has nothing to show, so clear any cached user's list.
        viewModel.clear()

        // setOnClickListener replaces any earlier listener, so entering the guest state repeatedly
        // does not stack handlers.
        binding.btnSignIn.setOnClickListener {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }

        binding.btnCreateAccount.setOnClickListener {
            startActivity(Intent(requireContext(), SignUpActivity::class.java))
        }
    }

    /** Pull user input out and hand it to the ViewModel. */
    private fun setupUIListeners() {
        // Restore any query/tab the ViewModel kept (e.g. across a config change).
        binding.etSearch.setText(viewModel.query)
        // getTabAt returns null for an out-of-range index, and then no tab is selected.
        binding.tabLayout.getTabAt(viewModel.tab)?.select()

        // The watcher is added after setText above, so restoring the saved query does not write it
        // back into the view model.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit assigns the whole current text, and a null Editable becomes an empty
                // string.
                viewModel.query = s?.toString().orEmpty()
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is stored as position 0, the active-bookings tab in bindEmptyText.
                viewModel.tab = tab?.position ?: 0
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.btnFilter.setOnClickListener {
            // The sheet starts from the current sort order and category and reports both chosen
            // values back in one setFilter call.
            val bottomSheet = FilterBottomSheetFragment(
                viewModel.sortDescending,
                viewModel.category
            ) { newSortDesc, newCategory ->
                viewModel.setFilter(newSortDesc, newCategory)
            }
            // childFragmentManager ties the sheet to this fragment rather than to the activity.
            bottomSheet.show(childFragmentManager, "FilterBottomSheet")
        }

        // Swipe-to-refresh forces a reload.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh(true) }
    }

    private fun setupRecyclerView() {
        // The first lambda handles opening a booking and the second starts payment for it.
        bookingsAdapter = BookingsAdapter(
            { booking ->
                // Rental bookings have no ticket to scan, so they open the lease
                // notice; other bookings open their ticket.
                if (LeaseNoticeActivity.isRental(booking.bookingType)) {
                    startActivity(LeaseNoticeActivity.intent(requireContext(), booking))
                } else {
                    startActivity(TicketSheetActivity.intent(requireContext(), booking))
                }
            },
            { booking -> payForBooking(booking) }
        )
        binding.rvBookings.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = bookingsAdapter
            // Lets RecyclerView skip relayout of itself when only the adapter's items change.
            setHasFixedSize(true)
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and is not
        // duplicated when the view is recreated from the back stack.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view leaves STARTED and restarts when it returns, so
            // events emitted while stopped are not handled by this collector.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event -> handleEvent(event) }
            }
        }
    }

    private fun render(state: MyBookingsUiState) {
        if (_binding == null) return

        bookingsAdapter.submitList(state.items)

        // Until hasLoaded is true an empty list does not count as empty. For example, hasLoaded
        // false with no items keeps the list visible and empty, and the spinner alone signals
        // loading.
        val showEmpty = state.hasLoaded && state.items.isEmpty()
        binding.layoutEmpty.visibility = if (showEmpty) View.VISIBLE else View.GONE
        if (showEmpty) bindEmptyText()

        // The list is hidden behind the empty state.
        val showList = !showEmpty
        binding.rvBookings.visibility = if (showList) View.VISIBLE else View.GONE

        // The full-screen spinner covers the first load and busy actions; refreshes
        // use the swipe indicator.
        val showSpinner = state.isInitialLoading || state.isBusy
        // For example, isRefreshing true with isInitialLoading and isBusy false shows only the
        // swipe indicator, not the full-screen spinner.
        binding.loadingProgress.visibility = if (showSpinner) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isRefreshing = state.isRefreshing
    }

    private fun bindEmptyText() {
        // Category "All" means no filter. A query of only spaces is blank too, so a blank query
        // with "All" on tab 1 gives the past-bookings text.
        val searching = viewModel.query.isNotBlank() || viewModel.category != "All"
        val (title, subtitle) = when {
            searching -> "No matching bookings" to "Try a different search or filter"
            viewModel.tab == 0 -> "No active bookings" to "Your tickets will appear here"
            else -> "No past bookings" to "Cancelled and completed bookings show up here"
        }
        binding.tvEmptyTitle.text = title
        binding.tvEmptySubtitle.text = subtitle
    }

    private fun handleEvent(event: MyBookingsEvent) {
        if (_binding == null) return
        // Messages go to a short toast, and load failures go to a long snackbar whose Retry calls
        // refresh with its default arguments.
        when (event) {
            is MyBookingsEvent.Message ->
                Toast.makeText(requireContext(), event.text, Toast.LENGTH_SHORT).show()

            is MyBookingsEvent.LoadFailed ->
                // Offer a retry for the failed load.
                Snackbar.make(binding.root, event.message, Snackbar.LENGTH_LONG)
                    .setAction("Retry") { viewModel.refresh() }
                    .show()
        }
    }

    /**
     * While the view is resumed, re-checks the list quietly every [PAYMENT_POLL_MS]
     * as long as a booking has a payment in progress, so a finished payment shows
     * up without a manual refresh.
     */
    private fun autoRefreshWhilePaymentIsPending() {
        // The loop waits before each check, so after a resume at time zero the first check runs at
        // 10 s, then 20 s, and so on. Pausing cancels the loop, and resuming starts it again with
        // a full delay.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    delay(PAYMENT_POLL_MS)
                    if (viewModel.hasPaymentInProgress()) {
                        // Silent refresh leaves the spinners alone, so the list updates in place
                        // once the payment state changes.
                        viewModel.refresh(silent = true)
                    }
                }
            }
        }
    }

    private fun confirmCancel(booking: Booking) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Cancel booking?")
            .setMessage("Do you want to cancel \"${booking.title}\"? This can't be undone.")
            .setPositiveButton("Cancel booking") { _, _ -> viewModel.cancel(booking) }
            .setNegativeButton("Keep it", null)
            .show()
    }

    private fun payForBooking(booking: Booking) {
        // Resume the checkout for an unpaid booking.
        Log.d(TAG, "Resuming payment for ${booking.bookingId}")
        // The amount, type and id travel as extras under fixed string keys, and IS_GUEST is always
        // false from this screen.
        val intent = Intent(requireContext(), PaymentActivity::class.java).apply {
            putExtra("AMOUNT", booking.amount)
            putExtra("BOOKING_TYPE", booking.bookingType)
            putExtra("IS_GUEST", false)
            putExtra("BOOKING_REF", booking.bookingId)
        }
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views while the fragment itself may stay on the back
        // stack, and the _binding checks then return early.
        _binding = null
    }

    private fun updateStatusBarIcons(isLightBackground: Boolean) {
        val window = requireActivity().window
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // True requests dark status bar icons for a light background, which is what onResume
        // passes in light theme.
        windowInsetsController.isAppearanceLightStatusBars = isLightBackground
    }

    private fun handleWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top system bar inset is applied, as padding on the app bar. Returning the
            // insets unconsumed lets child views still receive them.
            binding.appBarLayout.setPadding(0, systemBars.top, 0, 0)
            insets
        }
    }

    companion object {
        private const val TAG = "MyBookingsFragment"

        /** How often a pending payment is re-checked while the tab is on screen. */
        private const val PAYMENT_POLL_MS = 10_000L
    }
}
