package com.solnevio.easyticket.app.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnevio.easyticket.app.activity.BookingActivity
import com.solnevio.easyticket.app.adapter.CarAdapter
import com.solnevio.easyticket.app.api.SupabaseRepository
import com.solnevio.easyticket.app.model.CarRental
import com.solnevio.easyticket.databinding.FragmentCarBinding
import com.solnevio.easyticket.databinding.ViewCarSearchFieldBinding
import com.google.android.material.chip.Chip
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Lists car rentals with a category chip filter and a model-name search, both applied over the
 * last successfully loaded list.
 */
class CarListFragment : Fragment() {

    private var _binding: FragmentCarBinding? = null
    private val binding get() = _binding!!

    // View binding for the inflated search field layout
    private var _carFieldsBinding: ViewCarSearchFieldBinding? = null
    private val carFieldsBinding get() = _carFieldsBinding!!

    private lateinit var carAdapter: CarAdapter
    private val repository = SupabaseRepository()
    private var fullCarList: List<CarRental> = emptyList()

    // Current selected category filter ("All" means no category filter)
    private var activeCategory: String = "All"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupSearchCard()
        setupSwipeRefresh()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both bindings point into the destroyed view hierarchy and are valid again only after the
        // next onCreateView.
        _carFieldsBinding = null
        _binding = null
    }

    private fun setupRecyclerView() {
        carAdapter = CarAdapter(
            onCardClick = { car -> navigateToBooking(car) },
            onRentClick = { car -> navigateToBooking(car) }
        )
        binding.rvCarResults.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = carAdapter
            // The list scrolls with the enclosing NestedScrollView rather than on its own, which
            // is why refresh checks that view.
            isNestedScrollingEnabled = false
        }
    }

    private fun setupSearchCard() {
        // Inflate ViewCarSearchFieldBinding to access the search bar and category ChipGroup
        _carFieldsBinding = ViewCarSearchFieldBinding.inflate(layoutInflater)

        // Insert the inflated fields into the search card's searchFieldContainer
        binding.searchCard.searchFieldContainer.removeAllViews()
        binding.searchCard.searchFieldContainer.addView(carFieldsBinding.root)

        // Handle category chip selection
        carFieldsBinding.cgCarCategories.setOnCheckedStateChangeListener { chipGroup, checkedIds ->
            val selectedId = checkedIds.firstOrNull()
            // With no chip checked, the category falls back to "All". The chip's label is the
            // category, matched ignoring case.
            activeCategory = if (selectedId != null) {
                chipGroup.findViewById<Chip>(selectedId)!!.text.toString()
            } else {
                "All"
            }
            // Re-apply both category and search text filter
            filterData(carFieldsBinding.etCarSearch.text.toString().trim())
        }

        // Main search button applies search (category is already applied live)
        binding.searchCard.btnMainSearch.setOnClickListener {
            val query = carFieldsBinding.etCarSearch.text.toString().trim()
            filterData(query)
        }

        // Reset to the category-filtered list when the search text is cleared
        carFieldsBinding.etCarSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the text restores the category-filtered list at once, but non-empty
                // text filters only when the search button is pressed.
                if (s.isNullOrEmpty()) updateUI(applyCategory(fullCarList))
            }
        })
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener { loadData() }
        // A pull refreshes only when the outer scroll view is at its top; otherwise the gesture
        // scrolls the content.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.nestedScrollView.canScrollVertically(-1)
        }
    }

    private fun loadData() {
        showLoadingState()
        // Tied to the view lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Replaced only on success; after a failure, filtering keeps using the previous
                // list.
                fullCarList = repository.getCarRentals()
                // Keeps the search text that is still in the box, as the search button would.
                filterData(carFieldsBinding.etCarSearch.text.toString().trim())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showEmptyState(isError = true)
                Toast.makeText(context, "Failed to load cars.", Toast.LENGTH_LONG).show()
            } finally {
                // Runs on success and failure, so the shimmer and the refresh spinner never stay
                // on; a load cancelled with the view finds no view left to reset.
                if (_binding != null) {
                    stopShimmer()
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /**
     * Example: category "SUV" and query "cr" keep only SUV cars whose model name contains "cr",
     * ignoring case.
     */
    private fun filterData(query: String) {
        // 1. Apply category first (All = skip).
        val categoryFiltered = applyCategory(fullCarList)

        // 2. Then apply search-term filter on top.
        if (query.isEmpty()) {
            updateUI(categoryFiltered)
            return
        }
        val filtered = categoryFiltered.filter { car ->
            car.modelName.contains(query, ignoreCase = true)
        }
        updateUI(filtered)
    }

    // Filters the source list by the currently active category chip.
    // Returns source unchanged when "All" is selected.
    private fun applyCategory(source: List<CarRental>): List<CarRental> {
        // "All" means no category filter is applied
        if (activeCategory == "All") return source
        return source.filter { car ->
            car.category.equals(activeCategory, ignoreCase = true)
        }
    }

    private fun showLoadingState() {
        binding.shimmerLoading.visibility = View.VISIBLE
        binding.shimmerLoading.startShimmer()
        binding.rvCarResults.visibility = View.GONE
        binding.layoutEmpty.visibility = View.GONE
    }

    private fun stopShimmer() {
        binding.shimmerLoading.stopShimmer()
        binding.shimmerLoading.visibility = View.GONE
    }

    private fun updateUI(cars: List<CarRental>) {
        carAdapter.submitList(cars)
        // The adapter still gets the empty list, so stale rows are cleared before the empty layout
        // shows.
        if (cars.isEmpty()) showEmptyState(false) else {
            binding.rvCarResults.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }
    }

    private fun showEmptyState(isError: Boolean = false) {
        binding.rvCarResults.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
    }

    private fun navigateToBooking(car: CarRental) {
        val intent = Intent(requireContext(), BookingActivity::class.java).apply {
            putExtra("BOOKING_TYPE", "CAR")
            // CarRental must be Parcelable or Serializable for this extra.
            putExtra("DATA", car)
        }
        startActivity(intent)
    }
}
