/*
 * Drives the profile screen: refresh reads the signed-in user from AuthManager, publishes a
 * Content state straight away from the auth user, then fills in the stored profile from
 * ProfileRepository. The save and avatar actions run in viewModelScope and send each repository
 * call through attempt, so failures become one-off Message events instead of exceptions; they
 * clear avatarBusy in a finally block. Later state changes go through updateContent, so they are
 * dropped while the screen is Loading or Guest. Successful saves and sign-outs end by calling
 * refresh, which cancels any earlier reload.
 */
package com.solnevio.easyticket.app.viewmodel

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.api.AuthManager
import com.solnevio.easyticket.app.api.ProfileData
import com.solnevio.easyticket.app.api.ProfileRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {

    private val _state = MutableStateFlow<ProfileUiState>(ProfileUiState.Loading)
    val state: StateFlow<ProfileUiState> = _state.asStateFlow()

    /**
     * The extra buffer lets emit return without suspending while up to 8 events wait for slow
     * collectors; with no subscriber and no replay, events are dropped.
     */
    private val _events = MutableSharedFlow<ProfileEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<ProfileEvent> = _events.asSharedFlow()

    private var refreshJob: Job? = null

    /** (Re)load. Never leaves the user on a blank spinner. */
    fun refresh() {
        // Cancelling the earlier job stops an older fetch from overwriting a newer result.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            AuthManager.awaitReady()
            val user = AuthManager.auth.currentUserOrNull()
            if (!AuthManager.isSignedIn() || user == null) {
                _state.value = ProfileUiState.Guest
                return@launch
            }
            // Carrying over the previous profile and avatarBusy keeps old data on screen with a
            // loading flag; coming from Loading or Guest, previous is null and profile starts
            // null.
            val previous = _state.value as? ProfileUiState.Content
            _state.value = ProfileUiState.Content(
                email = user.email.orEmpty(),
                emailVerified = user.emailConfirmedAt != null,
                memberSinceMillis = user.createdAt?.toEpochMilliseconds(),
                profile = previous?.profile,
                isLoading = true,
                avatarBusy = previous?.avatarBusy ?: false,
            )
            try {
                val profile = ProfileRepository.fetch(user.id)
                updateContent { it.copy(profile = profile, isLoading = false, loadFailed = false) }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Log.e(TAG, "Couldn't load profile", e)
                updateContent { it.copy(isLoading = false, loadFailed = true) }
                _events.emit(ProfileEvent.Message(R.string.profile_load_failed, e.message.orEmpty()))
            }
        }
    }

    /** Save name + details; uploads a new avatar first if one was picked. */
    fun saveDetails(updated: Map<String, Any?>, resolver: ContentResolver) {
        val userId = AuthManager.userId ?: return
        // Only a non-empty String value becomes a Uri; a missing, empty or non-String value means
        // no upload, so avatarBusy is set false.
        val newUri = (updated["newProfileImageUri"] as? String)?.takeIf { it.isNotEmpty() }?.toUri()
        viewModelScope.launch {
            updateContent { it.copy(avatarBusy = newUri != null) }
            try {
                var avatarUrl: String? = null
                // Sequential: upload, then update the row with the new URL.
                if (newUri != null) {
                    // If the upload fails, attempt has already emitted the error, the save is
                    // skipped and the finally block still clears avatarBusy.
                    avatarUrl = attempt(R.string.profile_image_upload_failed) {
                        ProfileRepository.uploadAvatar(userId, resolver, newUri)
                    } ?: return@launch
                }
                val ok = attempt(R.string.profile_update_failed) {
                    ProfileRepository.save(userId, updated, avatarUrl)
                }
                // When attempt catches a failure it returns null after emitting the message, so
                // only a non-null result reports success and reloads.
                if (ok != null) {
                    _events.emit(ProfileEvent.Message(R.string.profile_update_success))
                    refresh()
                }
            } finally {
                updateContent { it.copy(avatarBusy = false) }
            }
        }
    }

    fun updateAvatar(uri: Uri, resolver: ContentResolver) {
        val userId = AuthManager.userId ?: return
        viewModelScope.launch {
            updateContent { it.copy(avatarBusy = true) }
            try {
                val url = attempt(R.string.profile_image_upload_failed) {
                    ProfileRepository.uploadAvatar(userId, resolver, uri)
                } ?: return@launch
                val ok = attempt(R.string.profile_update_failed) {
                    // No field changes are passed, only the uploaded URL.
                    ProfileRepository.save(userId, emptyMap(), url)
                }
                if (ok != null) {
                    // Patches local state instead of refetching; if no profile was loaded yet, a
                    // default ProfileData receives the URL.
                    updateContent {
                        it.copy(profile = (it.profile ?: ProfileData()).copy(profileImageUrl = url))
                    }
                    _events.emit(ProfileEvent.Message(R.string.pf_photo_updated))
                }
            } finally {
                updateContent { it.copy(avatarBusy = false) }
            }
        }
    }

    fun removeAvatar() {
        val userId = AuthManager.userId ?: return
        viewModelScope.launch {
            updateContent { it.copy(avatarBusy = true) }
            try {
                val ok = attempt(R.string.profile_update_failed) {
                    ProfileRepository.removeAvatar(userId)
                }
                if (ok != null) {
                    // With no loaded profile, profile stays null.
                    updateContent { it.copy(profile = it.profile?.copy(profileImageUrl = null)) }
                    _events.emit(ProfileEvent.Message(R.string.pf_photo_removed))
                }
            } finally {
                updateContent { it.copy(avatarBusy = false) }
            }
        }
    }

    fun signOut() {
        viewModelScope.launch {
            attempt(R.string.pf_signout_failed, withDetail = false) { AuthManager.signOut() }
                ?: return@launch
            refresh() // lands on the Guest state itself
        }
    }

    fun signOutEverywhere() {
        viewModelScope.launch {
            attempt(R.string.pf_signout_failed, withDetail = false) {
                ProfileRepository.signOutEverywhere()
            } ?: return@launch
            // refresh re-reads AuthManager so the screen follows the session after the call.
            refresh()
        }
    }

    /** StateFlow's compare-and-set loop; only Content states are transformed. */
    private inline fun updateContent(transform: (ProfileUiState.Content) -> ProfileUiState.Content) {
        // Non-Content states pass through unchanged, so edits made during Loading or Guest are
        // discarded.
        _state.update { if (it is ProfileUiState.Content) transform(it) else it }
    }

    /**
     * Returns the block's value, or null after logging and emitting errorRes for any Exception;
     * the detail is the exception message, or null when withDetail is false. Cancellation is
     * rethrown so the job still stops.
     */
    private suspend fun <T> attempt(
        errorRes: Int,
        withDetail: Boolean = true,
        block: suspend () -> T,
    ): T? = try {
        block()
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        Log.e(TAG, "Operation failed", e)
        _events.emit(ProfileEvent.Message(errorRes, if (withDetail) e.message.orEmpty() else null))
        null
    }

    /**
     * Log tag used by both error paths.
     */
    private companion object { const val TAG = "ProfileViewModel" }
}
