/*
 * Shows a browsable list of stays loaded from a repository, with a featured strip, property-type
 * chips and a text search, all filtered in memory. After the view is created, loadData fetches the
 * homes into allHomes, rebuilds the chips and calls applyFilters. applyFilters narrows the list by
 * selectedType and query and passes the result to render, which splits it into featured and
 * remaining homes or shows an empty or error state. The fields allHomes, query, selectedType and
 * searchJob carry state between these steps. Views can disappear while a coroutine is running, so
 * the view-touching methods check _binding before using it.
 */
package com.solnevio.easyticket.app.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.activity.BookingActivity
import com.solnevio.easyticket.app.adapter.FeaturedHomeAdapter
import com.solnevio.easyticket.app.adapter.HomeListAdapter
import com.solnevio.easyticket.app.api.SupabaseRepository
import com.solnevio.easyticket.app.model.Home
import com.solnevio.easyticket.databinding.FragmentHomeBinding
import com.solnevio.easyticket.databinding.ViewStaySearchFieldBinding
import com.google.android.material.chip.Chip
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeListFragment : Fragment() {

    private val repository = SupabaseRepository()

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code that can run late reads
     * _binding directly.
     */
    private val binding get() = _binding!!
    private var _stayFieldsBinding: ViewStaySearchFieldBinding? = null
    /**
     * Set in setupSearchCard and cleared in onDestroyView, with the same lifetime as the main
     * binding.
     */
    private val stayFieldsBinding get() = _stayFieldsBinding!!

    private lateinit var mainListAdapter: HomeListAdapter
    private lateinit var featuredAdapter: FeaturedHomeAdapter

    /** Pending debounced search; cancelled when a newer query arrives. */
    private var searchJob: Job? = null

    /**
     * Last successful fetch; a failed refresh leaves it in place. Whether it is empty decides
     * between the full error screen and a toast.
     */
    private var allHomes: List<Home> = emptyList()
    /**
     * Trimmed text that applyFilters uses; it changes only after the debounce or in runSearchNow,
     * so it can lag behind the field.
     */
    private var query = ""
    /**
     * Null means the All chip; it is compared with property types ignoring case.
     */
    private var selectedType: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment machinery adds the returned root itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        setupSearchCard()
        setupSwipeRefresh()
        // Runs last because render uses both adapters, and they are only assigned in
        // setupRecyclerViews.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending debounced search is cancelled before the bindings are cleared.
        searchJob?.cancel()
        _stayFieldsBinding = null
        _binding = null
    }

    private fun setupRecyclerViews() {
        featuredAdapter = FeaturedHomeAdapter { navigateToDetail(it) }
        binding.rvFeaturedHomes.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = featuredAdapter
        }

        mainListAdapter = HomeListAdapter { navigateToDetail(it) }
        binding.rvHomeResults.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mainListAdapter
            // The list does not scroll on its own; the outer nested scroll view that swipe refresh
            // watches does the scrolling.
            isNestedScrollingEnabled = false
        }
    }

    /** Composes the shared stay search card once; live filtering is debounced, the button/IME hit it now. */
    private fun setupSearchCard() {
        _stayFieldsBinding = ViewStaySearchFieldBinding.inflate(layoutInflater)
        // Emptied first, so the container holds only this one field.
        binding.searchCard.searchFieldContainer.removeAllViews()
        binding.searchCard.searchFieldContainer.addView(stayFieldsBinding.root)

        binding.searchCard.btnMainSearch.setOnClickListener { runSearchNow() }
        stayFieldsBinding.etStaySearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                runSearchNow()
                true
            } else {
                false
            }
        }
        stayFieldsBinding.etStaySearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val newQuery = s?.toString()?.trim().orEmpty()
                // Skips edits that do not change the trimmed text; for example, typing "paris "
                // when query is "paris" starts no job.
                if (newQuery == query) return
                searchJob?.cancel()
                // Each keystroke cancels the previous job, so typing "rome" quickly filters once,
                // 250 ms after the last letter.
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    // Clearing should feel instant; only debounce live typing.
                    if (newQuery.isNotEmpty()) delay(SEARCH_DEBOUNCE_MS)
                    query = newQuery
                    applyFilters()
                }
            }
        })
    }

    private fun setupSwipeRefresh() {
        // Passes true, so existing content stays on screen instead of being replaced by shimmer.
        binding.swipeRefresh.setOnRefreshListener { loadData(fromPullToRefresh = true) }
        // A pull may only start once the scroll view is at its top.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.nestedScrollView.canScrollVertically(-1)
        }
    }

    private fun runSearchNow() {
        searchJob?.cancel()
        // Reads the field directly, bypassing both the debounce and the equality check in the
        // watcher.
        query = stayFieldsBinding.etStaySearch.text.toString().trim()
        applyFilters()
        hideKeyboard()
    }

    private fun hideKeyboard() {
        // If the fragment is detached there is no window, and nothing happens.
        activity?.window?.let { window ->
            WindowCompat.getInsetsController(window, binding.root)
                .hide(WindowInsetsCompat.Type.ime())
        }
    }

    /** Builds the quick-filter row from the property types we actually have, alphabetically. */
    private fun bindTypeChips() {
        // Returns silently once the view is gone.
        val b = _binding ?: return
        // Blank or null types are dropped, and duplicates are merged ignoring case while keeping
        // the first spelling. For example, "villa", "Villa", "Apartment" become ["Apartment",
        // "villa"].
        val types = allHomes.mapNotNull { it.propertyType?.trim()?.takeIf(String::isNotEmpty) }
            .distinctBy { it.lowercase() }
            .sortedBy { it.lowercase() }

        // If the selected type is no longer present (pull-to-refresh), fall back to All.
        if (selectedType != null && types.none { it.equals(selectedType, ignoreCase = true) }) {
            selectedType = null
        }

        // With one type or none, the row is hidden.
        b.scrollFilters.isVisible = types.size > 1
        b.chipGroupHomeFilters.removeAllViews()

        // The leading null produces the All chip.
        for (type in listOf<String?>(null) + types) {
            val chip = layoutInflater.inflate(R.layout.view_filter_chip, b.chipGroupHomeFilters, false) as Chip
            chip.text = type ?: getString(R.string.stays_filter_all)
            chip.isCheckable = true
            // Checked state is set before the listener is attached, so rebuilding the chips does
            // not call applyFilters.
            chip.isChecked = if (type == null) selectedType == null else type.equals(selectedType, ignoreCase = true)
            // Only a chip becoming checked changes the filter; uncheck events are ignored.
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedType = type
                    applyFilters()
                }
            }
            b.chipGroupHomeFilters.addView(chip)
        }
    }

    /** @param fromPullToRefresh keep the current screen visible instead of flashing a blocking shimmer. */
    private fun loadData(fromPullToRefresh: Boolean = false) {
        // Shimmer appears on a normal load, or on a pull when nothing has been loaded yet.
        if (!fromPullToRefresh || allHomes.isEmpty()) showLoading()

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Assigned only if the call returns, so a failure keeps the previous list.
                allHomes = repository.getHomes()
                // The view may be gone by the time a slow request lands.
                if (_binding == null) return@launch
                bindTypeChips()
                applyFilters()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine actually stops instead of being
                // treated as a failed load.
                throw e
            } catch (e: Exception) {
                if (_binding == null) return@launch
                // With nothing to show, the full error state with its retry button replaces the
                // screen.
                if (allHomes.isEmpty()) {
                    showError()
                } else {
                    // A failed background refresh must not replace visible content.
                    context?.let {
                        Toast.makeText(it, R.string.stays_refresh_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            } finally {
                // Runs after success, failure or cancellation, and hides shimmer and the refresh
                // spinner whenever the view still exists.
                _binding?.let {
                    stopShimmers()
                    it.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /** Single pass: apply the active type + text query to the in-memory list. */
    private fun applyFilters() {
        if (_binding == null) return

        val type = selectedType
        val q = query

        val filtered = allHomes.filter { home ->
            val matchesType = type == null || home.propertyType?.trim().equals(type, ignoreCase = true)
            // Matches a case-insensitive substring of title, location, city or type; for example,
            // "rom" matches city "Rome".
            val matchesQuery = q.isEmpty() ||
                home.title.contains(q, ignoreCase = true) ||
                home.location?.contains(q, ignoreCase = true) == true ||
                home.city?.contains(q, ignoreCase = true) == true ||
                home.propertyType?.contains(q, ignoreCase = true) == true
            matchesType && matchesQuery
        }

        // isFiltering decides which empty state appears and whether featured homes are picked at
        // all.
        render(filtered, isFiltering = type != null || q.isNotEmpty())
    }

    /**
     * Any bookable home flagged `promo` leads the page. If none are, the top rated
     * homes that have reviews stand in.
     */
    private fun pickFeatured(list: List<Home>): List<Home> {
        // A null available flag counts as bookable; only an explicit false excludes a home.
        val bookable = list.filter { it.available != false }
        val promo = bookable.filter { it.promo == true }
        val picks = promo.ifEmpty {
            // Homes with null or zero reviews are dropped, and a null rating sorts as 0.0.
            bookable.filter { (it.reviews ?: 0) > 0 }.sortedByDescending { it.rating ?: 0.0 }
        }
        return picks.take(MAX_FEATURED)
    }

    private fun render(list: List<Home>, isFiltering: Boolean) {
        val b = _binding ?: return
        if (list.isEmpty()) {
            if (isFiltering) showNoResults() else showNothingListed()
            return
        }

        b.layoutState.root.isVisible = false

        // The featured strip appears only on the unfiltered list.
        val featured = if (isFiltering) emptyList() else pickFeatured(list)
        // Featured homes are not repeated in the list below.
        val featuredIds = featured.mapTo(HashSet()) { it.id }
        // For example, with 12 homes and 3 bookable promos, the strip shows 3, the list shows 9
        // and the count reads 9.
        val rest = if (featured.isEmpty()) list else list.filterNot { it.id in featuredIds }

        featuredAdapter.submitList(featured)
        mainListAdapter.submitList(rest)

        b.tvFeaturedLabel.isVisible = featured.isNotEmpty()
        b.rvFeaturedHomes.isVisible = featured.isNotEmpty()

        b.layoutListHeader.isVisible = rest.isNotEmpty()
        b.rvHomeResults.isVisible = rest.isNotEmpty()
        b.tvAllStaysTitle.setText(
            when {
                isFiltering -> R.string.stays_results
                featured.isNotEmpty() -> R.string.stays_more
                else -> R.string.stays_all
            }
        )
        // The count reflects only the list below, not the featured homes.
        b.tvResultCount.text = resources.getQuantityString(
            R.plurals.stays_count, rest.size, rest.size
        )
    }

    private fun showLoading() {
        val b = _binding ?: return
        b.shimmerFeatured.isVisible = true
        b.shimmerFeatured.startShimmer()
        b.shimmerList.isVisible = true
        b.shimmerList.startShimmer()
        hideContent()
        // The chip row stays hidden on a first load, and stays visible if data from an earlier
        // load exists.
        if (allHomes.isEmpty()) b.scrollFilters.isVisible = false
    }

    private fun stopShimmers() {
        val b = _binding ?: return
        b.shimmerFeatured.stopShimmer()
        b.shimmerFeatured.isVisible = false
        b.shimmerList.stopShimmer()
        b.shimmerList.isVisible = false
    }

    private fun hideContent() {
        val b = _binding ?: return
        b.tvFeaturedLabel.isVisible = false
        b.rvFeaturedHomes.isVisible = false
        b.layoutListHeader.isVisible = false
        b.rvHomeResults.isVisible = false
        b.layoutState.root.isVisible = false
    }

    /** The guest's own search/filter matched nothing; offer a one-tap way out. */
    private fun showNoResults() {
        // The action calls clearFilters, which brings back the full list without a new fetch.
        showState(
            title = getString(R.string.stays_empty_title),
            message = getString(R.string.stays_empty_message),
            action = getString(R.string.stays_empty_action),
            onAction = ::clearFilters,
        )
    }

    /** The backend returned no stays; the action retries the load. */
    private fun showNothingListed() {
        // loadData runs with its default argument, so the retry shows the blocking shimmer.
        showState(
            title = getString(R.string.stays_none_title),
            message = getString(R.string.stays_none_message),
            action = getString(R.string.stays_none_action),
            onAction = ::loadData,
        )
    }

    private fun showError() {
        showState(
            title = getString(R.string.stays_error_title),
            message = getString(R.string.stays_error_message),
            action = getString(R.string.stays_error_action),
            onAction = ::loadData,
        )
    }

    /**
     * Hides all content first so the state panel is the only thing visible.
     */
    private fun showState(title: String, message: String, action: String, onAction: () -> Unit) {
        val b = _binding ?: return
        hideContent()
        val state = b.layoutState
        state.tvStateTitle.text = title
        state.tvStateMessage.text = message
        state.btnStateAction.text = action
        // Each call replaces the previous listener, so the button runs only the latest action.
        state.btnStateAction.setOnClickListener { onAction() }
        state.root.isVisible = true
    }

    /** Resets the search field + type chip, which re-renders the full list through [applyFilters]. */
    private fun clearFilters() {
        searchJob?.cancel()
        query = ""
        selectedType = null
        // The resulting text change trims to "", which equals query, so the watcher starts no job.
        stayFieldsBinding.etStaySearch.setText("")
        // The chips are rebuilt so All appears checked, without firing the chip listeners.
        bindTypeChips()
        applyFilters()
    }

    private fun navigateToDetail(home: Home) {
        val intent = Intent(requireContext(), BookingActivity::class.java)
        // The extras are attached under fixed string keys, with the home itself under "DATA".
        intent.putExtra("BOOKING_TYPE", "HOME")
        intent.putExtra("DATA", home)
        startActivity(intent)
    }

    private companion object {
        /**
         * Delay between the last keystroke and a live filter pass; clearing the field skips it.
         */
        const val SEARCH_DEBOUNCE_MS = 250L
        /**
         * Upper bound on the featured strip, applied after promo or rating selection.
         */
        const val MAX_FEATURED = 5
    }
}
