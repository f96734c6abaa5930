package com.solnevio.easyticket.app.viewmodel

import androidx.annotation.StringRes

/**
 * One-shot messages from the profile screen's actions.
 *
 * Carries a resource id rather than a built string, so the view formats it.
 */
sealed class ProfileEvent {
    /** A message by resource id, with an optional free-text [detail]. */
    data class Message(@StringRes val res: Int, val detail: String? = null) : ProfileEvent()
}
