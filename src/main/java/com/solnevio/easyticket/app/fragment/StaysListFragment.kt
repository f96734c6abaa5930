/*
 * Stays list screen that inflates the home layout, adds one checkable chip per fixed category to
 * the filter group, and gives both lists their layout managers. onViewCreated runs setupFilters
 * and then setupRecyclerViews once per view creation, using the binding that exists only until
 * onDestroyView.
 */
package com.solnevio.easyticket.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.solnevio.easyticket.databinding.FragmentHomeBinding
import com.google.android.material.chip.Chip

class StaysListFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFilters()
        setupRecyclerViews()
    }

    private fun setupFilters() {
        // Chips are created in code in this order, so they appear in the order listed.
        val categories = listOf("All Stays", "Hotels", "Apartments", "Villas")
        categories.forEach { category ->
            val chip = Chip(requireContext()).apply {
                text = category
                isCheckable = true
            }
            binding.chipGroupHomeFilters.addView(chip)
        }
    }

    private fun setupRecyclerViews() {
        binding.rvHomeResults.layoutManager = LinearLayoutManager(context)
        // Featured homes scroll horizontally, while the results list scrolls vertically.
        binding.rvFeaturedHomes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding when the view is destroyed.
        _binding = null
    }
}
