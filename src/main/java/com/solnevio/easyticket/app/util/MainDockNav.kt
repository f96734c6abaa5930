/*
 * Turns taps on a three-tab dock into navigation and navigation changes into tab highlighting.
 * setupWithNavController wires each tab to navigate with one shared NavOptions. That NavOptions
 * pops back to the graph's start destination while saving state, reuses a top entry instead of
 * stacking a duplicate, and restores saved state. A destination listener then restyles all three
 * tabs together in updateVisualSelection, so highlighting follows back presses and in-screen
 * navigation as well as dock taps.
 */
package com.solnevio.easyticket.app.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.solnevio.easyticket.R
import com.solnevio.easyticket.databinding.LayoutDockNavBinding

/**
 * Custom bottom navigation dock managing visual highlighting
 * and transitions to navigation destinations.
 */
class MainDockNav @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent at construction, so the tab, icon and indicator views
     * exist before setup runs.
     */
    private val binding = LayoutDockNavBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reads navController.graph, so the graph must already be set on the controller before this is
     * called.
     */
    fun setupWithNavController(navController: NavController) {
        // Common navigation options to configure back stack and state preservation
        val navOptions = NavOptions.Builder()
            .setPopUpTo(navController.graph.startDestinationId, inclusive = false, saveState = true)
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .build()

        binding.navExplore.setOnClickListener {
            navController.navigate(R.id.exploreFragment, null, navOptions)
        }

        binding.navBookings.setOnClickListener {
            navController.navigate(R.id.myBookingsFragment, null, navOptions)
        }

        binding.navProfile.setOnClickListener {
            navController.navigate(R.id.profileFragment, null, navOptions)
        }

        // Listen to destinations to update dock styles when navigation changes
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateVisualSelection(destination.id)
        }
    }

    /**
     * Called with the new destination id. For bookingSuccessFragment only Bookings is active: its
     * indicator shows, its icon takes the brand color and its alpha is 1.0. Explore and Profile
     * hide their indicators, tint gray and drop to 0.8. An id in no group dims all three.
     */
    private fun updateVisualSelection(currentId: Int) {
        val primaryColor = ContextCompat.getColor(context, R.color.primary_brand)
        val grayColor = ContextCompat.getColor(context, R.color.accent_gray)

        // Define which sub-fragments belong to each top-level category for highlighting
        val isExploreActive = currentId == R.id.exploreFragment ||
                currentId == R.id.homeFragment ||
                currentId == R.id.busListFragment ||
                currentId == R.id.carListFragment

        // A success screen counts as the Bookings tab.
        val isBookingsActive = currentId == R.id.myBookingsFragment ||
                currentId == R.id.bookingSuccessFragment

        val isProfileActive = currentId == R.id.profileFragment

        // 1. Highlight/Dim Pill Indicators
        binding.indicatorExplore.visibility = if (isExploreActive) View.VISIBLE else View.GONE
        binding.indicatorBookings.visibility = if (isBookingsActive) View.VISIBLE else View.GONE
        binding.indicatorProfile.visibility = if (isProfileActive) View.VISIBLE else View.GONE

        // 2. Adjust Icon Tints
        binding.iconExplore.setColorFilter(if (isExploreActive) primaryColor else grayColor)
        binding.iconBookings.setColorFilter(if (isBookingsActive) primaryColor else grayColor)
        binding.iconProfile.setColorFilter(if (isProfileActive) primaryColor else grayColor)

        // 3. Dim inactive tabs
        binding.navExplore.alpha = if (isExploreActive) 1.0f else 0.8f
        binding.navBookings.alpha = if (isBookingsActive) 1.0f else 0.8f
        binding.navProfile.alpha = if (isProfileActive) 1.0f else 0.8f
    }
}
