/*
 * Shows bus routes in a list and narrows them by the origin and destination typed into a search
 * card. onViewCreated wires the list, the search fields and pull-to-refresh, then loadData fetches
 * every route from SupabaseRepository into fullRouteList inside the view's lifecycle scope. Every
 * search, swap or finished load runs filterData over that cached list, and updateUI hands the
 * result to BusAdapter and switches between the list and the empty layout. Tapping a route opens
 * BookingActivity with the route attached.
 */
package com.solnevio.easyticket.app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.BookingActivity
import com.solnevio.easyticket.app.adapter.BusAdapter
import com.solnevio.easyticket.app.api.SupabaseRepository
import com.solnevio.easyticket.app.model.BusRoute
import com.solnevio.easyticket.databinding.FragmentBusBinding
import com.solnevio.easyticket.databinding.ViewBusSearchFieldBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Lists bus routes (with their companies) and searches them by origin and destination over the
 * last successfully loaded list.
 */
class BusListFragment : Fragment() {

    private var _binding: FragmentBusBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // View binding for the inflated search field layout
    private var _busFieldsBinding: ViewBusSearchFieldBinding? = null
    private val busFieldsBinding get() = _busFieldsBinding!!

    private lateinit var busAdapter: BusAdapter
    private val repository = SupabaseRepository()
    /**
     * Kept on the fragment rather than the view, and empty until the first load succeeds, so a
     * search before then shows the empty state.
     */
    private var fullRouteList: List<BusRoute> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: loadData ends in filterData and updateUI, which read the search fields
        // and the adapter created by the two calls above it.
        setupRecyclerView()
        setupSearchCard()
        setupSwipeRefresh()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _busFieldsBinding = null
        _binding = null
    }

    private fun setupRecyclerView() {
        busAdapter = BusAdapter { route -> navigateToBooking(route) }
        binding.rvBusResults.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = busAdapter
            // The list scrolls with the enclosing NestedScrollView.
            isNestedScrollingEnabled = false
        }
    }

    private fun setupSearchCard() {
        // Inflated without a parent and added by hand below; removeAllViews runs first so the
        // container holds only these fields.
        _busFieldsBinding = ViewBusSearchFieldBinding.inflate(layoutInflater)

        // Insert the inflated fields into the search card's searchFieldContainer
        binding.searchCard.searchFieldContainer.removeAllViews()
        binding.searchCard.searchFieldContainer.addView(busFieldsBinding.root)

        binding.searchCard.btnMainSearch.setOnClickListener { filterData() }

        // Swaps departure and destination, then searches the reversed route.
        busFieldsBinding.btnSwap.setOnClickListener {
            val origin = busFieldsBinding.etOrigin.text.toString()
            busFieldsBinding.etOrigin.setText(busFieldsBinding.etDestination.text)
            busFieldsBinding.etDestination.setText(origin)
            // With origin "A" and destination "B", the fields become "B" and "A" and the list is
            // filtered at once for the reversed trip.
            filterData()
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener { loadData() }
        // A pull refreshes only when the outer scroll view is at its top.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.nestedScrollView.canScrollVertically(-1)
        }
    }

    private fun loadData() {
        // Shows the shimmer and hides both the list and the empty layout until the coroutine's
        // finally stops it.
        showLoadingState()
        // viewLifecycleOwner's scope cancels the load when the view is destroyed, so no result is
        // applied to a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Replaced only on success; after a failure, searching keeps using the previous
                // list.
                fullRouteList = repository.getBusRoutes()
                filterData()
            } catch (e: CancellationException) {
                // Rethrown so a cancelled load ends quietly instead of reaching the error toast.
                throw e
            } catch (e: Exception) {
                // The list is hidden on failure even though fullRouteList still holds the last
                // good routes; the next search shows them again.
                showEmptyState()
                Toast.makeText(context, R.string.error_load_failed, Toast.LENGTH_LONG).show()
            } finally {
                // Cancellation lands after onDestroyView, so the views are touched only while
                // they still exist.
                if (_binding != null) {
                    stopShimmer()
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /** Keeps the routes whose origin and destination contain the typed texts, ignoring case. */
    private fun filterData() {
        // Trimmed, so "  acc " matches "Accra"; an empty field matches every route, because
        // contains("") is true.
        val origin = busFieldsBinding.etOrigin.text.toString().trim()
        val destination = busFieldsBinding.etDestination.text.toString().trim()
        updateUI(fullRouteList.filter { route ->
            route.origin.contains(origin, ignoreCase = true) &&
                route.destination.contains(destination, ignoreCase = true)
        })
    }

    private fun showLoadingState() {
        binding.shimmerLoading.visibility = View.VISIBLE
        binding.shimmerLoading.startShimmer()
        binding.rvBusResults.visibility = View.GONE
        binding.layoutEmpty.visibility = View.GONE
    }

    private fun stopShimmer() {
        binding.shimmerLoading.stopShimmer()
        binding.shimmerLoading.visibility = View.GONE
    }

    private fun updateUI(routes: List<BusRoute>) {
        busAdapter.submitList(routes)
        // An empty result, whether from no data or from no match, shows the same empty layout.
        if (routes.isEmpty()) showEmptyState() else {
            binding.rvBusResults.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }
    }

    private fun showEmptyState() {
        binding.rvBusResults.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
    }

    private fun navigateToBooking(route: BusRoute) {
        // "BUS" is the same booking type value the My Bookings filter uses; the route itself
        // travels as the DATA extra.
        val intent = Intent(requireContext(), BookingActivity::class.java).apply {
            putExtra("BOOKING_TYPE", "BUS")
            putExtra("DATA", route)
        }
        startActivity(intent)
    }
}
