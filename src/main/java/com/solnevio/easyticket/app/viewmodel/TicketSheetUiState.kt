package com.solnevio.easyticket.app.viewmodel

import com.solnevio.easyticket.app.model.Booking

/**
 * The fields the sheet renders, as one value.
 *
 * @param isRefreshing while a refresh is in flight.
 * @param isBusy while any action is in flight.
 */
data class TicketSheetUiState(
    val booking: Booking,
    val isRefreshing: Boolean = false,
    val isBusy: Boolean = false,
)
