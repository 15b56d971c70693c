/*
 * Holds the product search screen's state and turns its taps into service calls. Each fetch runs
 * its call inside launchInViewModelScopeSupervised, setting a fetching state on its LiveData and
 * then the mapped or raw result from ProductService, CartService or AccountApi. The screen hands
 * back the pages and suggestions it shows through setCatalogPages and setSuggestedProducts.
 * syncCatalogWithCart and fetchFavoriteProducts then write cart quantities, cart line ids and
 * favourite flags onto the product items held in catalogPages. trackSelection sends a quantity by
 * cart line id, taken from cartItemIds, which syncCatalogWithCart fills, or else from the current
 * cart.
 */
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
import androidx.lifecycle.MutableLiveData
import app.delivery.CartItemEntity
import app.delivery.UpdateItemEntity
import app.livedata.setFetching
import app.livedata.setMapped
import app.livedata.setMappedList
import app.livedata.setResult
import app.ui.ext2.launchInViewModelScopeSupervised
import app.dca.model.BaseEntity
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.CartItemOption
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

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
) : BaseViewModel() {
    /**
     * Set by setSearchQuery; searchProducts lowercases it into a name filter while analyticsParams
     * reports it as typed, so "Pizza" is searched as "pizza" but tracked as "Pizza".
     */
    var searchQuery: String? = null
        private set
    /**
     * catalogProducts reads every lookup, cart sync and favourite sync from these pages; while
     * this is null they find nothing.
     */
    var catalogPages: List<DcaCatalogContainer.ItemEntity>? = null
        private set
    var suggestedProductList: List<DcaSuggestList.ItemEntity>? = null
        private set
    /**
     * Direction of the latest updateQuantity call; null until the first call.
     */
    var lastQuantityIncreased: Boolean? = null
        private set
    /**
     * Cart line id per sku, filled or overwritten by syncCatalogWithCart and dropped only by
     * removeProductFromCart; trackSelection checks it before the cart.
     */
    val cartItemIds: MutableMap<String?, Long?> = mutableMapOf()
    val cartItemOptions: MutableMap<String?, List<CartItemOption>?> = mutableMapOf()
    /**
     * These getters ask the managers again on each read, so they follow cart and branch changes
     * made elsewhere.
     */
    val itemOptions: List<ProductItemOption>? get() = productManager.getProductOptions()
    val cart: Cart? get() = checkoutManager.getCurrentCart()
    val branchName: String? get() = checkoutManager.getSelectedBranch()?.name
    /**
     * Null when no branch is selected; sent as the branch for suggested products, favourites and
     * added cart items.
     */
    val selectedBranchId: String? get() = checkoutManager.getSelectedBranch()?.id?.toString()
    /**
     * Unlike the getters above, read once when the view model is built, so a later change to the
     * session's delivery date is not seen here.
     */
    val deliveryDate = Session.provideDeliveryInformation()?.deliveryDate?.toString()
    // The searched text, sent with the search event.
    val analyticsParams: Map<String, String?> get() = mapOf("search_term" to searchQuery)

    /**
     * Each LiveData below gets a fetching state first and then the outcome of its call.
     */
    val suggestedProductsResult = MutableLiveData<DcaResult<List<DcaSuggestList.ItemEntity>>>()
    val recentSearchSuggestions = MutableLiveData<DcaResult<List<DcaSearchHistory.ItemEntity>>>()
    val popularSearchSuggestions = MutableLiveData<DcaResult<List<DcaSearchHistory.ItemEntity>>>()
    val searchResult = MutableLiveData<DcaResult<CatalogContainerEntity>>()
    // The sku of the product that was added.
    val addProductResult = MutableLiveData<DcaResult<String?>>()
    val favoriteProducts = MutableLiveData<DcaResult<List<FavoriteProductsItem>>>()
    val addFavoriteResult = MutableLiveData<DcaResult<AddFavoriteProductResponse>>()
    val removeFavoriteResult = MutableLiveData<DcaResult<RemoveFavoriteProductsResponse>>()
    val cartLiveData = MutableLiveData<DcaResult<Cart?>>()
    val updateCartResult = MutableLiveData<DcaResult<Cart?>>()
    // The favourite state of the last product whose heart was tapped.
    val cartFlow = MutableStateFlow<CartItemEntity?>(null)
    // Each quantity tap; the screen sends the settled quantity through trackSelection.
    val quantityFlow = MutableSharedFlow<UpdateItemEntity?>()

    /**
     * The other getSuggestedProducts arguments go as null; each returned product becomes one
     * suggestion item through suggestedProductMapper.
     */
    fun fetchSuggestedProduct(area: SuggestedProductArea) {
        launchInViewModelScopeSupervised {
            suggestedProductsResult.setFetching()
            suggestedProductsResult.setMappedList(productManager.getSuggestedProducts(area, null, selectedBranchId, null), suggestedProductMapper)
        }
    }

    fun setSuggestedProducts(products: List<DcaSuggestList.ItemEntity>?) {
        suggestedProductList = products
    }

    fun fetchRecentSearchSuggestions() {
        launchInViewModelScopeSupervised {
            recentSearchSuggestions.setFetching()
            recentSearchSuggestions.setMappedList(productManager.getRecentSearches(), popularSearchSuggestionMapper)
        }
    }

    fun fetchPopularSearchSuggestions() {
        launchInViewModelScopeSupervised {
            popularSearchSuggestions.setFetching()
            popularSearchSuggestions.setMappedList(productManager.searchSuggestions(""), popularSearchSuggestionMapper)
        }
    }

    // The manager keeps the recent searches under these names: getFeaturedPage clears them, getProductPage adds one (the last ten stay)
    fun clearSearchSuggestions() = launchInViewModelScopeSupervised { productManager.getFeaturedPage() }

    fun saveRecentSearchKeyword(keyword: String) = launchInViewModelScopeSupervised { productManager.getProductPage(keyword) }

    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    fun searchProducts() {
        // Built before the coroutine starts, so a later setSearchQuery does not change a search
        // already running; a null query puts a null value in the filter.
        val filters = listOf(FilterBy(field = "name", value = searchQuery?.lowercase(), conditionType = "like"))
        launchInViewModelScopeSupervised {
            searchResult.setFetching()
            searchResult.setMapped(productManager.search(10, null, filters, null, null), productSearchMapper)
        }
    }

    fun setCatalogPages(pages: List<DcaCatalogContainer.ItemEntity>?) {
        catalogPages = pages
    }

    /**
     * Flattens the items of every page in order, counting a null page list or item list as empty;
     * pages of 3 and 2 items give 5 products.
     */
    private fun catalogProducts() = catalogPages.orEmpty().flatMap { it.items.orEmpty() }

    /**
     * First match wins, so a sku repeated across pages finds only its first product.
     */
    fun findProductBySku(sku: String?): DcaProductList.ProductItem? = catalogProducts().firstOrNull { it.sku == sku }

    fun findSuggestedProduct(sku: String?): DcaSuggestList.ItemEntity? = suggestedProductList?.firstOrNull { it.sku == sku }

    fun findCartItemBySku(sku: String?): CartItem? = cart?.items?.firstOrNull { it.sku == sku }

    /** Shows each found product with its cart quantity, and keeps its cart line id and options. */
    fun syncCatalogWithCart() {
        // Example: sku A with a cart line of qty 2 and id 15 gets quantity 2, cartId "15", a
        // hidden add button and cartItemIds[A] = 15; a product not in the cart gets quantity 0, a
        // null cartId and a visible add button.
        catalogProducts().forEach { product ->
            val cartItem = findCartItemBySku(product.sku)
            product.quantity = cartItem?.qty ?: 0
            product.cartId = cartItem?.id?.toString()
            product.isAddButtonVisible = cartItem == null
            // Only products in the cart touch the two maps; entries for products that left the
            // cart stay until removeProductFromCart drops the id.
            if (cartItem != null) {
                cartItemIds[product.sku] = cartItem.id
                cartItemOptions[product.sku] = cartItem.options
            }
        }
    }

    fun fetchFavoriteProducts() {
        launchInViewModelScopeSupervised {
            favoriteProducts.setFetching()
            // setResult returns the result it set, so only a success goes on to mark the products.
            val result = favoriteProducts.setResult(accountManager.getFavoriteProducts(selectedBranchId))
            if (result is DcaResult.Success) {
                // Each favourite keeps its wishlist id, which its removal sends
                catalogProducts().forEach { product ->
                    val favorite = result.data.orEmpty().find { it.productSku == product.sku }
                    // Products with no matching favourite are cleared; on failure the flags stay
                    // as they were.
                    product.isFavorite = favorite != null
                    product.favoriteId = favorite?.wishListItemId
                }
            }
        }
    }

    /**
     * Chooses by the product's current flag: a favourite is removed by its wishlist id, anything
     * else, a null product included, is added by sku.
     */
    fun toggleFavorite(product: DcaProductList.ProductItem?) {
        launchInViewModelScopeSupervised {
            if (product?.isFavorite == true) {
                removeFavoriteResult.setFetching()
                // With no favoriteId the request carries an empty list; this branch leaves
                // isFavorite and cartFlow unchanged.
                removeFavoriteResult.setResult(accountManager.removeFavoriteProducts(listOfNotNull(product.favoriteId)))
            } else {
                addFavoriteResult.setFetching()
                val result = addFavoriteResult.setResult(accountManager.addFavoriteProduct(product?.sku))
                if (result is DcaResult.Success) product?.favoriteId = result.data?.addFavoriteProductsItem?.wishListItemId
                // Set after every add, success or failure, with the result itself as the item
                // state.
                cartFlow.value = CartItemEntity(sku = product?.sku, itemState = result, cartTotalPrice = null)
            }
        }
    }

    fun addProduct(
        name: String?,
        sku: String?,
        quantity: Int?,
        options: List<ProductItemOption> = emptyList(),
        price: Double?,
        itemDescription: String?
    ) {
        launchInViewModelScopeSupervised {
            addProductResult.setFetching()
            // The last argument goes as null; a success is reported as the sku, a failure as is,
            // and any other result kind is not set, leaving addProductResult at fetching.
            when (val result = checkoutManager.addCartItem(name, sku, quantity, options, price, selectedBranchId, itemDescription, null)) {
                is DcaResult.Success -> addProductResult.setResult(DcaResult.Success(sku))
                is DcaResult.Fail -> addProductResult.setResult(result)
                else -> Unit
            }
        }
    }

    /** The list already shows the new quantity; it is sent to the cart once the taps settle. */
    fun updateQuantity(enabled: Boolean?, sku: String?, quantity: Int?, isIncrease: Boolean, item: BaseEntity?) {
        // Set before the coroutine starts; the emitted entity carries the product options from
        // productManager, not options of this item.
        lastQuantityIncreased = isIncrease
        launchInViewModelScopeSupervised {
            // emit waits until each current collector takes the value; with no collector the value
            // is dropped, since the flow keeps no replay.
            quantityFlow.emit(UpdateItemEntity(qty = quantity, options = itemOptions, item = item))
        }
    }

    fun trackSelection(name: String?, sku: String?, quantity: Int?, options: List<ProductItemOption>?) {
        // Looked up before the coroutine starts: the cached id first, then the current cart line
        // with that sku.
        val cartItemId = cartItemIds[sku] ?: findCartItemBySku(sku)?.id
        launchInViewModelScopeSupervised {
            updateCartResult.setFetching()
            // Without a cart line id or sku no request is made and an unknown error from
            // errorMapper is set instead; a null quantity is sent as 0.
            if (cartItemId == null || sku == null) {
                updateCartResult.setResult(DcaResult.Fail(errorMapper.createUnknownError()))
            } else {
                updateCartResult.setResult(checkoutManager.setCartItemQuantity(cartItemId.toString(), quantity ?: 0, sku))
            }
        }
    }

    fun removeProductFromCart(cartItemId: String, sku: String?) {
        launchInViewModelScopeSupervised {
            cartLiveData.setFetching()
            // Quantity 0 takes the line out of the cart; a null sku is sent as an empty string.
            cartLiveData.setResult(checkoutManager.setCartItemQuantity(cartItemId, 0, sku.orEmpty()))
            // Dropped after the request returns, whatever its outcome; cartItemOptions keeps its
            // entry.
            cartItemIds.remove(sku)
        }
    }
}
