/*
 * Registers a Koin module that builds the product search view model from three account services
 * and four mappers. The three unqualified get() calls are resolved by type. Each mapper is fetched
 * by a string qualifier because all four share the generic Mapper type, and Koin looks up by class
 * without type arguments. The private factory only forwards its arguments, in the same order, to
 * the view model constructor.
 */
package app.search

import app.delivery.CatalogContainerEntity
import app.delivery.MultiSearchResultEntity
import app.account.api.AccountApi as AccountManager
import app.account.api.CartService as CheckoutManager
import app.account.api.ProductService as ProductManager
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.uipack.components.history.DcaSearchHistory
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val searchModule = module {
    // Each qualifier must match a named Mapper definition elsewhere, or resolution fails when the
    // view model is first requested.
    viewModel { createProductSearchViewModel(get(), get(), get(), get(named("SuggestedProductMapper")), get(named("PopularSearchSuggestionMapper")), get(named("ProductSearchMapper")), get(named("MultiSearchResultPageMapper"))) }
}

private fun createProductSearchViewModel(
    productManager: ProductManager,
    checkoutManager: CheckoutManager,
    accountManager: AccountManager,
    suggestedProductMapper: Mapper<Product, DcaSuggestList.ItemEntity>,
    popularSearchSuggestionMapper: Mapper<SearchSuggestion, DcaSearchHistory.ItemEntity>,
    productSearchMapper: Mapper<SearchProductResponse, CatalogContainerEntity>,
    multiSearchResultPageMapper: Mapper<MultiSearchProductResponse, MultiSearchResultEntity>
): ProductSearchViewModel {
    return ProductSearchViewModel(
        productManager,
        checkoutManager,
        accountManager,
        suggestedProductMapper,
        popularSearchSuggestionMapper,
        productSearchMapper,
        multiSearchResultPageMapper
    )
}
