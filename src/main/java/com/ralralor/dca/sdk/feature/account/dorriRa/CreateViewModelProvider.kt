/*
 * Resolves a ProfileViewModel through Koin, in the store of an owner supplied at call time. Each
 * call gets the owner from ownerProvider and chooses the creation extras. It then passes these,
 * with the qualifier, the fragment's Koin scope and the optional parameters, to resolveViewModel.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import account.profile.ProfileViewModel

@OptIn(KoinInternalApi::class)
class CreateViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ProfileViewModel> {

    override fun invoke(): ProfileViewModel {
        // The owner is fetched on every invoke, so it only has to exist when the function is
        // called.
        val owner = ownerProvider()
        val viewModelStore = owner.viewModelStore
        // Fall back to the owner's, then the fragment's, default creation extras.
        var extras = extrasProvider?.invoke()
        // Only an activity owner is checked here, and any other owner falls through to the
        // fragment's defaults.
        extras = extras ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
        extras = extras ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // The null key makes the store use its default key, so a repeat call on the same store
        // returns the cached instance.
        return resolveViewModel(
            ProfileViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
