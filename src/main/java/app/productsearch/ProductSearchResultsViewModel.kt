/*
 * Runs product searches for the search results screen and keeps the cart and favourite state of
 * the listed products in step with them. Every search sends the caller-set filters followed by the
 * filters built per request: a name "like" filter when there is search text, a branch filter
 * unless the session uses door delivery, and a delivery-type filter. Mapped results are posted to
 * LiveData holders. sort() and results() also keep the raw response, which markFavoriteProducts
 * flags and maps into productList; syncQuantityWithAddedProducts then copies cart lines onto those
 * items and fills cartItemIds. updateCartItem only works for SKUs in cartItemIds. Cart and
 * favourite calls post an unknown-error failure, without a request, when a required input is
 * missing; otherwise they post a loading state and then the service result.
 */
package app.productsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.analytics.events.DeliveryTimeSelectionEvent
import app.base2.BaseViewModel
import app.checkout5.DeliveryType
import app.checkout5.SortOption
import app.commerce.isNullOrEmptyString
import app.delivery.FilterPageEntity
import app.delivery.MultiSearchResultEntity
import app.delivery.SearchResultPageEntity
import app.delivery.UpdateItemEntity
import app.extensions.doOnSuccess
import app.extensions.intOrZero
import app.livedata.SingleEventLiveData
import app.livedata.setFetching
import app.livedata.setMapped as setMappedResult
import app.livedata.setResult
import app.mapper.Mapper
import app.ui.ext.valueOrEmpty as orEmptyString
import app.ui.ext.orZero
import app.ui.ext2.launchInViewModelScope

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.CartItemOption
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.sdk.model.product.SortBy
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import com.ralralor.dca.uipack.components.history.DcaSearchHistory
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

import java.util.Date

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The search and sort calls map through searchResultPageMapper, and the filter calls map through
 * filterPageMapper. dishesSearchResultMapper turns the stored multi-search response into
 * productList. basketIndicatorMapper is given the checkout service's current cart, which may be
 * null.
 */
class ProductSearchResultsViewModel(
    private val accountManager: AccountApi,
    private val productManager: ProductService,
    private val checkoutManager: CartService,
    private val searchResultPageMapper: Mapper<SearchProductResponse, SearchResultPageEntity>,
    private val multiSearchResultPageMapper: Mapper<MultiSearchProductResponse, MultiSearchResultEntity>,
    private val filterPageMapper: Mapper<SearchProductResponse, FilterPageEntity>,
    private val multiFilterPageMapper: Mapper<MultiSearchProductResponse, FilterPageEntity>,
    private val searchSuggestionsMapper: Mapper<SearchSuggestion, DcaSearchHistory.ItemEntity>,
    private val dishesSearchResultMapper: Mapper<MultiSearchProductResponse, SearchResultPageEntity>,
    private val basketIndicatorMapper: Mapper<Cart?, DcaBasketIndicator.Entity>
) : BaseViewModel() {

    /**
     * Filter groups for the multi-pane filter screen. restoreFilterGroups carries earlier
     * selections over to a new list, and deSelectOption clears one item in place.
     */
    var filterGroups: List<DcaMultiPaneSelection.ItemEntity>? = null
    /**
     * Working slot for updateFiltersFromSelections while it builds each filter. Its value between
     * calls means nothing.
     */
    private var currentFilter: FilterBy? = null
    var selectedProduct: DcaProductList.ProductItem? = null
    var searchText: String? = null
    /**
     * addProduct sets this before it validates its inputs, so it holds the SKU even when the add
     * fails. findCartItemBySku looks this SKU up in a cart.
     */
    var selectedSku: String? = null
    /**
     * When this is not empty, results() adds a category filter from it. A value containing a
     * comma, such as "12,15", becomes an "in" filter; "12" becomes "eq".
     */
    var categoryId: String? = null
    /**
     * sort() and results() overwrite this only on success, with the search items, criteria,
     * aggregations and total count. markFavoriteProducts changes its dishes in place.
     */
    var multiSearchProductResponse: MultiSearchProductResponse? = null
    /**
     * Only sort() reads this. A null option sends a SortBy with a null field and a null value.
     */
    var sortOption: SortOption? = null
    var showSearchResults: Boolean? = null
    var lastUpdated: Date? = null
    var isFromScrolling: Boolean = false
    /**
     * Built from multiSearchProductResponse by markFavoriteProducts. syncQuantityWithAddedProducts
     * then edits these same items in place.
     */
    var productList: List<DcaProductList.ProductItem>? = null

    /**
     * Every search sends these filters ahead of those from buildSearchFilters. updateFilters
     * clears this list in place, but updateFiltersFromSelections assigns a new list, so a
     * reference taken earlier keeps the old contents.
     */
    var filters: MutableList<FilterBy> = ArrayList()
        private set
    private val currency = Session.provideCurrency().orEmptyString()
    /**
     * results() passes this as excludeBranch.
     */
    var active: Boolean? = false
    /**
     * Maps a SKU to its cart line id. syncQuantityWithAddedProducts fills it, and updateCartItem
     * posts an unknown error for any SKU missing here, so the sync must run before an update.
     */
    var cartItemIds: MutableMap<String?, Long?> = mutableMapOf()
        private set
    /**
     * Maps a SKU to the options of its cart line. It is filled together with cartItemIds.
     */
    var cartItemOptions: MutableMap<String?, List<CartItemOption>?> = mutableMapOf()
        private set
    var isInitialLoad: Boolean = true
    // The quantity of the last product added, and whether the last quantity change raised it.
    var currentProductQuantity: Int? = null
    var quantityIncreased: Boolean? = null
    /**
     * Read once at construction; later session changes are not seen. A null date stays null.
     */
    val deliveryDate = Session.provideDeliveryInformation()?.deliveryDate?.toString()

    /**
     * Has no replay, so an update emitted by setQuantityFlow reaches only collectors that are
     * already subscribed.
     */
    val quantityFlow = MutableSharedFlow<UpdateItemEntity>()

    private val branchesLiveData = MutableLiveData<DcaResult<Branches>>()
    val branches: LiveData<DcaResult<Branches>>
        get() = branchesLiveData

    private val searchResultLiveData = MutableLiveData<DcaResult<SearchResultPageEntity>>()
    val searchResult: LiveData<DcaResult<SearchResultPageEntity>>
        get() = searchResultLiveData

    private val multiSearchResultLiveData = MutableLiveData<DcaResult<MultiSearchResultEntity>>()

    private val addProductLiveData = SingleEventLiveData<DcaResult<Cart>>()
    val addProductResult: LiveData<DcaResult<Cart>>
        get() = addProductLiveData

    private val favoritesLiveData = MutableLiveData<DcaResult<List<FavoriteProductsItem>>>()
    val favorites: LiveData<DcaResult<List<FavoriteProductsItem>>>
        get() = favoritesLiveData

    private val addFavoriteLiveData = SingleEventLiveData<DcaResult<AddFavoriteProductResponse>>()
    val addFavoriteResult: LiveData<DcaResult<AddFavoriteProductResponse>>
        get() = addFavoriteLiveData

    private val removeFavoriteLiveData = SingleEventLiveData<DcaResult<RemoveFavoriteProductsResponse>>()
    val removeFavoriteResult: LiveData<DcaResult<RemoveFavoriteProductsResponse>>
        get() = removeFavoriteLiveData

    private val filterLiveData = SingleEventLiveData<DcaResult<FilterPageEntity>>()
    val filterResult: LiveData<DcaResult<FilterPageEntity>>
        get() = filterLiveData

    private val filterEventLiveData = SingleEventLiveData<DcaResult<FilterPageEntity>>()

    private val searchHistoryLiveData = MutableLiveData<DcaResult<List<DcaSearchHistory.ItemEntity>>>()
    private val searchSuggestionsLiveData = MutableLiveData<DcaResult<List<DcaSearchHistory.ItemEntity>>>()

    private val updateCartItemLiveData = MutableLiveData<DcaResult<Cart>>()
    private val removeProductLiveData = MutableLiveData<DcaResult<Cart?>>()
    val updateCartItemResult: LiveData<DcaResult<Cart>> = updateCartItemLiveData
    var removeProductResult: LiveData<DcaResult<Cart?>> = removeProductLiveData
        private set

    /**
     * Recomputed from the selected branch on every read, so it follows setBranch without being
     * stored.
     */
    val branchId: String
        get() = checkoutManager.getSelectedBranch()?.id.toString()

    // Members the dish results screen calls.
    // The favourite state that the product screen returned for the product it showed.
    var isFavorite: Boolean = false
        private set

    fun setFavoriteFlag(favorite: Boolean) {
        isFavorite = favorite
    }

    // The brand name that the add-to-cart event carries: the selected branch's.
    val analyticsListName: String? get() = checkoutManager.getSelectedBranch()?.name

    // A checkout call's cart, for a guest's local cart.
    val checkoutLoading = MutableLiveData<DcaResult<com.ralralor.dca.sdk.model.checkout.CartArgs?>>()

    fun updateLocalCart(cart: Cart?) = checkoutManager.refreshCart()

    // The cart state of the product whose quantity was last changed.
    val cartItemState = kotlinx.coroutines.flow.MutableSharedFlow<CartItemState?>(replay = 1)

    data class CartItemState(val productId: String?, val result: DcaResult<Cart>?, val quantity: Int?)

    /**
     * Builds an equality filter on the branch entity id. When branchId is empty, the session id
     * from productManager is sent in its place.
     */
    private fun buildBranchFilter(): FilterBy {
        return FilterBy(
            "branch.entity_id",
            if (branchId.isNullOrEmptyString()) productManager.getSessionId() else branchId,
            "eq",
        )
    }

    /**
     * Reads the session delivery type afresh on each call. When the session has no delivery
     * information, the filter value is null.
     */
    private fun buildDeliveryTypeFilter(): FilterBy {
        return FilterBy(
            "delivery_type",
            Session.provideDeliveryInformation()?.deliveryType,
            "eq",
        )
    }

    /**
     * Example: with searchText "Pizza" and a delivery type other than door delivery, this yields
     * name like "pizza", then branch eq, then delivery_type eq, in that order.
     */
    private fun buildSearchFilters(): MutableList<FilterBy> {
        return mutableListOf<FilterBy>()
            .apply {

                // Provide search criteria only when search text is provided
                if (!searchText.isNullOrEmpty()) {
                    this.add(
                        FilterBy(
                            field = "name",
                            value = searchText?.lowercase(),
                            conditionType = "like"
                        )
                    )
                }
            }
            .also {
                it.addAll(buildDefaultFilters())
            }
    }

    /**
     * Adds a category filter only when filters has none yet, so a later categoryId does not
     * replace a category filter already present.
     */
    private fun addCategoryFilter(catId: String?) {
        val existsFilter = filters.find {
            it.field == "category.category_id"
        }
        if (existsFilter == null) {
            filters.add(
                FilterBy(
                    field = "category.category_id",
                    value = catId,
                    conditionType = if (catId?.contains(',') == true) "in" else "eq"
                )
            )
        }
    }

    /**
     * The branch filter comes first, unless the session delivery type equals the door-delivery
     * code. The delivery-type filter is always added last.
     */
    private fun buildDefaultFilters(): MutableList<FilterBy> {

        val defaultFilters = mutableListOf<FilterBy>()

        if (Session.provideDeliveryInformation()?.deliveryType != DeliveryType.DOOR_DELIVERY.code)
            defaultFilters.add(buildBranchFilter())

        defaultFilters.add(buildDeliveryTypeFilter())

        return defaultFilters
    }

    /**
     * A null address does nothing. Otherwise, missing user names become "Guest", a missing phone
     * becomes an empty string, and the coordinates pass through orZero before the address is
     * handed to setAddress.
     */
    private fun applyAddress(address: Address?) {
        val user = Session.provideUser()
        if (address != null) {
            setAddress(
                firstName = user?.firstName ?: "Guest",
                lastName = user?.lastName ?: "Guest",
                phone = user?.phone ?: "",
                email = user?.email,
                address1 = address.building,
                city = address.city,
                countyCode = address.countryId,
                postCode = address.postcode,
                address2 = address.street,
                deliveryInstructions = address.note,
                areaId = address.area,
                geocode = Coordinates(
                    address.coordinates?.lat.orZero(),
                    address.coordinates?.long.orZero()
                ),
                addressId = address.identifier,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType
            )
        }
    }

    /**
     * Maps the screen's field names onto the checkout service's names: address1 becomes building,
     * address2 becomes street and addressType becomes carPlate. The cutlery and contactless flags
     * are always sent as null. The call runs in the view model scope, so this returns before it
     * completes.
     */
    private fun setAddress(
        firstName: String,
        lastName: String,
        phone: String,
        email: String?,
        address1: String?,
        city: String?,
        countyCode: String?,
        postCode: String?,
        address2: String?,
        deliveryInstructions: String?,
        areaId: String?,
        geocode: Coordinates,
        addressId: String?,
        addressType: String? = null,
        deliveryType: String?
    ) {
        launchInViewModelScope {
            checkoutManager.setAddress(
                firstName = firstName,
                lastName = lastName,
                phone = phone,
                mail = email,
                building = address1,
                city = city,
                countryId = countyCode,
                postCode = postCode,
                street = address2,
                note = deliveryInstructions,
                area = areaId,
                coordinates = geocode,
                identifier = addressId,
                carPlate = addressType,
                needCutlery = null,
                contactlessDelivery = null,
                shipmentMethod = deliveryType
            )
        }
    }

    /**
     * A null list leaves filters empty.
     */
    fun updateFilters(filterList: List<FilterBy>?) {
        filters.clear()
        if (filterList != null) {
            filters.addAll(filterList)
        }
    }

    fun getBasketIndicator(): DcaBasketIndicator.Entity {
        return basketIndicatorMapper.apply(checkoutManager.getCurrentCart())
    }

    /**
     * A null or empty id posts a failure without fetching. Otherwise it posts a loading state,
     * then the result of getBranches for that id.
     */
    fun getBranchById(branchId: String?) {
        launchInViewModelScope {
            if (branchId.isNullOrEmpty()) {
                branchesLiveData.setResult(
                    DcaResult.Fail(errorMapper.createUnknownError())
                )
                return@launchInViewModelScope
            }
            branchesLiveData.setFetching().setResult(
                result = checkoutManager.getBranches(0, 1, branchId)
            )
        }
    }

    fun getCartId(): String = checkoutManager.getCartId()

    fun getCurrentCart(): Cart? = checkoutManager.getCurrentCart()

    fun getCartUpdates() = checkoutManager.observeCart()

    /**
     * The emit runs in a coroutine because emitting to a shared flow with no buffer suspends until
     * the current subscribers take the value.
     */
    fun setQuantityFlow(update: UpdateItemEntity) {
        launchInViewModelScope {
            quantityFlow.emit(update)
        }
    }

    fun createDeliveryTimeSelectionEvent(timestamp: Long): DeliveryTimeSelectionEvent {
        return DeliveryTimeSelectionEvent(timestamp)
    }

    /**
     * Searches 10 items with no offset, using the chosen sort and the current filters plus the
     * per-request filters. excludeBranch is always true here, whereas results() passes active.
     */
    fun sort() {
        launchInViewModelScope {
            // setFetching posts the loading state first. The holder it returns receives the mapped
            // result once the search returns.
            val liveData = searchResultLiveData.setFetching()
            val result = productManager.search(
                limit = 10,
                offset = null,
                sortBy = listOf(SortBy(sortOption?.field, sortOption?.value)),
                filterBy = filters.plus(buildSearchFilters()),
                excludeBranch = true
            ).doOnSuccess { response ->
                multiSearchProductResponse = MultiSearchProductResponse(
                    response?.items,
                    null,
                    response?.searchCriteria,
                    response?.aggregations,
                    response?.totalCount
                )
            }
            liveData.setMappedResult(result, searchResultPageMapper)
        }
    }

    /**
     * Favourites are fetched for the branch selected at the time of the call.
     */
    fun getFavoriteProducts() {
        launchInViewModelScope {
            favoritesLiveData
                .setFetching()
                .setResult(
                    result = accountManager.getFavoriteProducts(branchId)
                )
        }
    }

    /**
     * Each tag becomes one filter made from its field, id and condition. A null list yields null,
     * not an empty list.
     */
    fun buildTagFilters(filterList: List<DcaTagList.TagItem>?): List<FilterBy>? {
        return filterList?.map { tagItem ->
            FilterBy(tagItem.field, tagItem.id, tagItem.condition)
        }?.toList()
    }

    /**
     * Any missing SKU, quantity, product id or cart line id posts an unknown error without a call,
     * but quantityIncreased is set first even on that path. Example: if the cart holds 2 of the
     * SKU, a quantity of 3 sets it to true and a quantity of 2 sets it to false. A SKU not in the
     * cart is compared through orZero.
     */
    fun updateCartItem(
        productId: String?,
        sku: String?,
        productName: String?,
        quantity: Int?,
        options: List<ProductItemOption>?,
        note: String? = null
    ) {
        launchInViewModelScope {
            val cartItemId = cartItemIds[sku]
            // Compared with the cart before the change, for the increased/decreased message.
            quantityIncreased = quantity.orZero() > checkoutManager.getCurrentCart()?.items?.firstOrNull { it.sku == sku }?.qty.orZero()
            if (sku.isNullOrEmpty() || quantity == null || cartItemId == null || productId.isNullOrEmpty()) {
                updateCartItemLiveData.setResult(
                    DcaResult.Fail(errorMapper.createUnknownError())
                )
                return@launchInViewModelScope
            }
            updateCartItemLiveData.setFetching().setResult(
                result = checkoutManager.updateCartItem(
                    name = productId,
                    sku = sku,
                    id = cartItemId,
                    qty = quantity,
                    options = options,
                    branchId = productName ?: branchId,
                    productNote = note
                )
            )
        }
    }

    /**
     * Rebuilds filters from the multi-pane selections and skips the sort group. Items under the
     * same rootId are merged into one filter. Example: ids 3 then 7 under rootId "tag" first give
     * tag eq "3", then tag in "3,7".
     */
    fun updateFiltersFromSelections(selections: Map<String, Map<String, DcaMultiPaneSelection.FilterItem>>?) {
        filters = ArrayList()
        selections?.values?.forEach { group ->
            for (item in group.values) {
                if (item?.rootId != "sort_by") {
                    if (item?.rootId != "price") {
                        // Several values of the same field are merged into one "in" filter
                        val found = filters.find { it.field == item?.rootId }
                        currentFilter = found
                        currentFilter = if (found != null) {
                            // The merged filter is removed and added again, so it moves to the end
                            // of the list.
                            filters.remove(found)
                            currentFilter?.copy(
                                value = "${currentFilter?.value},${item?.id}",
                                conditionType = "in"
                            )
                        } else {
                            FilterBy(item?.rootId, item?.id, "eq")
                        }
                    } else {
                        // Price items are never merged. Each selected price item adds its own
                        // filter, with the item's title as the value and the item's condition.
                        currentFilter = FilterBy("price", item.title, item.condition)
                    }
                    currentFilter?.let { filters.add(it) }
                }
            }
        }
    }

    /**
     * Keeps earlier choices across a new group list. A new group whose id matches an old group
     * with a selected item takes the old group's selected flag, label and items. The sort group
     * always takes its state from the old sort group. Any other group is kept as given.
     */
    fun restoreFilterGroups(groups: List<DcaMultiPaneSelection.ItemEntity>?) {
        // Groups that had a selected item before, except the sort group
        val selectedGroups = filterGroups?.filter { group ->
            group.filterItems?.find { it.selected } != null && group.id != "sort_by"
        }
        // Both lookups read the old list, because filterGroups is only reassigned on the next
        // line.
        val sortGroup = filterGroups?.find { it.id == "sort_by" }
        filterGroups = groups?.map { group ->
            if (selectedGroups?.find { it.id == group.id } != null) {
                val selectedGroup = selectedGroups.find { it.id == group.id }
                group.copy(
                    selected = selectedGroup?.selected ?: false,
                    selectedLabel = selectedGroup?.selectedLabel,
                    filterItems = selectedGroup?.filterItems
                )
            } else if (group.id == "sort_by") {
                group.copy(
                    selected = sortGroup?.selected ?: false,
                    selectedLabel = sortGroup?.selectedLabel,
                    filterItems = sortGroup?.filterItems
                )
            } else {
                group
            }
        }
    }

    /**
     * A null list or no match gives null. A null sku matches the first item whose sku is also
     * null.
     */
    fun findProductBySku(
        contentList: List<DcaProductList.ProductItem?>?,
        sku: String?
    ): DcaProductList.ProductItem? {
        return contentList?.find { it?.sku == sku }

    }

    /**
     * Matches each stored dish to the favourites by SKU. A matched dish is flagged and given the
     * wish-list id; any other dish only has its flag cleared, so its favoriteId is left as it was.
     * productList is then rebuilt from the dishes and given the cart state. With no stored
     * response, productList becomes null.
     */
    fun markFavoriteProducts(favoriteProducts: List<FavoriteProductsItem>?) {
        multiSearchProductResponse?.dishes?.forEach { dishes ->
            val filteredFavoriteData =
                favoriteProducts?.find { it.productSku == dishes.sku }
            if (filteredFavoriteData != null) {
                dishes.apply {
                    isFavorite = true
                    favoriteId = filteredFavoriteData.wishListItemId
                }
            } else {
                dishes.apply {
                    isFavorite = false

                }
            }
        }
        // Mapping after the flags are set is what carries them into the new product items.
        productList = multiSearchProductResponse?.let { dishesSearchResultMapper.apply(it).items }
        syncQuantityWithAddedProducts()
    }

    /**
     * Copies each cart line onto the product in productList with the same SKU. The item is marked
     * in the cart and sold out when the line quantity is zero or less; a line of 2 gives quantity
     * 2 and not sold out. Entries in the two maps are only added or overwritten.
     */
    fun syncQuantityWithAddedProducts() {
        getCurrentCart()?.items?.forEach { item ->
            val filteredProduct = productList?.find { it.sku == item.sku }
            filteredProduct?.apply {
                quantity = item.qty.intOrZero()
                isSoldOut = item.qty.intOrZero() <= 0
                inCart = true
                // The key is the product's sku, which equals the cart line's sku through the match
                // above.
                cartItemOptions[sku] = item.options
                cartItemIds[sku] = item.id
            }
        }
    }

    /**
     * Clears the matching item inside every group that has one. filterGroups itself is not
     * replaced.
     */
    fun deSelectOption(id: String?) {
        filterGroups?.forEach { group ->
            group.filterItems?.find { it.id == id }?.selected = false
        }
    }

    /**
     * A product flagged as favourite is removed by its favoriteId. Anything else, including a null
     * product, is added by SKU; a null product then posts an unknown error in addFavoriteProduct.
     */
    fun toggleFavorite(product: DcaProductList.ProductItem?) {
        if (product != null && product.isFavorite == true) {
            removeFavoriteProducts(product.favoriteId)
        } else {
            addFavoriteProduct(product?.sku)
        }
    }

    fun getProductOptions(): List<ProductItemOption> = productManager.getProductOptions().orEmpty()

    /**
     * A null or empty id posts a failure with no call. Otherwise the single id is sent in a
     * one-element list.
     */
    fun removeFavoriteProducts(favoriteId: String?) {
        launchInViewModelScope {
            if (favoriteId.isNullOrEmpty()) {
                removeFavoriteLiveData.setResult(
                    DcaResult.Fail(errorMapper.createUnknownError())
                )
                return@launchInViewModelScope
            }
            removeFavoriteLiveData.setFetching().setResult(
                result = accountManager.removeFavoriteProducts(mutableListOf(favoriteId))
            )
        }
    }

    /**
     * Clears the text only when the tag id is the lowercase search text wrapped in percent signs.
     * For example, searchText "Soup" is cleared by a tag with id "%soup%".
     */
    fun clearSearchTextForTag(tag: DcaTagList.TagItem?) {
        if (tag?.id == "%${searchText?.lowercase()}%") {
            searchText = null
        }
    }

    /**
     * Sends the same request as filter(), but excludeBranch comes from the caller with no default.
     * The mapped filter page goes to filterResult.
     */
    fun removeFilter(value: Boolean?) {
        launchInViewModelScope {
            val liveData = filterLiveData.setFetching()
            val result = productManager.search(
                limit = 10,
                offset = null,
                filterBy = filters.plus(buildSearchFilters()),
                sortBy = null,
                excludeBranch = value
            )
            liveData.setMappedResult(result, filterPageMapper)
        }
    }

    /**
     * Removes the line by setting its quantity to 0. An empty SKU posts a failure, while a null
     * cart line id is sent as an empty string.
     */
    fun removeProductFromCart(sku: String?, cartItemId: String?) {
        launchInViewModelScope {
            if (sku.isNullOrEmpty()) {
                removeProductLiveData.setResult(
                    DcaResult.Fail(errorMapper.createUnknownError())
                )
                return@launchInViewModelScope
            }
            removeProductLiveData.setFetching().setResult(
                result = checkoutManager.setCartItemQuantity(cartItemId.orEmpty(), 0, sku)
            )
        }
    }

    /**
     * Searches 10 items with no offset and no sort, with excludeBranch taken from active. A
     * successful response is kept in multiSearchProductResponse for markFavoriteProducts.
     */
    fun results() {
        launchInViewModelScope {
            val liveData = searchResultLiveData.setFetching()
            val filterCriteria = if (!categoryId.isNullOrEmpty()) {
                // addCategoryFilter changes filters itself, so the category filter stays in place
                // for later sort, filter and removeFilter calls.
                addCategoryFilter(categoryId)
                filters.plus(buildSearchFilters())
            } else {
                filters.plus(buildSearchFilters())
            }
            val result = productManager.search(
                limit = 10,
                offset = null,
                filterBy = filterCriteria,
                sortBy = null,
                excludeBranch = active
            ).doOnSuccess { response ->
                multiSearchProductResponse = MultiSearchProductResponse(
                    response?.items,
                    null,
                    response?.searchCriteria,
                    response?.aggregations,
                    response?.totalCount
                )
            }
            liveData.setMappedResult(result, searchResultPageMapper)
        }
    }

    fun setBranch(branch: BranchItem) {
        checkoutManager.setSelectedBranch(branch)
    }

    fun setDeliveryInformation(deliveryInformation: DeliveryInformation) {
        accountManager.setDeliveryInformation(deliveryInformation)
    }

    /**
     * A null or empty SKU posts a failure without calling the account service.
     */
    fun addFavoriteProduct(sku: String?) {
        launchInViewModelScope {
            if (sku.isNullOrEmpty()) {
                addFavoriteLiveData.setResult(
                    DcaResult.Fail(errorMapper.createUnknownError())
                )
                return@launchInViewModelScope
            }
            addFavoriteLiveData.setFetching().setResult(
                result = accountManager.addFavoriteProduct(sku)
            )
        }
    }

    /**
     * The SKU and quantity are recorded before validation, so selectedSku and
     * currentProductQuantity describe this request even when it fails. A missing SKU, quantity,
     * price or product id posts an unknown error. The cart call takes its arguments by position,
     * with null last.
     */
    fun addProduct(
        productId: String?,
        sku: String?,
        quantity: Int?,
        options: List<ProductItemOption>?,
        price: Double?,
        parentId: String? = null,
        branch: String?,
        note: String? = null
    ) {
        launchInViewModelScope {
            selectedSku = sku
            currentProductQuantity = quantity
            if (sku.isNullOrEmpty() || quantity == null || price == null || productId.isNullOrEmpty()) {
                addProductLiveData.setResult(
                    DcaResult.Fail(errorMapper.createUnknownError())
                )
                return@launchInViewModelScope
            }
            addProductLiveData.setFetching().setResult(
                result = checkoutManager.addCartItem(
                    productId,
                    sku,
                    quantity,
                    options,
                    price,
                    branch,
                    note,
                    null
                )
            )
        }
    }

    /**
     * Runs the same filters as a search, but maps through filterPageMapper into filterResult.
     * excludeBranch defaults to true.
     */
    fun filter(value: Boolean? = true) {
        launchInViewModelScope {
            val liveData = filterLiveData.setFetching()
            val result = productManager.search(
                limit = 10,
                offset = null,
                filterBy = filters.plus(buildSearchFilters()),
                sortBy = null,
                excludeBranch = value
            )
            liveData.setMappedResult(result, filterPageMapper)
        }
    }

    /**
     * Sends the checkout's billing address to the checkout service as the address to use. A null
     * billing address does nothing.
     */
    fun updateAddressFromSession() {
        applyAddress(checkoutManager.getBillingAddress())
    }

    /**
     * Matches against selectedSku, so after addProduct it finds that request's line in the
     * returned cart.
     */
    fun findCartItemBySku(Cart: Cart): CartItem? {
        return Cart.items?.find { it.sku == selectedSku }
    }

    companion object
}
