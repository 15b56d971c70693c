/*
 * Resolves PromotionDetailViewModel through Koin each time it is invoked. The ViewModelStore comes
 * from the supplied owner provider, so the view model's lifetime follows that owner and not
 * necessarily the fragment. Creation extras fall back to the fragment's defaults when no extras
 * provider is given. The Koin scope is always taken from the fragment.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.suggest.PromotionDetailViewModel

class PromotionViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> PromotionDetailViewModel {

    /**
     * resolveViewModel is marked as Koin internal API, so calling it needs this opt-in.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): PromotionDetailViewModel {
        val store = storeOwnerProvider.invoke().viewModelStore
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val componentScope = fragment.getKoinScope()
        // parametersProvider is passed on as a function without being invoked here, and a null
        // provider means no parameters are supplied.
        return resolveViewModel(
            vmClass = PromotionDetailViewModel::class,
            viewModelStore = store,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = componentScope,
            parameters = parametersProvider
        )
    }
}
