package com.solnevio.easyticket.app.viewmodel

import com.solnevio.easyticket.app.model.Event
import com.solnevio.easyticket.app.model.FeaturedItem

/**
 * State for the Explore tab. Every section (events + the three promo
 * collections) has its own load state.
 */
data class ExploreUiState(
    val isInitialLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val events: Section<Event> = Section.Loading,
    val busPromos: Section<FeaturedItem> = Section.Loading,
    val carDeals: Section<FeaturedItem> = Section.Loading,
    val stayPackages: Section<FeaturedItem> = Section.Loading
)
