package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.cyvilix.CyviLixViewModel

/**
 * Resolves a CyviLixViewModel from the store of whichever owner storeOwner returns.
 */
internal class ProfileViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: u60.a_2?,
    private val storeOwner: () ->  ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = storeOwner().viewModelStore
        // Unlike CmsViewModelProvider, an activity owner's default extras are never used; the
        // fallback is always the fragment's.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = c60.a_2.a(fragment)
        return g60.a_2.c(
            CyviLixViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters,
            4,
            null
        )
    }
}
