package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import account.profile.ProfileViewModel

/**
 * Resolves a ProfileViewModel from the store of whichever owner storeOwner returns, keyed by
 * qualifier and parameters.
 */
internal class CmsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: u60.a_2?,
    private val storeOwner: () ->  ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = storeOwner()
        val viewModelStore = owner.viewModelStore
        // Extras come from extrasProvider first, then from the owner's defaults when it is a
        // ComponentActivity, and otherwise from the fragment's defaults.
        val extras = extrasProvider?.invoke() ?:
        (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        val koinScope = c60.a_2.a(fragment)
        return g60.a_2.c(
            ProfileViewModel::class,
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
