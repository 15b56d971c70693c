package app.search

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.delivery.CatalogContainerEntity
import app.delivery.MultiSearchResultEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.uipack.components.history.DcaSearchHistory
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList

/**
 * Product search screen state, built by searchModule with its arguments in this order. Its
 * members come with the screen (com.ralralor.dca.sdk.feature.product.search), which calls them.
 */
class ProductSearchViewModel(
    private val productManager: ProductService,
    private val checkoutManager: CartService,
    private val accountManager: AccountApi,
    private val suggestedProductMapper: Mapper<Product, DcaSuggestList.ItemEntity>,
    private val popularSearchSuggestionMapper: Mapper<SearchSuggestion, DcaSearchHistory.ItemEntity>,
    private val productSearchMapper: Mapper<SearchProductResponse, CatalogContainerEntity>,
    private val multiSearchResultPageMapper: Mapper<MultiSearchProductResponse, MultiSearchResultEntity>
) : BaseViewModel()
