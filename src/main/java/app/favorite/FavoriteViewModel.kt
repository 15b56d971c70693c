/*
 * Backs the favourites screen. It loads the favourite products for the selected branch, merges in
 * quantities, option lists and cart item ids from the current cart, and publishes the result
 * through one FavoriteUiState flow. Add, update and remove calls go through the cart service. When
 * they succeed, some of them reset the saved delivery schedule from the cart's made-to-order
 * preparation times, and each posts a message resource. Every state change uses a compare-and-set
 * retry loop, so coroutines running at the same time don't overwrite each other's fields. Update
 * and remove look up the cart item id that loading stored for a SKU, so loading must run after the
 * item enters the cart.
 */
package app.favorite

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.delivery.UpdateItemEntity
import app.dca.model.AppBasketIndicatorEntity
import app.extensions.checkResult
import app.extensions.intOrZero
import app.mapper.Mapper
import app.eltarix.EltaRixContentEntity
import app.R
import app.ui.ext2.launchInViewModelScopeSupervised
import app.ui.text.UiText
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.CartItemOption
import com.ralralor.dca.sdk.model.product.ProductItemOption
import favorite.ui.FavoriteItemEntity
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import java.util.Date

open class FavoriteViewModel(
    private val accountManager: AccountApi,
    private val productManager: ProductService,
    private val checkoutManager: CartService,
    private val favoriteProductsMapper: Mapper<FavoriteProductsItem, FavoriteItemEntity>,
    private val basketIndicatorMapper: Mapper<Cart?, AppBasketIndicatorEntity>,
) :
    BaseViewModel() {

    companion object

    /**
     * The JvmName gives this property's getter a JVM name that differs from the getMtoOffsetX()
     * function below. showMtoInfoSheet stores its sameDayDuration argument in mtoOffsetY and its
     * nextDayDuration argument in mtoOffsetX.
     */
    @get:JvmName("mtoOffsetXValue") private var mtoOffsetX = 0.0
    @get:JvmName("mtoOffsetYValue") private var mtoOffsetY = 0.0
    /**
     * Working copy of the branch-filtered favourites. syncFavoritesWithCart replaces its entries
     * in place, and updateItemAvailability reads from it rather than from uiState.
     */
    private var favoriteProducts: MutableList<FavoriteItemEntity>? = null
    /**
     * Set by addProduct before the cart call so that findCartItemBySku can later find the added
     * line.
     */
    private var selectedSku: String? = null
    /**
     * Set by updateItemQuantity and read only when an updateCartItem result arrives. A later
     * updateItemQuantity call made before that result comes back changes which title is shown.
     */
    private var editMode: Boolean = false

    @StringRes
    private fun getTitleResId(): Int = if (editMode) {
        R.string.favorite_cart_item_edited
    } else {
        R.string.favorite_cart_item_updated
    }

    private var ready = true

    private val uiState = MutableStateFlow(FavoriteUiState())
    val uiStateFlow = uiState.asStateFlow()
    /**
     * Read once when the view model is created, so later delivery changes are not reflected. A
     * missing date stays null.
     */
    private val deliveryDateText = Session.provideDeliveryInformation()?.deliveryDate?.toString()


    /**
     * SKU to cart item id, filled only by syncFavoritesWithCart. Entries are overwritten but never
     * removed, so a SKU keeps its last id after it leaves the cart.
     */
    var cartItemIds: MutableMap<String, Long?> = mutableMapOf()
        private set

    /**
     * SKU to the cart line's options, filled alongside cartItemIds. updateItemQuantity turns these
     * back into ProductItemOption values.
     */
    private var optionListHashmap: MutableMap<String, List<CartItemOption>?> = mutableMapOf()

    /**
     * Created with no replay or buffer. If nobody is collecting, an emitted payload is dropped;
     * otherwise emit suspends until the collectors take it.
     */
    val quantityFlow = MutableSharedFlow<UpdateItemEntity?>()

    private val mutableBasketResult = MutableLiveData<DcaResult<Cart>>()
    private val basketResult: LiveData<DcaResult<Cart>> = mutableBasketResult

    init {
        // Loading starts as soon as the view model is built, so the screen does not need to ask
        // for the first list.
        getFavoriteProducts()
    }

    private fun scheduleDelivery(date: Date) {
        // Keeps the session's current delivery type and only swaps in the date and the
        // SCHEDULE_LATER mode.
        saveDeliveryInformation(
            DeliveryInformation(
                date,
                Session.provideDeliveryInformation()?.deliveryType,
                "SCHEDULE_LATER"
            )
        )
    }

    private fun saveDeliveryInformation(delivery: DeliveryInformation) {
        accountManager.setDeliveryInformation(delivery)
    }

    private fun applyLatestScheduledDate() {
        // Does nothing when the cart has no made-to-order times. The session date is kept when it
        // is strictly later, so a user choice of 14:00 beats a latest time of 12:00, but a choice
        // of 11:00 is moved up to 12:00.
        findLatestMadeToOrderDate()?.let { latestDate ->
            val selectedDate = Session.provideDeliveryInformation()?.deliveryDate
            scheduleDelivery(if (selectedDate != null && selectedDate.after(latestDate)) selectedDate else latestDate)
        }
    }

    /**
     * Returns the latest made-to-order preparation time of the current cart.
     */
    private fun findLatestMadeToOrderDate(): Date? {
        var time: Long
        // Single pass for the maximum. A null date counts as 0, and a tie keeps the earlier
        // element because the comparison is strict. For example, [10:00, 12:00, 11:00] gives
        // 12:00. A one-element list returns that element as it is, an empty list returns null, and
        // a list of only nulls returns its first null.
        getCart()?.getMadeToOrderPreparationTimes()?.run {
            val iterator = iterator()
            if (iterator.hasNext()) {
                var dateMax = iterator.next()
                if (iterator.hasNext()) {
                    time = dateMax?.time ?: 0L
                    do {
                        val date = iterator.next()
                        val time2 = date?.time ?: 0L
                        if (time < time2) {
                            dateMax = date

                            time = time2
                        }
                    } while (iterator.hasNext())
                }
                return dateMax
            }
        }
        return null
    }

    fun getBranchId() = checkoutManager.getSelectedBranch()?.id

    fun getProductOptions() = productManager.getProductOptions()

    fun removeFavoriteProducts(productIds: List<String>?) {
        launchInViewModelScopeSupervised {
            // The removed-state flags change only when the response is non-null and its result is
            // exactly true. Any other success payload leaves the UI as it was.
            checkResult(accountManager.removeFavoriteProducts(productIds)) {
                if (it != null && it.result == true) {
                    var isSuccess: Boolean
                    // Reads the current state, builds a changed copy and writes it only if no
                    // other update landed in between. If one did, compareAndSet returns false and
                    // the loop retries on the fresher state. The other state setters in this class
                    // follow the same pattern.
                    do {
                        uiState.value.let { myState ->
                            isSuccess = uiState.compareAndSet(
                                myState,
                                myState.copy(
                                    favoriteItemRemovedSuccess = true,
                                    showRemoveFavoriteSheet = false to null
                                )
                            )
                        }
                    } while (!isSuccess)
                }
            }
        }
    }

    fun removeProductFromCart(productSku: String?) {
        launchInViewModelScopeSupervised {
            // Depends on syncFavoritesWithCart having recorded this SKU. Quantity 0 asks the cart
            // service to drop the line.
            val cartItemId = cartItemIds[productSku]

            checkResult(
                checkoutManager.setCartItemQuantity(
                    cartItemId.toString(),
                    0,
                    productSku.orEmpty()
                )
            ) {
                // Reads the cart as the service reports it after the removal. If made-to-order
                // items remain, delivery is moved to their latest time. Otherwise the date is
                // cleared and the mode switches to DELIVER_NOW.
                val date = findLatestMadeToOrderDate()
                if (date != null) {
                    scheduleDelivery(date)
                } else saveDeliveryInformation(
                    DeliveryInformation(
                        null,
                        Session.provideDeliveryInformation()?.deliveryType,
                        "DELIVER_NOW"
                    )
                )

                setUiText(UiText.ResourceString(R.string.favorite_removed_from_cart))
            }
        }
    }

    fun setFavoriteProducts(favorites: MutableList<FavoriteItemEntity>?) {
        favoriteProducts = favorites
    }

    fun setReady(areReady: Boolean) {
        ready = areReady
    }

    fun setQuantityFlow(state: UpdateItemEntity?) {
        launchInViewModelScopeSupervised {
            quantityFlow.emit(state)
        }
    }

    fun setSubmitting(submitting: Boolean) {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess =
                    uiState.compareAndSet(
                        myState,
                        myState.copy(showNutritionBottomSheet = submitting)
                    )
            }
        } while (!isSuccess)
    }

    fun setPageLoading(loading: Boolean) {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess =
                    uiState.compareAndSet(
                        myState,
                        myState.copy(addToCartSuccess = loading)
                    )
            }
        } while (!isSuccess)
    }

    fun updateBasketIndicator() {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess =
                    uiState.compareAndSet(
                        myState,
                        myState.copy(basketIndicatorEntity = mapBasketIndicator())
                    )
            }
        } while (!isSuccess)
    }

    /**
     * Maps whatever cart the service currently holds, possibly null, so the indicator reflects the
     * cart at the moment of the call.
     */
    private fun mapBasketIndicator(): AppBasketIndicatorEntity {
        return basketIndicatorMapper.apply(checkoutManager.getCurrentCart())
    }

    fun updateCartItem(
        productId: String?,
        productSku: String?,
        quantity: Int?,
        options: List<ProductItemOption>?,
        productNote: String? = null,
    ) {
        launchInViewModelScopeSupervised {
            val cartItemId = cartItemIds[productSku]

            val branchId = getBranchId().toString()
            checkResult(
                checkoutManager.updateCartItem(
                    productId,
                    productSku,
                    cartItemId,
                    quantity,
                    options,
                    branchId,
                    productNote
                )
            ) {
                // The message depends on editMode as last set by updateItemQuantity: the edited
                // text when it was true, the updated text otherwise.
                setUiText(UiText.ResourceString(getTitleResId()))
            }
        }
    }

    fun setEecProductListTracker(enabled: Boolean) {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess =
                    uiState.compareAndSet(
                        myState,
                        myState.copy(eecProductListTracker = enabled)
                    )
            }
        } while (!isSuccess)
    }

    fun updateItemQuantity(selectedItem: FavoriteItemEntity?, isEditMode: Boolean = false) {
        editMode = isEditMode

        // Options are built only for items that have options and whose SKU already has an entry
        // from cart syncing. Each option value keeps only its text before the first space, so "a
        // b" becomes "a", and a null value stays null.
        val options = if (selectedItem != null && selectedItem.hasOptions) {
            optionListHashmap[selectedItem.sku]?.map { option ->
                ProductItemOption(
                    option.value?.split(" ")?.firstOrNull(),
                    option.attrId,
                    option.attrVal,
                    option.quantity,
                    option.optionSku
                )
            }
        } else {
            null
        }
        // The current quantity is sent along with the item, so the collector starts from the value
        // already in the cart.
        val payload = UpdateItemEntity(selectedItem?.quantity, options, selectedItem)

        setQuantityFlow(payload)
    }

    fun updateItemAvailability(isAvailable: Boolean, sku: String?, qty: Int?) {
        // The item is copied from the working list, with a null qty becoming 0 through intOrZero.
        // Only the matching entry in uiState items is replaced; favoriteProducts itself keeps the
        // old entry. An unknown SKU changes nothing.
        val updatedItem = favoriteProducts?.find { it.sku == sku }?.copy(
            quantity = qty.intOrZero(),
            isEnabled = isAvailable
        )
        updatedItem?.run {
            var isSuccess: Boolean
            do {
                uiState.value.let { myState ->
                    val updatedState =
                        myState.items?.map { item -> if (item.sku == sku) updatedItem else item }
                    isSuccess =
                        uiState.compareAndSet(
                            myState,
                            myState.copy(items = updatedState?.toImmutableList())
                        )
                }
            } while (!isSuccess)
        }
    }


    fun updateMtoInfoSheet(shown: Boolean, offsetY: Double = 0.0, offsetX: Double = 0.0) {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess =
                    uiState.compareAndSet(
                        myState,
                        myState.copy(showMtoInfoSheet = shown)
                    )
            }
        } while (!isSuccess)
        // The offsets are stored after the state update, so a collector reacting to
        // showMtoInfoSheet may read the previous offsets.
        mtoOffsetY = offsetY
        mtoOffsetX = offsetX
    }

    fun setNotice(entity: EltaRixContentEntity?) {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess =
                    uiState.compareAndSet(
                        myState,
                        myState.copy(nutritionEntity = entity)
                    )
            }
        } while (!isSuccess)
    }

    fun setInfoVisible(isVisible: Boolean) {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess = uiState.compareAndSet(
                    myState,
                    myState.copy(
                        uiText = UiText.ResourceString(resId = R.string.favorite_item_removed),
                        favoriteItemRemovedSuccess = isVisible
                    )
                )
            }
        } while (!isSuccess)
    }

    fun updateRemoveFavoriteSheet(shown: Boolean, uniqueKey: String? = null) {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess = uiState.compareAndSet(
                    myState,
                    myState.copy(
                        showRemoveFavoriteSheet = shown to uniqueKey
                    )
                )
            }
        } while (!isSuccess)
    }

    fun setUiText(uiText: UiText) {
        var isSuccess: Boolean
        do {
            uiState.value.let { myState ->
                isSuccess =
                    uiState.compareAndSet(
                        myState,
                        myState.copy(uiText = uiText)
                    )
            }
        } while (!isSuccess)
    }

    fun addProduct(
        productId: String?,
        sku: String?,
        quantity: Int?,
        options: List<ProductItemOption>?,
        cartItemValue: Double?,
        branchId: String?,
        productNote: String? = null,
    ) {
        launchInViewModelScopeSupervised {
            // Stored before the network call, so findCartItemBySku refers to the most recent add
            // even if that add later fails.
            selectedSku = sku
            checkResult(
                checkoutManager.addCartItem(
                    name = productId,
                    sku = sku,
                    qty = quantity,
                    options = options,
                    amount = cartItemValue,
                    branchId = branchId,
                    productNote = productNote,
                ),
            ) {
                // The order matters. The schedule is set from the new cart first, then reloading
                // re-syncs quantities and ids in its own coroutine, and then the success flag and
                // the message are posted without waiting for the reload.
                applyLatestScheduledDate()
                getFavoriteProducts()
                setPageLoading(true)
                setUiText(UiText.ResourceString(R.string.favorite_added_to_cart))
            }
        }
    }

    fun findCartItemBySku(): CartItem? {
        // Looks in the service's current cart, so it only finds the line once the cart holds the
        // added SKU.
        return getCart()?.items?.firstOrNull { it.sku == selectedSku }
    }

    fun getBrandName(): String? {
        // Takes the name of the first brand of the currently selected branch. It returns null if
        // there is no branch, no brand list or an empty one.
        return checkoutManager.observeSelectedBranch().value?.brand?.firstOrNull()?.name
    }

    fun getCart() = checkoutManager.getCurrentCart()

    fun observeBasketState() =
        checkoutManager.observeCheckoutState().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null,
        )

    fun getDeliveryDate() = deliveryDateText

    fun getFavoriteProducts() {
        launchInViewModelScopeSupervised {
            val branchId = getBranchId().toString()
            checkResult(
                accountManager.getFavoriteProducts(branchId)
            ) { productItems ->
                val mainList = productItems?.map { data ->
                    favoriteProductsMapper.apply(data)
                }

                setFavoriteProducts(
                    mainList?.filter {
                        // Keeps only favourites whose branchIdList contains the current branch id.
                        // Items with a null list are dropped.
                        it.branchIdList?.contains(getBranchId().toString()) == true
                    }?.toMutableList()
                )

                var isSuccess: Boolean
                do {
                    uiState.value.let { myState ->
                        isSuccess = uiState.compareAndSet(
                            myState,
                            myState.copy(
                                isLoading = false,
                                items = syncFavoritesWithCart()?.toImmutableList(),
                                eecProductListTracker = true
                            )
                        )
                    }
                } while (!isSuccess)
            }
        }
    }

    fun getMtoOffsetY() = mtoOffsetY

    fun getMtoOffsetX() = mtoOffsetX

    private fun syncFavoritesWithCart(): MutableList<FavoriteItemEntity>? {
        // For each cart line, the first favourite with the same SKU gets the cart quantity, and
        // its options and cart item id are recorded. For example, a line with SKU A, qty 3 and id
        // 42 sets that favourite's quantity to 3 and cartItemIds[A] to 42. Favourites not in the
        // cart keep their previous quantity.
        val basketItems = getCart()?.items
        if (basketItems != null) {
            for (basketItem in basketItems) {
                val favoriteItem = favoriteProducts?.find { it.sku == basketItem.sku }
                favoriteItem?.let { element ->
                    val updatedItem = element.copy(quantity = basketItem.qty.intOrZero())
                    // indexOf matches by equality, so the first equal entry is the one replaced.
                    val index = favoriteProducts?.indexOf(element)

                    if (index != null && index != -1) {
                        favoriteProducts?.set(index, updatedItem)
                    }

                    optionListHashmap[updatedItem.sku] = basketItem.options

                    cartItemIds[updatedItem.sku] = basketItem.id
                }
            }
        }
        return favoriteProducts
    }

    // The favourites screen calls the members above under these names.
    private var addedQuantity: Int? = null
    private var isFavorite = true

    fun loadFavoriteProducts() = getFavoriteProducts()

    fun basketIndicatorEntityState() = observeBasketState()

    /**
     * The screen collects quantity payloads under this name.
     */
    fun cartItemIdsFlow() = quantityFlow

    /** The debounced quantity of a favourite already in the cart. */
    fun addProduct(productId: String?, sku: String?, quantity: Int?, options: List<ProductItemOption>?) =
        updateCartItem(productId, sku, quantity, options)

    fun updateCartItem(selectedItem: FavoriteItemEntity?, isEditMode: Boolean = false) =
        updateItemQuantity(selectedItem, isEditMode)

    fun addToCart(
        name: String?,
        sku: String?,
        quantity: Int?,
        options: List<ProductItemOption>?,
        price: Double?,
        branchId: String?,
        imageUrl: String? = null,
    ) {
        // Remembered for getAddedQuantity before the add is sent, whether or not the add succeeds.
        // The image URL and note are not passed on.
        addedQuantity = quantity
        addProduct(name, sku, quantity, options, price, branchId)
    }

    fun getAddedQuantity(): Int = addedQuantity.intOrZero()

    fun removeFromCart(productSku: String?) = removeProductFromCart(productSku)

    fun showRemoveFavoriteSheet(shown: Boolean, sku: String? = null) = updateRemoveFavoriteSheet(shown, sku)

    /**
     * The two durations are stored in the offset fields and read back through mtoSameDayDuration
     * and mtoNextDayDuration.
     */
    fun showMtoInfoSheet(shown: Boolean, sameDayDuration: Double = 0.0, nextDayDuration: Double = 0.0) =
        updateMtoInfoSheet(shown, sameDayDuration, nextDayDuration)

    val mtoSameDayDuration: Double get() = getMtoOffsetY()

    val mtoNextDayDuration: Double get() = getMtoOffsetX()

    fun showEltaRix(shown: Boolean) = setSubmitting(shown)

    fun setNutritionEntity(entity: EltaRixContentEntity?) = setNotice(entity)

    fun getSelectedOptions() = getProductOptions()

    fun setIsFavorite(favorite: Boolean) {
        isFavorite = favorite
    }
}
