package com.solnevio.easyticket.app.fragment

import androidx.fragment.app.Fragment

/**
 * Captures the fragment used to resolve fragment-scoped ViewModel stores.
 */
class ViewModelsFragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    /**
     * Returns the same captured fragment on every call.
     */
    override fun invoke(): Fragment = fragment
}
