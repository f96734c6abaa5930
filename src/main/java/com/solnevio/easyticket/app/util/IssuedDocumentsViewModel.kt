package com.solnevio.easyticket.app.util

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the issued-documents state across configuration changes so a
 * rotation does not throw the ticket away and force a refetch.
 */
class IssuedDocumentsViewModel : ViewModel() {

    private val _state = MutableLiveData<DocumentsUiState>(DocumentsUiState.Loading)
    val state: LiveData<DocumentsUiState> = _state

    private var job: Job? = null

    /**
     * Starts a load for [bookingId] unless a load is already running.
     *
     * @param silent when true the current ticket is kept on screen (no
     *  Loading flicker) and a background failure is swallowed so a
     *  refresh never replaces a ticket with an error.
     */
    fun load(context: Context, bookingId: String, silent: Boolean = false) {
        // A call while a load is running is dropped, not queued, so its bookingId and silent flag
        // are ignored.
        if (job?.isActive == true) return
        // The coroutine can outlive the Activity, so it keeps only the application context.
        val appContext = context.applicationContext

        // First load shows the spinner; silent refreshes keep the ticket.
        if (!silent && _state.value !is DocumentsUiState.Ready) {
            _state.value = DocumentsUiState.Loading
        }

        // viewModelScope runs on the main thread, so the _state.value reads and writes below need
        // no postValue.
        job = viewModelScope.launch {
            val next: DocumentsUiState = when (val r = IssuedDocuments.load(appContext, bookingId)) {
                IssuedDocuments.Result.NotIssued -> DocumentsUiState.NotIssued
                is IssuedDocuments.Result.Ready -> DocumentsUiState.Ready(r.files)
                is IssuedDocuments.Result.Error -> DocumentsUiState.Error(r.message)
            }
            // A silent refresh that errors must not blow away a good ticket;
            // only propagate the error when there is nothing to show yet.
            val keepCurrent = silent && _state.value is DocumentsUiState.Ready &&
                next is DocumentsUiState.Error
            if (!keepCurrent) _state.value = next
        }
    }
}
