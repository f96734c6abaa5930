package com.solnevio.easyticket.app.viewmodel

import com.solnevio.easyticket.app.model.Booking

/**
 * State for the My Bookings screen: everything it needs to draw its list — what's showing
 * ([items]), and the loading/busy flags it reacts to.
 */
data class MyBookingsUiState(
    val items: List<Booking> = emptyList(),
    /** Whether a fetch has succeeded since the current signed-in user's cache was cleared. */
    val hasLoaded: Boolean = false,
    /** True only for the first fetch (nothing loaded yet, not a silent refresh). */
    val isInitialLoading: Boolean = false,
    /** True while a manual swipe-to-refresh is in flight. */
    val isRefreshing: Boolean = false,
    /** True while a booking is being cancelled. */
    val isBusy: Boolean = false
)
