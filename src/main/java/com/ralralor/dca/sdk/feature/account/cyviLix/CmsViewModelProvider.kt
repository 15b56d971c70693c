/*
 * Resolves a ProfileViewModel through Koin into the ViewModelStore of whatever owner storeOwner
 * returns, deferring all lookups until the provider is invoked.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import account.profile.ProfileViewModel

@OptIn(KoinInternalApi::class)
internal class CmsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () ->  ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = storeOwner()
        val viewModelStore = owner.viewModelStore
        // Extras are chosen in order: the provider's result; if that is null or absent, the
        // owner's defaults when the owner is a ComponentActivity; otherwise the fragment's
        // defaults. For example, an owner that is a Fragment falls through to this fragment's
        // defaults.
        val extras = extrasProvider?.invoke() ?:
        (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        // The Koin scope always comes from the fragment, even when the store belongs to another
        // owner.
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            ProfileViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters,
        )
    }
}
