/*
 * Factory lambda that resolves a CheckoutV2ViewModel from the store of the owner that
 * ownerProducer supplies. It passes the koinScope, the parameters and a scope derived from the
 * fragment to g60.a_2.c. The owner is fetched anew on each call.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import checkout.CheckoutV2ViewModel

internal class ViewModelProviderLazy(
    private val fragment: Fragment,
    private val koinScope: u60.a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> k4.a_2)?,
    private val parametersProducer: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProducer.invoke()
        val vmStore = owner.viewModelStore
        // Extras come from extrasProducer first, then the owner's defaults if it is a
        // ComponentActivity, then the fragment's own defaults.
        val creationExtras =
            extrasProducer?.invoke()
                ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras
        val viewModelScope = c60.a_2.a(fragment)
        return g60.a_2.c(
            CheckoutV2ViewModel::class,
            vmStore,
            null,
            creationExtras,
            koinScope,
            viewModelScope,
            parametersProducer
        )
    }
}
