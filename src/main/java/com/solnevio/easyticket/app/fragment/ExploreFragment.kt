/*
 * Shows the explore screen: a loading shimmer, a pull-to-refresh wrapper and four horizontal
 * lists, all driven by the ExploreViewModel state flow. The state is collected in six child
 * coroutines, each watching one slice: initial loading, refreshing, events, bus promos, car deals
 * and stay packages. Each slice passes through distinctUntilChanged, so a view is touched only
 * when its own slice changes. renderSection maps a Section to list and message visibility, then
 * calls a lambda that attaches a fresh adapter. The binding exists only from onCreateView to
 * onDestroyView, and the collectors run on viewLifecycleOwner, so they are cancelled before the
 * binding is cleared.
 */
package com.solnevio.easyticket.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.EventBookingActivity
import com.solnevio.easyticket.app.adapter.EventAdapter
import com.solnevio.easyticket.app.adapter.FeaturedAdapter
import com.solnevio.easyticket.app.model.Event
import com.solnevio.easyticket.app.model.FeaturedItem
import com.solnevio.easyticket.app.viewmodel.ExploreViewModel
import com.solnevio.easyticket.app.viewmodel.Section
import com.solnevio.easyticket.databinding.FragmentExploreBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ExploreFragment : Fragment() {

    /**
     * Holds the binding only while the view exists, so the Fragment does not keep a destroyed view
     * hierarchy alive.
     */
    private var _binding: FragmentExploreBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used from
     * view-lifecycle code.
     */
    private val binding get() = _binding!!

    // by viewModels() scopes the ViewModel to this Fragment.
    private val viewModel: ExploreViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The attach flag is false because the FragmentManager adds the returned root to the
        // container itself.
        _binding = FragmentExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Layout managers are set here, before any collector below can attach an adapter.
        setupLists()
        setupClickListeners()
        // Only asks the ViewModel to reload; the spinner is hidden by the isRefreshing collector,
        // not here.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        // repeatOnLifecycle(STARTED) collects only while the screen is
        // visible, and stops automatically when it goes to the background.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each time the view reaches STARTED this block reruns and relaunches all six
            // collectors; dropping below STARTED cancels them.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each slice gets its own launch because collect suspends, so collectors placed
                // one after another in a single coroutine would never reach the second.
                launch {
                    viewModel.state.map { it.isInitialLoading }.distinctUntilChanged()
                        .collect { loading ->
                            binding.exploreShimmer.root.visibility =
                                if (loading) View.VISIBLE else View.GONE
                            // The shimmer animation is stopped once loading ends, so it does not
                            // keep running behind the hidden view.
                            if (loading) binding.exploreShimmer.root.startShimmer()
                            else binding.exploreShimmer.root.stopShimmer()
                            // The content is hidden while the shimmer shows, so the two never
                            // appear together.
                            binding.nestedScrollView.visibility =
                                if (loading) View.GONE else View.VISIBLE
                        }
                }

                launch {
                    viewModel.state.map { it.isRefreshing }.distinctUntilChanged()
                        .collect { binding.swipeRefresh.isRefreshing = it }
                }

                launch {
                    viewModel.state.map { it.events }.distinctUntilChanged().collect { section ->
                        renderSection(section, binding.rvEvents, binding.tvNoDataEvents) {
                            // A new adapter is built for each distinct list emission instead of
                            // updating the existing one.
                            binding.rvEvents.adapter = EventAdapter(it) { event -> openEvent(event) }
                        }
                    }
                }
                launch {
                    viewModel.state.map { it.busPromos }.distinctUntilChanged().collect { section ->
                        renderSection(section, binding.rvBusPromos, binding.tvNoDataBusPromos) {
                            // Bus, car and stay sections share FeaturedAdapter and one click
                            // handler; only their data and views differ.
                            binding.rvBusPromos.adapter = FeaturedAdapter(it) { item -> onFeaturedClick(item) }
                        }
                    }
                }
                launch {
                    viewModel.state.map { it.carDeals }.distinctUntilChanged().collect { section ->
                        renderSection(section, binding.rvCarDeals, binding.tvNoDataCarDeals) {
                            binding.rvCarDeals.adapter = FeaturedAdapter(it) { item -> onFeaturedClick(item) }
                        }
                    }
                }
                launch {
                    viewModel.state.map { it.stayPackages }.distinctUntilChanged().collect { section ->
                        renderSection(section, binding.rvStayPackages, binding.tvNoDataStayPackages) {
                            binding.rvStayPackages.adapter = FeaturedAdapter(it) { item -> onFeaturedClick(item) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders one section from its [Section] state.
     */
    private fun <T : Any> renderSection(
        section: Section<T>,
        list: RecyclerView,
        messageView: TextView,
        bindItems: (List<T>) -> Unit
    ) {
        // For example, Failed hides the list and shows the error text, while Content with two
        // items hides the message, shows the list and passes both items to bindItems.
        when (section) {
            Section.Loading -> {
                list.visibility = View.GONE
                // While loading, both the list and its message are hidden.
                messageView.visibility = View.GONE
            }
            Section.Failed -> {
                list.visibility = View.GONE
                messageView.setText(R.string.explore_section_error)
                messageView.visibility = View.VISIBLE
            }
            is Section.Content -> {
                if (section.items.isEmpty()) {
                    list.visibility = View.GONE
                    // Replaces an error message that an earlier failed load left.
                    messageView.setText(R.string.explore_section_empty)
                    messageView.visibility = View.VISIBLE
                } else {
                    messageView.visibility = View.GONE
                    list.visibility = View.VISIBLE
                    bindItems(section.items)
                }
            }
        }
    }

    private fun setupLists() {
        listOf(
            binding.rvEvents,
            binding.rvBusPromos,
            binding.rvCarDeals,
            binding.rvStayPackages
        ).forEach { it.setupHorizontalList() }
    }

    private fun RecyclerView.setupHorizontalList() {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Item changes never resize the RecyclerView itself, so it can skip a relayout.
        setHasFixedSize(true)
        // Each list handles its own horizontal scrolling without passing nested scroll events to
        // the enclosing nestedScrollView.
        isNestedScrollingEnabled = false
    }

    private fun setupClickListeners() = with(binding) {
        btnSeeAllEvents.setOnClickListener { }
        btnSeeAllBus.setOnClickListener { }
        btnSeeAllCars.setOnClickListener { }
        btnSeeAllStays.setOnClickListener { }
    }

    private fun openEvent(event: Event) {
        startActivity(EventBookingActivity.newIntent(requireContext(), event))
    }

    private fun onFeaturedClick(item: FeaturedItem) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super makes any later binding access fail fast; the collectors are
        // already cancelled with the view lifecycle scope.
        _binding = null
    }
}
