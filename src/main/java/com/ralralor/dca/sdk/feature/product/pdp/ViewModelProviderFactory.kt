/*
 * Resolves the ProductDetailViewModel through Koin into the store of the owner that storeOwner
 * returns, using the fragment's Koin scope with the qualifier and parameters. Creation extras come
 * from the extras supplier when one is given, and otherwise from the fragment's default extras.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.productdetail.ProductDetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class ViewModelProviderFactory(
    private val owner: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ProductDetailViewModel {
    override fun invoke(): ProductDetailViewModel {
        // storeOwner is called on each invocation, so the store is read when the view model is
        // requested, not when this factory is built.
        val viewModelStore = storeOwner().viewModelStore
        return resolveViewModel(
            ProductDetailViewModel::class,
            viewModelStore,
            extras = extras?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = owner.getKoinScope(),
            parameters = parameters
        )
    }
}
