/*
 * Registers a Koin factory for ProductSearchResultsViewModel, built from account, product and cart
 * services plus seven mappers that turn search, suggestion and cart responses into UI entities.
 * The viewModel block resolves each dependency and hands them by position to create, which
 * forwards them by name to the constructor.
 */
package app.productsearch

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.delivery.FilterPageEntity
import app.delivery.MultiSearchResultEntity
import app.delivery.SearchResultPageEntity
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import com.ralralor.dca.uipack.components.history.DcaSearchHistory
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Mappers are resolved by string qualifier because Koin keys definitions on the raw class, so
 * every Mapper<…> looks alike to it. A qualifier with no matching definition makes resolution fail
 * when the view model is first requested.
 */
val searchModule = module {

    viewModel {
        // Argument order must follow create's parameters. The three unqualified get() calls are
        // typed by AccountApi, ProductService and CartService, and each qualified one must match
        // the mapper type in its slot.
        create(
            get(),
            get(),
            get(),
            get(named("SearchResultPageMapper")),
            get(named("MultiSearchResultPageMapper")),
            get(named("Filter Page Mapper")),
            get(named("Multi Filter Page Mapper")),
            get(named("PopularSearchSuggestionMapper")),
            get(named("DishesSearchResultMapper")),
            get(named("BasketIndicatorMapper"))
        )
    }
}

private fun create(
    accountManager: AccountApi,
    productManager: ProductService,
    checkoutManager: CartService,
    searchResultPageMapper: Mapper<SearchProductResponse, SearchResultPageEntity>,
    multiSearchResultPageMapper: Mapper<MultiSearchProductResponse, MultiSearchResultEntity>,
    filterPageMapper: Mapper<SearchProductResponse, FilterPageEntity>,
    multiFilterPageMapper: Mapper<MultiSearchProductResponse, FilterPageEntity>,
    searchSuggestionsMapper: Mapper<SearchSuggestion, DcaSearchHistory.ItemEntity>,
    dishesSearchResultMapper: Mapper<MultiSearchProductResponse, SearchResultPageEntity>,
    basketIndicatorMapper: Mapper<Cart?, DcaBasketIndicator.Entity>
) = ProductSearchResultsViewModel(
    accountManager = accountManager,
    productManager = productManager,
    checkoutManager = checkoutManager,
    searchResultPageMapper = searchResultPageMapper,
    multiSearchResultPageMapper = multiSearchResultPageMapper,
    filterPageMapper = filterPageMapper,
    multiFilterPageMapper = multiFilterPageMapper,
    searchSuggestionsMapper = searchSuggestionsMapper,
    dishesSearchResultMapper = dishesSearchResultMapper,
    basketIndicatorMapper = basketIndicatorMapper
)
