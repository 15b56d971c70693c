/*
 * Supplies the cart view model through Koin. Each invoke resolves CartViewModel in the owner's
 * ViewModelStore, using the fragment's Koin scope and the given qualifier and parameters. The
 * store, not this class, decides whether an existing instance is reused.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.checkout.cart.CartViewModel

class CartViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val getExtrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): CartViewModel {
        // The owner is asked for on every invoke, not at construction.
        val ownerVal = ownerProducer.invoke()
        val store = ownerVal.viewModelStore
        // When no extras producer is given, the fragment's default creation extras are used.
        val extras = getExtrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            CartViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
