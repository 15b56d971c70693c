/*
 * Resolves the fragment's CheckoutV2ViewModel through Koin as a no-argument factory. Each call
 * asks ownerProvider for the store owner and picks the creation extras. It then passes the store,
 * extras, qualifier, the fragment's Koin scope and the parameters to resolveViewModel.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import checkout.CheckoutV2ViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: ParametersDefinition?
) : () -> CheckoutV2ViewModel {

    override fun invoke(): CheckoutV2ViewModel {
        // The owner is read on every call rather than stored, so the provider decides which
        // ViewModelStore holds the model.
        val owner: ViewModelStoreOwner = ownerProvider()
        val viewModelStore: ViewModelStore = owner.viewModelStore
        // A provider that returns null falls through to the defaults below, the same as having no
        // provider.
        var extras: CreationExtras? = extrasProvider?.invoke()
        if (extras == null) {
            // Without explicit extras, use the owner activity's defaults or else the fragment's.
            val ownerActivity: ComponentActivity? = owner as? ComponentActivity
            if (ownerActivity == null) {
                extras = fragment.defaultViewModelCreationExtras
            } else {
                extras = ownerActivity.defaultViewModelCreationExtras
            }
        }
        // The Koin scope always comes from the fragment, even when the store belongs to an
        // activity.
        val koinScope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            CheckoutV2ViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parametersProvider
        )
    }
}
