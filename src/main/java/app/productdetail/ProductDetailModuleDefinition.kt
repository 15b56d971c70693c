/*
 * Registers ProductDetailViewModel as a Koin view model, with instances built by
 * ProductDetailViewModelDefinition.
 */
package app.productdetail

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object ProductDetailModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.viewModel<ProductDetailViewModel>(definition = ProductDetailViewModelDefinition)
    }
}
