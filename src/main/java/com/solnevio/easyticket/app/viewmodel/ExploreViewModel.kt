package com.solnevio.easyticket.app.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevio.easyticket.app.api.SupabaseRepository
import com.solnevio.easyticket.app.model.FeaturedItem
import com.solnevio.easyticket.app.util.formatKwacha
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads everything the Explore screen needs in ONE pass: the events and
 * every promo collection (buses, cars, properties) run concurrently, and the
 * result lands in a single state update.
 */
class ExploreViewModel(
    private val repository: SupabaseRepository = SupabaseRepository()
) : ViewModel() {

    private val _state = MutableStateFlow(ExploreUiState())
    val state: StateFlow<ExploreUiState> = _state.asStateFlow()

    // Guards against piling up concurrent loads.
    private var loadJob: Job? = null

    init {
        load()
    }

    /** Re-fetch everything. */
    fun refresh() = load()

    private fun load() {
        // A refresh requested mid-load is dropped, not queued.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // Snapshot taken before the loading flag changes, so every fallback uses the content
            // as it stood when this load began.
            val previous = _state.value
            // After the first load, flag a refresh instead of the initial loading state.
            _state.update { it.copy(isRefreshing = !it.isInitialLoading) }

            // fetchSection turns every non-cancellation error into a Section, so one failing
            // section never cancels its siblings.
            coroutineScope {
                val events = async { fetchSection("events", previous.events) { repository.getEvents() } }
                val buses = async {
                    fetchSection("bus promos", previous.busPromos) {
                        repository.getPromoBusRoutes().map { route ->
                            FeaturedItem(
                                id = route.id.toString(),
                                title = route.destination,
                                category = "Bus Travel",
                                price = formatKwacha(route.price),
                                imageUrl = route.imageUrl
                            )
                        }
                    }
                }
                val cars = async {
                    fetchSection("car deals", previous.carDeals) {
                        // The daily rate is formatted and then suffixed with "/day".
                        repository.getPromoCars().map { rental ->
                            FeaturedItem(
                                id = rental.id.toString(),
                                title = rental.modelName,
                                category = rental.category,
                                price = "${formatKwacha(rental.dailyRate)}/day",
                                imageUrl = rental.imageUrl
                            )
                        }
                    }
                }
                val stays = async {
                    fetchSection("stay packages", previous.stayPackages) {
                        // A missing nightly price gives an empty price label, and no images gives
                        // an empty image URL.
                        repository.getPromoProperties().map { home ->
                            FeaturedItem(
                                id = home.id,
                                title = home.title,
                                category = "Stays",
                                price = home.pricePerNight?.let(::formatKwacha).orEmpty(),
                                imageUrl = home.imageUrl.firstOrNull().orEmpty()
                            )
                        }
                    }
                }

                // Await all four, then publish them in one atomic update.
                val eventsResult = events.await()
                // All four are already running, so awaiting them in order does not serialize the
                // fetches.
                val busesResult = buses.await()
                val carsResult = cars.await()
                val staysResult = stays.await()
                // isInitialLoading clears even when every section failed, so later loads only set
                // isRefreshing.
                _state.update {
                    it.copy(
                        isInitialLoading = false,
                        isRefreshing = false,
                        events = eventsResult,
                        busPromos = busesResult,
                        carDeals = carsResult,
                        stayPackages = staysResult
                    )
                }
            }
        }
    }

    /**
     * Runs one section's fetch. On success we report the data; on failure we fall
     * back to [previous] (so a refresh that errors keeps the old content on screen).
     * Cancellation is rethrown untouched so structured concurrency still works.
     */
    private suspend fun <T> fetchSection(
        name: String,
        previous: Section<T>,
        fetch: suspend () -> List<T>
    ): Section<T> = try {
        Section.Content(fetch())
    } catch (e: CancellationException) {
        // CancellationException extends Exception, so this catch must come first; otherwise a
        // cancelled load (e.g. the ViewModel being cleared) would be logged as a failure and its
        // fallback published.
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "Failed to load $name", e)
        // Only earlier content survives a failure; a section that never loaded successfully
        // becomes Failed.
        if (previous is Section.Content) previous else Section.Failed
    }

    companion object {
        private const val TAG = "ExploreViewModel"
    }
}
