/*
 * Resolves a LocationPickerViewModel through Koin each time this no-argument function is invoked.
 * The view model store comes from ownerProducer. Creation extras come from extrasProducer when one
 * is given, and otherwise from the fragment's defaults. The Koin scope is always the fragment's
 * own. Qualifier and parameters pass through unchanged, and no explicit key is supplied.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
): () -> LocationPickerViewModel {
    override fun invoke(): LocationPickerViewModel {
        // Both producers are called here rather than in the constructor, so the store owner and
        // extras reflect the fragment's state at the moment of resolution, not at construction.
        return resolveViewModel(
            vmClass = LocationPickerViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
