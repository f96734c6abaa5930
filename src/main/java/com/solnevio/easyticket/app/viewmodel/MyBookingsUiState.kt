package com.solnevio.easyticket.app.viewmodel

import com.solnevio.easyticket.app.model.Booking

/** State for the My Bookings screen. */
data class MyBookingsUiState(
    val items: List<Booking> = emptyList(),
    val hasLoaded: Boolean = false,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isBusy: Boolean = false
)
