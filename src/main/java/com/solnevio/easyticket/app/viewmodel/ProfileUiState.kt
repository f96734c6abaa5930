package com.solnevio.easyticket.app.viewmodel

import com.solnevio.easyticket.app.api.ProfileData

/**
 * What the profile screen can be showing.
 */
sealed class ProfileUiState {
    /** No session to load for. */
    object Guest : ProfileUiState()

    /** Nothing has loaded yet. */
    object Loading : ProfileUiState()

    /**
     * Everything the screen renders.
     *
     * @param email            the signed-in email, for display
     * @param emailVerified    whether the email is verified
     * @param memberSinceMillis when the account was created, if known
     * @param profile          the profile data, or null when none is available
     * @param isLoading        true while a load is in flight
     * @param avatarBusy       true while the avatar is being changed
     * @param loadFailed       the last load failed
     */
    data class Content(
        val email: String,
        val emailVerified: Boolean,
        val memberSinceMillis: Long?,
        val profile: ProfileData?,
        val isLoading: Boolean,
        val avatarBusy: Boolean = false,
        val loadFailed: Boolean = false,
    ) : ProfileUiState()
}
