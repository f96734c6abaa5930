/*
 * Prepares the shared header: its content gets top padding for the status bar and cutout, and a
 * horizontal row of category tabs becomes a switcher between four navigation destinations. Every
 * tab tap builds the same navigation options and then picks a destination by the category id.
 */
package com.solnevio.easyticket.app.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.NavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.adapter.CategoryAdapter
import com.solnevio.easyticket.app.model.Category
import com.solnevio.easyticket.databinding.HeaderSectionBinding

private fun applyStatusBarInsetToTopPadding(view: View) {
    // The layout padding is read once, before the listener exists, so each inset pass adds to the
    // original value and padding never builds up: a base of 16 with a 24 px bar gives 40 every
    // time.
    val basePaddingTop = view.paddingTop

    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout(),
        )
        v.updatePadding(top = basePaddingTop + bars.top)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
    // Asks for an inset pass now, so the listener runs even if the view is already attached.
    ViewCompat.requestApplyInsets(view)
}

/**
 * Sets up the unified app header with categories and nav.
 */
fun HeaderSectionBinding.setupHeader(navController: NavController) {
    // Inset the top padding by the status bar / cutout so the header content stays clear.
    // Side and bottom padding are kept from the layout.
    applyStatusBarInsetToTopPadding(headerContent)

    // Bell handler
    btnNotifications.setOnClickListener { }

    // Each id here must match a branch in the when below, because a tab with any other id does
    // nothing when tapped.
    val categories = listOf(
        Category("explore", "Explore", R.drawable.ic_explore),
        Category("bus", "Bus", R.drawable.ic_bus),
        Category("cars", "Cars", R.drawable.ic_car),
        Category("homes", "Homes", R.drawable.ic_hotel)
    )

    categoryTabsSection.rvCategoryTabs.apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = CategoryAdapter(categories) { category ->
            val navOptions = navOptions {
                launchSingleTop = true
                restoreState = true
                popUpTo(R.id.exploreFragment) {
                    saveState = true
                }
                anim {
                    enter = android.R.anim.fade_in
                    exit = android.R.anim.fade_out
                }
            }

            when (category.id) {
                "explore" -> {
                    // Tapping the tab of the current screen is skipped, so it is not navigated to
                    // again and the fade does not replay.
                    if (navController.currentDestination?.id != R.id.exploreFragment) {
                        navController.navigate(R.id.exploreFragment, null, navOptions)
                    }
                }
                "bus" -> {
                    if (navController.currentDestination?.id != R.id.busListFragment) {
                         navController.navigate(R.id.busListFragment, null, navOptions)
                    }
                }
                "cars" -> {
                    if (navController.currentDestination?.id != R.id.carListFragment) {
                         navController.navigate(R.id.carListFragment, null, navOptions)
                    }
                }
                "homes" -> {
                    if (navController.currentDestination?.id != R.id.homeFragment) {
                         navController.navigate(R.id.homeFragment, null, navOptions)
                    }
                }
            }
        }
    }
}
