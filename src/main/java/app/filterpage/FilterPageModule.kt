/*
 * Registers FilterPageViewModel with Koin, resolving ProductService and the mapper qualified as
 * "Filter Page Mapper" from the container.
 */
package app.filterpage

import com.ralralor.dca.sdk.model.product.SearchProductResponse
import app.delivery.FilterPageEntity
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.account.api.ProductService

private val filterPageModule = module {
    // Both dependencies are resolved when the view model is created, so a missing binding fails at
    // that moment.
    viewModel { create(get(), get(named("Filter Page Mapper"))) }
}

private fun create(
    productManager: ProductService,
    filterPageMapper: Mapper<SearchProductResponse, FilterPageEntity>
): FilterPageViewModel =
    FilterPageViewModel(productManager, filterPageMapper)

fun getFilterPageModule(): Module = filterPageModule
