package com.solnevio.easyticket.app.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the collectors for the profile ViewModel's state and events.
 */
internal fun CoroutineScope.collectProfileFlows(fragment: ProfileFragment) {
    // Each collector needs its own coroutine because collect suspends until the flow ends, which
    // would hold back any collector after it.
    launch {
        fragment.viewModel.state.collect { uiState -> fragment.render(uiState) }
    }
    launch {
        fragment.viewModel.events.collect { event -> fragment.handleEvent(event) }
    }
}
