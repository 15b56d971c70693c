/*
 * Unlike CmsViewModelProvider, the extras fallback ignores the owner's type and goes straight to
 * the fragment's defaults.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.cyvilix.CyviLixViewModel

/**
 * Resolves a CyviLixViewModel from the store of whichever owner storeOwner returns.
 */
@OptIn(KoinInternalApi::class)
internal class ProfileViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () ->  ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // storeOwner is invoked on each call, so the store is picked at resolution time, not at
        // construction.
        val viewModelStore = storeOwner().viewModelStore
        // If extrasProvider is null or returns null, the fragment's default creation extras are
        // used. This holds even when storeOwner returns an activity.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Koin scope comes from the fragment regardless of which owner holds the store.
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            CyviLixViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters,
        )
    }
}
