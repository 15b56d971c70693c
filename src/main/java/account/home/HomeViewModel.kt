package account.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.CartItemOption
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer.HomeSection
import com.ralralor.dca.uipack.components.list.horizontal.catalog.DcaHorizontalProductCatalogList
import com.ralralor.dca.uipack.components.list.horizontal.category.DcaHorizontalCategoryList
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.horizontal.order.orderSlider.DcaOrderSliderList.ItemEntity
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList.ItemEntity as PromotionItem
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ProductItem
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView.Entity as PromotionTimeInfo

import app.account.api.AccountApi
import app.account.api.CartService
import dca.error.ErrorMapper
import app.account.api.ProductService
import app.account.api.ResultCallback
import analytics.ecommerce2.EcommerceEvent
import analytics.ecommerce2.ProductDetailViewEvent
import app.analytics.events.DeliveryTimeSelectionEvent
import app.delivery.CartItemEntity as CartSummary
import app.delivery.UpdateItemEntity
import app.checkout5.DeliveryType
import app.checkout5.ListLayoutType
import app.checkout5.PriceBreakdownItem
import app.ui.ext2.launchInViewModelScope
import app.ext.formatTime
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper
import app.extensions.adjustToTimeZone
import app.extensions.formatDate
import app.ui.ext.isNullOrZero
import app.ui.ext.orZero
import app.livedata.SingleEventLiveData
import app.livedata.setMappedList as postMappedResult
import app.livedata.setResult as postResult
import app.livedata.setFetching as setLoading
import app.mapper.Mapper
import app.extensions.isToday
import app.extensions.doOnSuccess as onSuccess
import app.extensions.parseDate
import app.extensions.parseDate as toDate
import app.base2.BaseViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

import java.util.Calendar
import java.util.Date

open class HomeViewModel(
    private val accountManager: AccountApi,
    private val productManager: ProductService,
    private val checkoutManager: CartService,
    private val notificationManager: ResultCallback,
    private val catalogMapper: Mapper<Catalog, DcaCatalogContainer.ItemEntity>,
    private val orderMapper: Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item>,
    private val reviewAreasMapper: Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.ItemEntity>,
    private val promotionsExposeListMapper: Mapper<List<PromotionExpose>, List<PromotionItem>>
) : BaseViewModel() {

    var hasNoBranches: Boolean = false
        private set
    var scheduledDeliveryDate: Date? = null
    private var isPending: Boolean = false
    private var itemCount: Int? = null
    var isDeliveryAvailable: Boolean? = null
    var hasLoaded: Boolean = false
        private set
    var promotions: List<PromotionItem>? = null
    private var favorites: List<FavoriteProductsItem>? = null
    private var orderSliders: List<ItemEntity>? = null
    var addressLabel: String? = null
        private set
    var storeName: String? = null
        private set
    var isRestaurantMode: Boolean? = null
    private var selectedSku: String? = null
    private var cartQuantity: Int? = null
    var orderNote: String? = null
        private set
    var orderId: String? = null
    private var catalogSections: List<DcaCatalogContainer.ItemEntity>? = null
    private var recommendedProducts: List<DcaHorizontalProductCatalogList.ItemEntity>? = null
    var currentProduct: ProductItem? = null
    var latestOrder: DcaHorizontalOrderList.OrderItem2.Item? = null
        private set
    var pendingProduct: ProductItem? = null
    private var isWishlistEnabled: Boolean? = null

    /**
     * The currency is read once when the view model is created; later session changes are not
     * picked up here.
     */
    private var currency: String = Session.provideCurrency().orEmpty()
    /**
     * Both maps are keyed by SKU, so a SKU keeps only one item id and one option list, whichever
     * cart line was written last. Null SKUs share the single null key.
     */
    var skuOptions: MutableMap<String?, List<CartItemOption>?> = LinkedHashMap()
        private set
    var cartItemIds: MutableMap<String?, Long?> = LinkedHashMap()
        private set
    var homeSections: MutableList<HomeSection> = ArrayList()

    val quantityFlow = MutableSharedFlow<UpdateItemEntity?>()
    /**
     * The index is -1 until setSliderIndex is called, so any section index of 0 or more passes the
     * position checks below.
     */
    private var sliderIndex = -1

    private val reviewResult = SingleEventLiveData<DcaResult<Boolean>>()
    private val addProductResult = SingleEventLiveData<DcaResult<Cart>>()
    private val removeSkuResult = SingleEventLiveData<DcaResult<Cart>>()
    private val cartResult = MutableLiveData<DcaResult<Cart>>()
    private val branchesResult = MutableLiveData<DcaResult<Branches>>()
    private val ordersResult = MutableLiveData<DcaResult<List<DcaHorizontalOrderList.OrderItem2.Item>>>()
    private val branchResult = MutableLiveData<DcaResult<Branches>>()
    private val latestOrderResult = MutableLiveData<DcaResult<DcaHorizontalOrderList.OrderItem2.Item>>()
    private val favoritesResult = MutableLiveData<DcaResult<List<FavoriteProductsItem>>>()
    private val totalsResult = MutableLiveData<DcaResult<Totals>>()
    private val addFavoriteResult = SingleEventLiveData<DcaResult<AddFavoriteProductResponse>>()
    private val removeFavoriteResult =
        SingleEventLiveData<DcaResult<RemoveFavoriteProductsResponse>>()
    private val updateCartItemResult = MutableLiveData<DcaResult<Cart>>()
    private val removeProductResult = MutableLiveData<DcaResult<Cart>>()
    private val loyaltyResult = SingleEventLiveData<DcaResult<LoyaltyCustomer>>()
    private val catalogUpdateResult = MutableLiveData<DcaResult<Boolean>>()
    private val basketRefreshResult = MutableLiveData<DcaResult<Boolean>>()
    private val productUpdateResult = MutableLiveData<DcaResult<Boolean>>()
    private var clearBasketResult = SingleEventLiveData<DcaResult<Boolean>>()
    private val promotionsResult = MutableLiveData<DcaResult<List<PromotionExpose>>>()

    /**
     * The result of updating a cart item
     */
    val cartItemUpdateFlow: LiveData<DcaResult<Cart>> = updateCartItemResult

    /**
     * The result of removing a product from the cart
     */
    var productRemoveFlow: LiveData<DcaResult<Cart>> = removeProductResult
        private set

    /**
     * The result of updating the catalogue sections
     */
    var catalogResultFlow: LiveData<DcaResult<Boolean>> = catalogUpdateResult
        private set

    /**
     * The result of refreshing the basket quantities
     */
    var quantityResultFlow: LiveData<DcaResult<Boolean>> = basketRefreshResult
        private set

    /**
     * The result of updating a catalogue item
     */
    var itemResultFlow: LiveData<DcaResult<Boolean>> = productUpdateResult
        private set

    /**
     * The selected [BranchItem]
     */
    val branchItemFlow: LiveData<BranchItem>
        get() = checkoutManager.observeSelectedBranch()

    /**
     * The result of adding a product to the cart
     */
    val cartAddResultFlow: LiveData<DcaResult<Cart>>
        get() = addProductResult

    /**
     * The result of removing all items of a SKU from the cart
     */
    val cartRemoveFlow: LiveData<DcaResult<Cart>>
        get() = removeSkuResult

    /**
     * The result of loading orders
     */
    val ordersFlow: LiveData<DcaResult<List<DcaHorizontalOrderList.OrderItem2.Item>>>
        get() = ordersResult

    /**
     * The result of adding an item to favorites
     */
    val addFavoriteFlow: LiveData<DcaResult<AddFavoriteProductResponse>>
        get() = addFavoriteResult

    /**
     * The result of removing an item from favorites
     */
    val removeFavoriteFlow: LiveData<DcaResult<RemoveFavoriteProductsResponse>>
        get() = removeFavoriteResult

    /**
     * The favorite Products
     */
    val favoritesFlow: LiveData<DcaResult<List<FavoriteProductsItem>>>
        get() = favoritesResult

    /**
     * The cart totals
     */
    val totalsFlow: LiveData<DcaResult<Totals>>
        get() = totalsResult

    /**
     * The latest order
     */
    val latestOrderFlow: LiveData<DcaResult<DcaHorizontalOrderList.OrderItem2.Item>>
        get() = latestOrderResult

    /**
     * The result of getting branches
     */
    val branchesFlow: LiveData<DcaResult<Branches>>
        get() = branchResult

    /**
     * The result of getting branches, writable for subclasses
     */
    protected val branchesLiveData: MutableLiveData<DcaResult<Branches>>
        get() = branchResult

    /**
     * The result of getting cart
     */
    val cartFlow: LiveData<DcaResult<Cart>>
        get() = cartResult

    /**
     * The result of posting a review
     */
    val addReviewResult: LiveData<DcaResult<Boolean>>
        get() = reviewResult

    /**
     * The promotions, writable for subclasses
     */
    protected val promotionsLiveData: MutableLiveData<DcaResult<List<PromotionExpose>>>
        get() = promotionsResult

    /**
     * The result of clearing the cart
     */
    val cartClearedLiveData: LiveData<DcaResult<Boolean>>
        get() = clearBasketResult

    /**
     * The result of loading the loyalty customer
     */
    val loyaltyLiveData: LiveData<DcaResult<LoyaltyCustomer>>
        get() = loyaltyResult

    /**
     * The cart summary flow of the checkout manager
     */
    val totalPrice: Flow<CartSummary?>
        get() = checkoutManager.observeCheckoutState()

    /**
     * Maps the promotions state to promotion list items
     */
    private fun mapPromotionsState(): Flow<List<PromotionItem>> {
        // The mapper runs again on every promotions state emission.
        return checkoutManager.observePromotions().map { state ->
            promotionsExposeListMapper.apply(state.promotions.orEmpty())
        }
    }

    /**
     * The promotions as list items
     */
    fun getPromotionItems(): Flow<List<PromotionItem>> {
        return mapPromotionsState()
    }

    /**
     * Emit the item
     * @param c the [UpdateItemEntity]
     */
    fun emitQuantity(c: UpdateItemEntity?) {
        // The emit runs in a coroutine so the caller never suspends. The shared flow has no
        // replay, so a value emitted while no collector is active is lost.
        launchInViewModelScope {
            quantityFlow.emit(c)
        }
    }

    /**
     * Set the search query of the product manager
     * @param query The search query
     */
    fun setProductFilter(query: String?) {
        getProductService().setSearchKeyword(query.orEmpty())
    }

    /**
     * Set the basket quantity
     * @param quant The quantity
     */
    fun setQuantity(quant: Int?) {
        cartQuantity = quant
    }

    /**
     * Get the basket quantity
     * @return The quantity
     */
    fun getQuantity(): Int? {
        return cartQuantity
    }

    /**
     * Create a delivery time selection event
     * @param timestamp The timestamp
     * @return A [DeliveryTimeSelectionEvent]
     */
    fun createTimestamp(timestamp: Long): DeliveryTimeSelectionEvent {
        return DeliveryTimeSelectionEvent(timestamp)
    }

    /**
     * Refresh cart
     */
    fun refreshCart() {
        checkoutManager.refreshCart()
    }

    /**
     * Count the quantity of a product SKU
     * @param sku The SKU
     * @return The quantity of the product
     */
    fun countCartItems(sku: String?): Int {
        // Quantities of every cart line with this SKU are summed: lines of 2 and 3 give 5. With no
        // cart the count is 0.
        var quantity = 0
        getCart()?.items?.forEach { item ->
            if (item.product?.sku == sku) {
                quantity += item.qty.orZero()
            }
        }
        return quantity
    }

    /**
     * Set the pending flag
     * @param hasConnection True or false
     */
    fun setPending(hasConnection: Boolean) {
        isPending = hasConnection
    }

    /**
     * Set the item count
     * @param count The count
     */
    fun setItemCount(count: Int?) {
        itemCount = count
    }

    /**
     * Set the selected SKU
     * @param sku The SKU
     */
    fun setSelectedSku(sku: String?) {
        selectedSku = sku
    }

    /**
     * Set the catalogue sections
     * @param sections The sections
     */
    fun setCatalogSections(sections: List<DcaCatalogContainer.ItemEntity>?) {
        catalogSections = sections
    }

    /**
     * Set the index of the order slider
     * @param index The index
     */
    fun setSliderIndex(index: Int) {
        sliderIndex = index
    }

    /**
     * The latest made-to-order preparation time of the cart
     * @return The latest time
     */
    fun getMadeToOrderTime(): Date? {
        // Entries with a null time rank as 0L, so they lose to any real time. This returns null
        // for a missing cart or an empty list.
        return getCart()?.getMadeToOrderPreparationTimes()?.maxByOrNull { it?.time ?: 0L }
    }

    /**
     * Update Favorite Status
     * @param item The new item
     */
    fun updateFavoriteItem(item: ProductItem) {
        catalogSections?.forEach { section ->
            section.items?.firstOrNull { it.sku == item.sku }?.let { product ->
                product.isFavorite = item.isFavorite
                product.favoriteId = item.favoriteId
            }
        }
        for (section in homeSections) {
            if (section is HomeSection.VerticalProductSection && section.product?.sku == item.sku) {
                val index = homeSections.indexOf(HomeSection.VerticalProductSection(item))
                homeSections[index] = HomeSection.VerticalProductSection(item)
            }
            if (section is HomeSection.GridProductSection && section.productItem?.sku == item.sku) {
                val index = homeSections.indexOf(HomeSection.GridProductSection(item))
                homeSections[index] = HomeSection.GridProductSection(item)
            }
        }
        productUpdateResult.setLoading().postResult(DcaResult.Success(true))
    }

    /**
     * Update Product
     * @param itemSku The SKU
     * @param quantity The quantity
     * @param isFavorite True if favorite
     * @param isEnabled True if enabled
     * @param isUpdateNeeded The value posted as result
     * @param shouldAddFooterSection True if the footer sections are rebuilt
     */
    fun updateProduct(
        itemSku: String?,
        quantity: Int? = null,
        isFavorite: Boolean? = null,
        isEnabled: Boolean? = null,
        isUpdateNeeded: Boolean = true,
        shouldAddFooterSection: Boolean = false
    ) {
        // Null arguments leave that field unchanged. The add button is recomputed from the
        // resulting quantity: null or 0 shows it, and 3 hides it.
        for (section in homeSections) {
            if (section is HomeSection.VerticalProductSection && section.product?.sku == itemSku) {
                quantity?.let { section.product?.quantity = it }
                isFavorite?.let { section.product?.isFavorite = it }
                isEnabled?.let { section.product?.isEnabled = it }
                val current = section.product?.quantity
                section.product?.isAddButtonVisible = current == null || current == 0
            }

            if (section is HomeSection.GridProductSection && section.productItem?.sku == itemSku) {
                quantity?.let { section.productItem?.quantity = it }
                isFavorite?.let { section.productItem?.isFavorite = it }
                isEnabled?.let { section.productItem?.isEnabled = it }
                val current = section.productItem?.quantity
                section.productItem?.isAddButtonVisible = current == null || current == 0
            }
        }
        // The footer is rebuilt before the result is posted, so the list already holds it when the
        // result arrives.
        if (shouldAddFooterSection) addFooterSections()
        productUpdateResult.setLoading().postResult(DcaResult.Success(isUpdateNeeded))
    }

    /**
     * Clear cart
     */
    fun clearBasket() {
        launchInViewModelScope {
            val liveData = clearBasketResult.setLoading()
            // Section quantities are rebuilt from the cart only when clearing succeeds; a failed
            // clear leaves them as they were.
            liveData.postResult(checkoutManager.clearCartItems()).onSuccess {
                refreshBasketItems()
            }
        }
    }

    /**
     * Remove product from cart
     * @param sku The SKU
     * @param itemId The item's ID
     */
    fun removeProductFromCart(sku: String?, itemId: String?) {
        launchInViewModelScope {
            // The item count is reset to 0 before validation, so a call with an empty SKU still
            // resets it.
            setItemCount(0)
            if (sku.isNullOrEmpty()) {
                removeProductResult.postResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelScope
            }

            val liveData = removeProductResult.setLoading()
            liveData.postResult(checkoutManager.setCartItemQuantity(itemId.orEmpty(), 0, sku))
        }
    }

    /**
     * Remove all items of a SKU from the cart
     * @param sku The SKU
     */
    fun removeSkuFromCart(sku: String?) {
        launchInViewModelScope {
            val liveData = removeSkuResult.setLoading()
            liveData.postResult(checkoutManager.setCartItemQuantity(cartItemIds[sku]?.toString().orEmpty(), 0, sku.orEmpty()))
        }
    }

    /**
     * Update cart item
     * @param productType The product's type
     * @param sku The SKU
     * @param newQuantity The new quantity
     * @param options The item's options
     * @param itemId The item's ID
     */
    fun updateCartItem(
        productType: String?,
        sku: String?,
        newQuantity: Int?,
        options: List<ProductItemOption>?,
        itemId: String?
    ) {
        launchInViewModelScope {
            // The cart item id comes from cartItemIds, not from itemId. A SKU that was never
            // written to that map by a catalogue rebuild or basket refresh fails here without a
            // loading state.
            val itemIdForSku = cartItemIds[sku]
            if (sku.isNullOrEmpty() || newQuantity == null || itemIdForSku == null || productType.isNullOrEmpty()) {
                updateCartItemResult.postResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelScope
            }

            val liveData = updateCartItemResult.setLoading()
            liveData.postResult(
                checkoutManager.updateCartItem(
                    productType,
                    sku,
                    itemIdForSku,
                    newQuantity,
                    options,
                    selectedBranchId, checkoutManager.getProductNote(sku)
                )
            )
        }
    }

    /**
     * Add a product to cart
     * @param productType The product's type
     * @param sku The SKU
     * @param quant The quantity
     * @param options The item's options
     * @param price The item's price
     * @param sa Passed on to the checkout manager
     * @param super_ Passed on to the checkout manager
     */
    fun addProduct(
        productType: String?,
        sku: String?,
        quant: Int?,
        options: List<ProductItemOption>,
        price: Double?,
        sa: String?,
        super_: String? = null
    ) {
        launchInViewModelScope {
            // The item count and selected SKU are recorded before validation, so even a rejected
            // call changes them. findCartItemBySku later matches on this SKU.
            setItemCount(1)
            setSelectedSku(sku)
            if (sku.isNullOrEmpty() || quant == null || price == null || productType.isNullOrEmpty()) {
                addProductResult.postResult(DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelScope
            }

            val liveData = addProductResult.setLoading()
            val result = checkoutManager.addCartItem(
                productType,
                sku,
                quant,
                options,
                price,
                branchId = sa,
                productNote = super_, image = null
            )
            // Delivery is rescheduled only after a successful add, because scheduling reads the
            // cart's pre-order and made-to-order times.
            liveData.postResult(result).onSuccess {
                scheduleDeliveryFromCart()
            }
        }
    }

    /**
     * Fetch the promotions
     */
    fun fetchPromotions() {
        launchInViewModelScope {
            val liveData = promotionsLiveData.setLoading()
            liveData.postResult(checkoutManager.getPromotions(false, null))
        }
    }

    /**
     * Clear notifications
     */
    fun clearNotifications() {
        notificationManager.clearNotifications()
    }

    /**
     * Return the current store view code
     */
    val currentStoreViewCode: String?
        get() = checkoutManager.getLanguageCode()

    /**
     * Get the current branch ID
     */
    val selectedBranchId: String?
        get() = checkoutManager.getBranchId()

    /**
     * Get selected branch item
     */
    val selectedBranch: BranchItem?
        get() = checkoutManager.getSelectedBranch()

    /**
     * Get the selected store ID
     */
    protected val selectedStoreId: String?
        get() = checkoutManager.getStoreId()

    /**
     * Save the given address on the account
     * @param address The address
     */
    fun setCurrentAddress(address: Address?) {
        accountManager.setDefaultAddress(address)
    }

    /**
     * Submit the saved address of the checkout manager
     */
    fun submitSavedAddress() {
        submitAddress(checkoutManager.getBillingAddress())
    }

    /**
     * Submit the default address of the checkout manager
     */
    fun submitDefaultAddress() {
        submitAddress(checkoutManager.getDeliveryAddress())
    }

    /**
     * Submit an address with the user's or guest's contact data
     * @param address the [Address]
     */
    private fun submitAddress(address: Address?) {
        val user = Session.provideUser()
        val guestInformation = getGuestInformation()
        // Each contact field takes the user value first, then the guest value, then a fixed
        // placeholder; the phone falls back to an empty string. A null address saves nothing.
        val firstName = user?.firstName ?: guestInformation?.name ?: "Guest"
        val lastName = user?.lastName ?: guestInformation?.lastName ?: "Guest"
        val phone = user?.phone ?: guestInformation?.phoneNumber ?: ""
        val email = user?.email ?: guestInformation?.email ?: "Guest@guest.com"

        if (address != null) {
            this.saveAddressDetails(
                firstName,
                lastName,
                phone,
                email,
                address.building,
                address.city,
                address.countryId,
                address.postcode,
                address.street,
                address.note,
                address.area,
                Coordinates(
                    address.coordinates?.lat.orZero(),
                    address.coordinates?.long.orZero()
                ),
                address.identifier,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType
            )
        }
    }

    /**
     * Save an address
     * @param firstName The first name
     * @param lastName The last name
     * @param phoneNumber The phone number
     * @param email The email
     * @param buildingNumber The address' building number
     * @param city The city
     * @param countryId The address' country ID
     * @param postCode The address' postcode
     * @param street The address' street
     * @param addressNote The address' note
     * @param area The address' area
     * @param coordinates The coordinates
     * @param identifier The id
     * @param buildingInfo The address' info about the building
     * @param deliveryType The type of delivery
     */
    private fun saveAddressDetails(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        email: String,
        buildingNumber: String?,
        city: String?,
        countryId: String?,
        postCode: String?,
        street: String?,
        addressNote: String?,
        area: String?,
        coordinates: Coordinates,
        identifier: String?,
        buildingInfo: String? = null,
        deliveryType: String?
    ) {
        launchInViewModelScope {
            checkoutManager.setAddress(
                firstName,
                lastName,
                phoneNumber,
                email,
                buildingNumber,
                city,
                countryId,
                postCode,
                street,
                addressNote,
                area,
                coordinates,
                identifier,
                buildingInfo,
                null, null, shipmentMethod = deliveryType
            )
        }
    }

    /**
     * Check if the delivery is ready
     * @param isInRestaurant True or false
     * @return True if delivery is ready
     */
    fun isDeliveryReady(isInRestaurant: Boolean?): Boolean {
        // Being in a restaurant is always enough. Door delivery needs a selected store and a saved
        // current address id, other delivery types need only a store, and no delivery type means
        // not ready.
        val deliveryType = Session.provideDeliveryInformation()?.deliveryType
        val hasBranchAddress = if (deliveryType != null) {
            if (deliveryType == DeliveryType.DOOR_DELIVERY.code) {
                !selectedStoreId.isNullOrEmpty() && !Session.provideCurrentAddress()?.id.isNullOrEmpty()
            } else {
                !selectedStoreId.isNullOrEmpty()
            }
        } else {
            false
        }
        return isInRestaurant == true || hasBranchAddress
    }

    /**
     * Whether the cart is empty
     */
    val isCartEmpty: Boolean
        get() = checkoutManager.isCartEmpty()

    /**
     * Get the current currency
     */
    val currentCurrency: String?
        get() = checkoutManager.getCurrencyCode()

    /**
     * Rebuild the catalogue sections
     * @param isInStoreMode The value posted as result
     * @param isRecommended True if the recommended products are set on the offerings section
     * @param clearFav True if the favorite states are refreshed first
     * @param clearBasket True if the cart quantities are applied first
     */
    fun updateCatalogData(
        isInStoreMode: Boolean = false,
        isRecommended: Boolean = false,
        clearFav: Boolean = false,
        clearBasket: Boolean = false,
    ) {
        if (clearFav) markFavorites()
        if (clearBasket) applyCartQuantities()
        val sections = catalogSections
        val cal = Calendar.getInstance()
        val catalogList = ArrayList<HomeSection>()
        // Only header and product sections are removed. Every other section keeps its place, and
        // the rebuilt catalogue is appended after them, footer sections included, until
        // addFooterSections moves the footer back to the end.
        homeSections.removeAll { section ->
            section is HomeSection.HeaderSection ||
                section is HomeSection.VerticalProductSection ||
                section is HomeSection.GridProductSection
        }
        sections?.forEach { category ->
            val categoryData = category.header
            val promotion = category.promo
            // The time-based promotion is the first product whose promotion ends after this call's
            // single Calendar instant and appears on "category". Every category is compared
            // against that same instant.
            val timeProduct: PromotionTimeInfo? = category.items?.firstOrNull { product ->
                product.timeBasedPromotion != null &&
                    product.timeBasedPromotion?.endDate != null &&
                    cal.time.before(product.timeBasedPromotion?.endDate) &&
                    product.timeBasedPromotion?.level == "category"
            }?.timeBasedPromotion

            // Both ids are compared as strings, so a null id on both sides counts as equal ("null"
            // == "null").
            val firstItem = category.header?.id.toString() == sections.firstOrNull()?.id.toString()
            // Any layout other than GRID, including a null one, is treated as a list.
            val isList = Session.provideCatalogLayoutType() != ListLayoutType.GRID.text
            catalogList.add(
                HomeSection.HeaderSection(categoryData, promotion, timeProduct, firstItem, isList)
            )

            category.items?.forEach { product ->
                val cartItemsMap = getCart()?.items?.groupBy { it.sku }
                cartItemsMap?.forEach { (sku, cartItemList) ->
                    if (sku == product.sku) {
                        product.quantity = cartItemList.sumOf { it.qty.orZero() }
                        product.isEnabled = true
                        val quantity = product.quantity
                        product.isAddButtonVisible = quantity == null || quantity == 0
                    }
                }

                catalogList.add(
                    if (Session.provideCatalogLayoutType() == ListLayoutType.GRID.text) {
                        HomeSection.GridProductSection(product)
                    } else {
                        HomeSection.VerticalProductSection(product)
                    }
                )
            }

            // The same id and option maps are rewritten once per category. The result is the same
            // as a single pass, with the last cart line winning for each SKU.
            getCart()?.items?.forEach { item ->
                cartItemIds[item.product?.sku] = item.id
            }

            getCart()?.items?.forEach { item ->
                skuOptions[item.product?.sku] = item.options
            }
        }

        homeSections.addAll(catalogList)

        // Only the first VerticalOfferingsSection receives the recommended products; if there is
        // none, nothing changes.
        if (isRecommended && recommendedProducts != null) {
            homeSections.filterIsInstance<HomeSection.VerticalOfferingsSection>()
                .firstOrNull()
                ?.data = recommendedProducts
        }
        catalogUpdateResult.setLoading().postResult(DcaResult.Success(isInStoreMode))
    }

    /**
     * Add the cart quantities to the catalogue products
     */
    private fun applyCartQuantities() {
        val cart = getCart()
        catalogSections?.forEach { category ->
            category.items?.forEach { product ->
                cart?.items?.forEach { item ->
                    if (product.sku == item.sku) {
                        // The cart quantity is added to the current value rather than replacing
                        // it, and a product whose quantity is null keeps null.
                        product.quantity = product.quantity?.plus(item.qty.orZero())
                        // The add button follows this cart line's own quantity, not the product
                        // total, so a line with qty 0 shows it.
                        product.isAddButtonVisible = item.qty.orZero() <= 0
                        skuOptions[product.sku] = item.options
                        cartItemIds[product.sku] = item.id
                    }
                }
            }
        }
    }

    /**
     * Updated favorite products
     */
    private fun markFavorites() {
        // With no cached favorites, every product is marked not favorite. The wishListId of a
        // non-favorite is left as it was.
        val sections = catalogSections ?: return

        for (category in sections) {
            val products = category.items ?: continue

            for (product in products) {
                val favoriteProduct = favorites?.find { fav -> fav.productSku == product.sku }

                if (favoriteProduct != null) {
                    product.isFavorite = true
                    product.favoriteId = favoriteProduct.wishListItemId
                } else product.isFavorite = false
            }
        }
    }

    /**
     * Load orders
     */
    fun loadOrders() {
        launchInViewModelScope {
            // Guests trigger no request and no loading state, so ordersResult keeps its previous
            // value.
            if (Session.isLoggedIn()) {
                val liveData = ordersResult.setLoading()
                val result = accountManager.getOrders("created_at", "DESC", "20", null, null)
                    .onSuccess { orders -> latestOrder = orders?.firstOrNull()?.let { orderMapper.apply(it) } }
                liveData.postMappedResult(result, orderMapper)
            }
        }
    }

    /**
     * Load the favorite products of the selected branch
     */
    fun loadFavoriteProducts() {
        launchInViewModelScope {
            val liveData = favoritesResult.setLoading()
            val result = accountManager.getFavoriteProducts(selectedBranchId)
            // Favorites are cached only on success; markFavorites reads this cache.
            liveData.postResult(result.onSuccess { favorites = it })
        }
    }

    /**
     * The selected delivery date and time as text
     */
    private val deliveryInstructions: String?
        get() = deliveryDateTime

    /**
     * Fetch cart
     */
    fun fetchCart() {
        launchInViewModelScope {
            val liveData = cartResult.setLoading()
            liveData.postResult(checkoutManager.getCart())
        }
    }

    /**
     * Reset the quantities of the product sections
     */
    private fun resetHomeSectionQuantities() {
        // Every product section is first set to 0 with its add button shown. Products no longer in
        // the cart then stay at 0, because the loop below only touches SKUs that are still in the
        // cart.
        for (section in homeSections) {
            if (section is HomeSection.VerticalProductSection) {
                section.product?.quantity = 0
                section.product?.isAddButtonVisible = true
            }

            if (section is HomeSection.GridProductSection) {
                section.productItem?.quantity = 0
                section.productItem?.isAddButtonVisible = true
            }
        }
    }

    /**
     * Refresh basket
     */
    fun refreshBasketItems() {
        resetHomeSectionQuantities()
        val cartItemQtyMap = getCart()?.items?.groupBy { it.sku }
        // Each SKU is updated with isUpdateNeeded = false and no footer rebuild. One basket result
        // is posted at the end instead of one per SKU.
        cartItemQtyMap?.forEach { (sku, cartItemList) ->
            updateProduct(
                sku,
                cartItemList.sumOf { it.qty.orZero() },
                isEnabled = true,
                isUpdateNeeded = false
            )
        }

        getCart()?.items?.forEach { item ->
            cartItemIds[item.product?.sku] = item.id
        }

        getCart()?.items?.forEach { item ->
            skuOptions[item.product?.sku] = item.options
        }

        basketRefreshResult.setLoading().postResult(DcaResult.Success(true))
    }

    /**
     * Find order time stamp
     * @param orderList The orders
     * @return The time stamp of the first order that has one
     */
    fun getOrderTimestamp(orderList: List<DcaHorizontalOrderList.OrderItem2.Item>?): Long? {
        // The result is the first order in list order that has a timestamp, not necessarily the
        // newest one.
        return orderList?.firstOrNull { it.timestamp != null }?.timestamp
    }

    /**
     * Add items to favorites
     * @param sku The SKU
     */
    fun addFavorite(sku: String?) {
        launchInViewModelScope {
            val liveData = addFavoriteResult.setLoading()
            liveData.postResult(accountManager.addFavoriteProduct(sku))
        }
    }

    /**
     * Add or remove the current product from favorites
     */
    fun addRemoveFavoriteItem() {
        val product = currentProduct
        // The product is removed only when isFavorite is exactly true; a null state adds it.
        if (product != null && product.isFavorite == true) {
            removeFavorite(currentProduct?.favoriteId)
        } else {
            addFavorite(currentProduct?.sku)
        }
    }

    /**
     * Set whether the wishlist is enabled
     */
    fun setWishlistEnabled(enabled: Boolean?) {
        isWishlistEnabled = enabled
    }

    /**
     * Whether the wishlist is enabled
     */
    fun getPrefsWishlistEnabled(): Boolean? {
        return isWishlistEnabled
    }

    /**
     * Set delivery time
     * @param scheduledDate The scheduled date
     */
    private fun updateDeliveryTime(scheduledDate: Date?) {
        val deliveryInformation = Session.provideDeliveryInformation()
        // Only a session already set to SCHEDULE_LATER is changed; any other delivery time is left
        // alone. A null date switches it to DELIVER_NOW and drops the date. Unlike
        // setScheduledDelivery, this writes to Session directly instead of going through the
        // account manager.
        if (deliveryInformation?.deliveryTime == "SCHEDULE_LATER" && scheduledDate == null) {
            Session.setDeliveryInformation(
                DeliveryInformation(null, deliveryInformation?.deliveryType, "DELIVER_NOW")
            )
        } else if (deliveryInformation?.deliveryTime == "SCHEDULE_LATER" && scheduledDate != null) {
            Session.setDeliveryInformation(
                DeliveryInformation(scheduledDate, deliveryInformation?.deliveryType, "SCHEDULE_LATER")
            )
        }
    }

    /**
     * Set delivery mode
     * @param scheduledDate The scheduled date
     */
    private fun setScheduledDelivery(scheduledDate: Date?) {
        val deliveryInformation = Session.provideDeliveryInformation()
        saveDeliveryInformation(
            DeliveryInformation(scheduledDate, deliveryInformation?.deliveryType, "SCHEDULE_LATER")
        )
    }

    /**
     * Save delivery information
     * @param deliveryInformation The delivery information
     */
    fun saveDeliveryInformation(deliveryInformation: DeliveryInformation) {
        accountManager.setDeliveryInformation(deliveryInformation)
    }

    /**
     * A list of pre order start times
     * @return The pre order start times
     */
    private fun getPreOrderStartTimes(): MutableList<Date?> {
        val itemDates: MutableList<Date?> = ArrayList()

        getCart()?.getPreOrdersStartTime()?.forEach { time ->
            itemDates.add(time?.adjustToTimeZone())
        }

        return itemDates
    }

    /**
     * Schedule a delivery
     */
    fun scheduleDeliveryFromCart() {
        // The pattern reads a 12-hour clock with an AM/PM marker ("hh", "aa"). A null delivery
        // text leaves scheduledDate null, which counts as no schedule below.
        val scheduledDate = deliveryInstructions?.parseDate("yyyy-MM-dd hh:mm:ss aa")
        val preOrderStartTimes = getPreOrderStartTimes()

        if (preOrderStartTimes.isNotEmpty()) {
            // Null dates sort first, so last() is the latest non-null pre-order start, or null
            // when every entry is null.
            preOrderStartTimes.sortBy { it }
            val latestStartTime = preOrderStartTimes.last()
            if (scheduledDate != null) {
                // The delivery time becomes whichever is later, the parsed schedule or the latest
                // pre-order start. For example, a 6 PM schedule with an 8 PM latest start gives 8
                // PM. updateDeliveryTime only applies it when the session is already
                // SCHEDULE_LATER.
                if (scheduledDate.after(latestStartTime)) {
                    updateDeliveryTime(scheduledDate)
                } else {
                    updateDeliveryTime(latestStartTime)
                }
            } else {
                updateDeliveryTime(latestStartTime)
            }
        } else if (getMadeToOrderTime() != null) {
            val date = getMadeToOrderTime()
            if (date != null) {
                setScheduledDelivery(
                    if (scheduledDate == null || !scheduledDate.after(date)) date else scheduledDate
                )
            }
        } else {
            // With neither pre-order nor made-to-order items, the date is cleared and delivery is
            // set to DELIVER_NOW, keeping the current delivery type.
            val deliveryInformation = Session.provideDeliveryInformation()
            saveDeliveryInformation(
                DeliveryInformation(null, deliveryInformation?.deliveryType, "DELIVER_NOW")
            )
        }
    }

    /**
     * Find the index of the header section of a catalogue
     * @param id The catalogue ID
     * @return The section index or -1
     */
    fun findSectionIndex(id: Int?): Int {
        // The first header with a matching category id wins; a null id matches a header whose
        // category id is null.
        homeSections.forEachIndexed { index, section ->
            if (section is HomeSection.HeaderSection && section.header?.id == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Index of the first catalogue header section, or 0
     */
    val indexOfCatalog: Int
        get() = indexOfCatalogSection()

    /**
     * Get index of basket section
     * @return The index or -1
     */
    fun indexOfBasketSection(): Int {
        return homeSections.indexOfFirst { it is HomeSection.BasketIndicatorSection }
    }

    /**
     * Find first position of catalogue
     * @return The position of catalogue or 0
     */
    private fun indexOfCatalogSection(): Int {
        homeSections.forEachIndexed { index, section ->
            if (section is HomeSection.HeaderSection) {
                return index
            }
        }
        // With no header this returns 0, not -1, so callers cannot tell a missing catalogue from
        // one at the top.
        return 0
    }

    /**
     * Find index of the order section
     * @return The order section's index or -1
     */
    fun indexOfOrderSection(): Int {
        homeSections.forEachIndexed { index, section ->
            if (section is HomeSection.ActiveOrderListSection) {
                return index
            }
        }

        return -1
    }

    /**
     * Whether the active orders slider is shown
     */
    fun shouldShowActiveOrders(): Boolean {
        val sectionIndex = indexOfOrderSection()
        // The slider shows while the slider index is above the order section or there is no order
        // section, and there are sliders. For example, index -1 with the section at 5 gives true.
        return (sliderIndex < sectionIndex || sectionIndex == -1) && !orderSliders.isNullOrEmpty()
    }

    /**
     * Whether the basket indicator is shown
     */
    fun shouldShowBasketIndicator(): Boolean {
        val sectionIndex = indexOfBasketSection()
        // The same position rule as the order slider applies, gated on a non-empty cart.
        return (sliderIndex < sectionIndex || sectionIndex == -1) && !isCartEmpty
    }

    /**
     * Rebuild the order and basket sections at the end of the list
     */
    fun addFooterSections() {
        // Order and basket sections are taken out and re-added at the end, so they always come
        // last. They are added only while some product section exists.
        val remainingSections = homeSections.filter {
            it !is HomeSection.BasketIndicatorSection && it !is HomeSection.ActiveOrderListSection
        }
        homeSections.clear()
        homeSections.addAll(remainingSections)
        val hasProducts = homeSections.any { it is HomeSection.VerticalProductSection } ||
            homeSections.any { it is HomeSection.GridProductSection }
        if (!orderSliders.isNullOrEmpty() && hasProducts) {
            homeSections.add(HomeSection.ActiveOrderListSection(orderSliders))
        }
        if (!isCartEmpty && hasProducts) {
            homeSections.add(
                HomeSection.BasketIndicatorSection(
                    DcaBasketIndicator.Entity(
                        cartQuantity.orZero(),
                        getDeliveryFee(),
                        Session.provideCurrency(),
                        currentCurrency
                    )
                )
            )
        }
    }

    /**
     * Build order sliders from the active orders
     * @param orders The orders
     * @return The sliders
     */
    internal fun buildOrderSliders(orders: List<DcaHorizontalOrderList.OrderItem2.Item>?): List<ItemEntity>? {
        // Only orders with isActive == true become sliders. The result is cached for the footer
        // and the active-orders check, and a null list clears that cache.
        val sliders = orders?.filter { it.isActive == true }?.map { order ->
            val isToday = order.createdAt?.toDate()?.isToday() == true
            ItemEntity(
                order.id.toString(),
                order.orderNumber,
                formatOrderTime(order),
                isToday,
                order.deliveryStatusIcon,
                order.deliveryType == DeliveryType.DOOR_DELIVERY.code
            )
        }
        orderSliders = sliders
        return sliders
    }

    /**
     * Set branches
     * @param branches The branches
     */
    fun setBranches(branches: Branches?) {
        checkoutManager.setBranches(branches)
        // True when branches is null, has no items, or its first item is null.
        hasNoBranches = branches?.items?.firstOrNull() == null
    }

    /**
     * Whether loyalty is available
     */
    fun hasLoyalty(): Boolean {
        return Session.isLoyaltyEnabled()
    }

    /** The signed-in user's first name, null for a guest. */
    fun getUserName(): String? = Session.provideUser()?.firstName

    /**
     * Load the customer for loyalty
     */
    fun loadLoyaltyCustomer() {
        launchInViewModelScope {
            val liveData = loyaltyResult.setLoading()
            liveData.postResult(accountManager.getLoyaltyCustomer())
        }
    }

    /**
     * Add a review for the latest order
     * @param documentAreas The rated areas
     * @param comment The comment
     */
    fun addReview(documentAreas: List<DcaRateBarList.ItemEntity>?, comment: String?) {
        launchInViewModelScope {
            val liveData = reviewResult.setLoading()
            val incrementId = latestOrder?.incrementId
            val deliveryType = latestOrder?.deliveryType
            val orderNumber = latestOrder?.id?.toInt()
            val firstName = Session.provideUser()?.firstName
            val scores = documentAreas?.map { Scores(it.rate?.toDouble(), it.rateArea) }
            liveData.postResult(
                accountManager.submitReview(
                    latestOrder?.shopId,
                    deliveryType,
                    comment,
                    firstName,
                    orderNumber,
                    scores
                )
            )
        }
    }

    /**
     * Get the cart item of the selected SKU
     * @return The selected item
     */
    fun findCartItemBySku(cart: Cart): CartItem? {
        // The selected SKU comes from addProduct; a null selection matches items with a null SKU.
        return cart.items?.firstOrNull { it.sku == selectedSku }
    }

    /**
     * Remove favorites
     * @param wishListId The wish list item ID
     */
    fun removeFavorite(wishListId: String?) {
        launchInViewModelScope {
            val liveData = removeFavoriteResult.setLoading()
            liveData.postResult(accountManager.removeFavoriteProducts(listOfNotNull(wishListId)))
        }
    }

    /**
     * Set restaurant table
     * @param isRestaurantAvailable True or false
     * @param tableNumber The table number
     * @param branchId The branch's ID
     */
    fun setRestaurantTable(isRestaurantAvailable: Boolean?, tableNumber: String?, branchId: String?) {
        if (isRestaurantAvailable == true) {
            // A null branch id keeps the current branch, but the table number is saved even when
            // null. Nothing happens unless restaurant mode is available.
            branchId?.let { checkoutManager.setSelectedBranchId(it) }
            accountManager.setTableNumber(tableNumber)
            saveDeliveryInformation(
                DeliveryInformation(null, DeliveryType.IN_RESTAURANT.code, null)
            )
        }
    }

    /**
     * Select branch
     * @param branchId The ID
     */
    fun selectBranch(branchId: String?) {
        checkoutManager.setSelectedBranchId(branchId.orEmpty())
        // The branch is then loaded: branchesFlow selects it, and branchItemFlow's observers load its catalogue.
        reloadCurrentStore()
    }

    /**
     * Set the scheduled delivery date and time as text
     */
    fun setDeliveryDateTime(dateTime: String?) {
        deliveryDateTime = dateTime
    }
    private var deliveryDateTime: String? = null

    /**
     * Reload the store
     */
    fun reloadCurrentStore() {
        getBranchById(selectedBranchId)
    }

    /**
     * Load a branch
     * @param branchId The branch's ID
     */
    fun getBranchById(branchId: String?) {
        launchInViewModelScope {
            val liveData = branchesLiveData.setLoading()
            liveData.postResult(checkoutManager.getBranches(0, 1, branchId))
        }
    }

    /**
     * Is the current branch
     * @param branchId The branch's ID
     * @return True if the cart is empty or the branch is selected
     */
    fun isCurrentBranch(branchId: String?): Boolean {
        // With an empty cart, any branch counts as current.
        return isCartEmpty || selectedBranchId == branchId
    }

    /**
     * Get delivery fee
     * @return The delivery fee
     */
    fun getDeliveryFee(): Double? {
        return checkoutManager.getDeliveryFee()
    }

    /**
     * The SKUs of the checkout manager
     */
    fun getCartSkus(): Set<String> {
        return checkoutManager.getSkus()
    }

    /**
     * The name of the first brand of the selected branch
     */
    fun getBrandName(): String? {
        // This reads the LiveData's present value, which is null until a branch has been set.
        return checkoutManager.observeSelectedBranch().value?.brand?.firstOrNull()?.name
    }

    /**
     * The current cart
     */
    fun getCart(): Cart? {
        return checkoutManager.getCurrentCart()
    }

    /**
     * The guest information of the checkout
     */
    fun getGuestInformation(): GuestInformation? {
        return checkoutManager.getGuestInformation()
    }

    /**
     * The selected product options
     */
    fun getSelectedOptions(): List<ProductItemOption> {
        return getProductService().getProductOptions().orEmpty()
    }

    /**
     * The product manager
     */
    open fun getProductService(): ProductService {
        return productManager
    }

    /**
     * Set the recommended products
     */
    fun setRecommendedProducts(products: List<DcaHorizontalProductCatalogList.ItemEntity>?) {
        recommendedProducts = products
    }

    /**
     * Format the time shown for an order
     * @param order The order
     * @return The formatted time
     */
    private fun formatOrderTime(order: DcaHorizontalOrderList.OrderItem2.Item?): String {
        if (order != null) {
            val createdAt = order.createdAt
            if (createdAt != null) {
                val createdDate = createdAt.toDate()
                if (createdDate != null && createdDate.isToday()) {
                    var preparationMinutes: Int? = null
                    // Today's orders with a preparation time use the preparation start plus
                    // preparationMinutes as the offset; otherwise createdAt is used with an offset
                    // of 0. Orders from other days, or with an unreadable date, fall back to the
                    // full date pattern.
                    val time = if (order.hasPreparationTime == true) {
                        preparationMinutes = order.preparationMinutes
                        order.preparationStartTime
                    } else {
                        order.createdAt
                    }
                    return time.formatTime(
                        outputPattern = "hh:mm a",
                        offsetMinutes = preparationMinutes.orZero()
                    ).orEmpty()
                }
            }
        }
        return order?.createdAt?.formatDate(outputPattern = "dd MMMM - hh:mm a").orEmpty()
    }

    /**
     * Is delivery available
     * @param distance The distance
     * @return True or false
     */
    fun isDoorDeliveryAvailable(distance: String?): Boolean {
        // A null, unparsable or zero distance counts as unavailable. A current address and the
        // door delivery type are also required.
        if (Session.provideCurrentAddress() != null && !distance?.toDoubleOrNull().isNullOrZero()) {
            if (Session.provideDeliveryInformation()?.deliveryType == DeliveryType.DOOR_DELIVERY.code) {
                return true
            }
        }
        return false
    }

    /**
     * Build a product detail analytics event
     * @param product The product
     */
    fun buildAnalyticsEvent(product: ProductItem): EcommerceEvent {
        return ProductDetailViewEvent(
            ProductToItemMapper().apply(product),
            Session.provideStoreViewId(),
            Session.provideWebsiteId(),
            selectedBranch?.id,
            Session.provideDeliveryInformation()?.deliveryType,
            Session.provideDeliveryInformation()?.deliveryDate?.toString()
        )
    }

    /**
     * Get the recommended products
     */
    fun getRecommendedProducts(): List<DcaHorizontalProductCatalogList.ItemEntity>? {
        return recommendedProducts
    }

    /**
     * The cart's grand total
     */
    val cartTotal: Double?
        get() = getCart()?.paymentSummaries?.find { it.code == PriceBreakdownItem.GrandTotal.code }?.value

    /**
     * The catalogue categories for the horizontal catalogue
     */
    val catalogItems: List<DcaHorizontalCategoryList.CategoryItem>?
        get() = catalogSections?.map { DcaHorizontalCategoryList.CategoryItem(it.id, it.header?.title, it.header?.titleDesc) }

    /**
     * Whether the last quantity change raised the quantity
     */
    var isQuantityIncreased: Boolean = false

    /**
     * Whether the branch picker has been shown
     */
    var isBranchDialogShown: Boolean = false

    /**
     * Whether a branch is selected
     */
    val hasSelectedBranch: Boolean
        get() = !selectedBranchId.isNullOrEmpty()

    /**
     * Select the first loaded branch when none is selected
     */
    fun selectDefaultBranch() {
        val branches = (branchResult.value as? DcaResult.Success)?.data
        if (!hasSelectedBranch) {
            branches?.items?.firstOrNull()?.id?.let { selectBranch(it.toString()) }
        }
    }

    /**
     * Mark the restaurant of the restaurant detail section as favorite or not
     * @param isFavorite True if favorite
     */
    fun setFavoriteRestaurant(isFavorite: Boolean?) {
        homeSections.filterIsInstance<HomeSection.RestaurantDeliveryDetailSection>().firstOrNull()?.data?.isRestaurantFavorite = isFavorite
    }

    /**
     * Results the home screen observes and that no request of this view model posts
     */
    val reorderLiveData: LiveData<DcaResult<Boolean>> = SingleEventLiveData()
    val scrollPositionLiveData: LiveData<DcaResult<Int>> = SingleEventLiveData()
    val customizableProductLiveData: LiveData<DcaResult<String>> = SingleEventLiveData()
    val deliveryInformationLiveData: LiveData<DcaResult<DeliveryInformation>> = SingleEventLiveData()
    val errorLiveData: LiveData<DcaResult<DcaError>> = SingleEventLiveData()

    /**
     * Reorder from the home's past orders: the order's items go back in the cart (ReorderCall),
     * whose result the home observes on cartRemoveFlow
     * @param orderId The order's ID
     */
    fun reorder(orderId: String?) {
        launchInViewModelScope { ReorderCall(orderId, this@HomeViewModel)() }
    }

    // ReorderCall reads the result, the cart manager and the error mapper under these names
    internal val cartRemoveLiveData: MutableLiveData<DcaResult<Cart>> get() = removeSkuResult
    internal val cartManager: CartService get() = checkoutManager
    internal val storeSettings: ErrorMapper get() = errorMapper
}

internal val HomeViewModel.checkoutManager: CartService get() = cartManager
