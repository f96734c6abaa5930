package com.solnevio.easyticket.app.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the ViewModel store owner supplied by a `viewModels` delegate.
 */
class ViewModelsOwnerProducer(
    private val ownerProducer: Function0<*>
) : Function0<ViewModelStoreOwner> {
    /**
     * Throws ClassCastException if the producer returns anything other than a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
