package app.checkout.cart

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductItemOption
import entity.SuggestionOptionsEntity
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.product.ProductNote
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.delivery.ApplicableCouponsEntity
import app.delivery.CartItemEntity
import app.delivery.CartPageEntity
import app.delivery.UpdateItemEntity
import app.extensions.doOnSuccess
import app.livedata.setFetching as setLoading
import app.livedata.setMapped
import app.livedata.setMappedList
import app.livedata.setResult
import app.loyalty.redeem.RedeemState
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScope
import dca.error.ErrorMapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull

import java.util.Date

/**
 * The cart screen's state: the cart and its items, suggestions, the selected branch and delivery
 * date, loyalty redemption and the checkout hand-off.
 */
open class CartViewModel(
    internal val checkoutManager: CartService,
    private val productManager: ProductService,
    private val cmsManager: CmsService,
    private val accountManager: AccountApi,
    internal val cartPageMapper: Mapper<Cart, CartPageEntity>,
    private val totalsMapper: Mapper<Totals, DcaPaymentSum.Entity>,
    private val suggestedProductMapper: Mapper<Product, DcaSuggestList.ItemEntity>,
    internal val applicableCouponsMapper: Mapper<PromotionsState, ApplicableCouponsEntity>
) : BaseViewModel() {

    var branches: Branches? = null
    var notifyFlag: Boolean? = null
    var isUpdating: Boolean = false
        private set
    var cartState: CartPageEntity? = null
    var suggestions: List<DcaSuggestList.ItemEntity>? = null
    var deliveryDate: Date? = null
    var loyaltyApplied: Boolean? = null
        private set
    var loyaltyPoints: Double? = null
        private set
    var tip: DcaTipsList.ItemEntity? = null
        private set
    var selectedItem: DcaCartList.ItemEntity? = null
    var orderNote: String? = null
    /** The branch picked in the location picker: the checkout's branch from then on (scheduleDelivery loads it). */
    var storeName: String? = null
        set(value) { field = value; value?.let { checkoutManager.setSelectedBranchId(it) } }
    var deliveryDateText: String? = null

    /**
     * Per cart item id, whether its last quantity change added (true) or removed (false); the cart
     * page's analytics read and reset it.
     */
    val itemAvailability: MutableMap<Long?, Boolean?> = LinkedHashMap()

    /**
     * The quantity sent for a cart item and the item it was sent for; set after a quantity change
     * succeeds, read by the removal analytics.
     */
    var itemsById: Pair<Int, CartItem>? = null
        private set

    var redeemState by mutableStateOf(RedeemState.Initial)
    var isJoinLoyaltySheetVisible by mutableStateOf(false)
    var redeemedPoints by mutableStateOf<Int?>(null)
        private set
    var redeemInput by mutableStateOf("")

    private val quantityFlow = MutableSharedFlow<UpdateItemEntity?>()
    private var addedSku: String? = null
    private var cartValidation: DcaResult<Boolean>? = null

    private val cartResult = MutableLiveData<DcaResult<CartPageEntity>>()
    internal val cartEvents = MutableLiveData<DcaResult<CartPageEntity>>()
    internal val removeItemResult = MutableLiveData<DcaResult<Cart>>()
    private val addItemResult = MutableLiveData<DcaResult<Cart>>()
    internal val branchDays = MutableLiveData<DcaResult<Branches>>()
    private val suggestionsResult = MutableLiveData<DcaResult<List<DcaSuggestList.ItemEntity>>>()
    private val loyaltyResult = MutableLiveData<DcaResult<User>>()
    private val profileResult = MutableLiveData<DcaResult<User>>()
    private val rewardsResult = MutableLiveData<DcaResult<List<ActiveReward>>>()
    private val loyaltyRedeemResult = MutableLiveData<DcaResult<DcaPaymentSum.Entity>>()
    private val checkoutResult = MutableLiveData<DcaResult<ProductAvailabiltyError>>()
    private val deliveryResult = MutableLiveData<DcaResult<SetAddressResponse>>()
    private val couponResult = MutableLiveData<DcaResult<Boolean>>()
    private val removeCouponResult = MutableLiveData<DcaResult<DcaPaymentSum.Entity>>()
    private val loyaltyCancelResult = MutableLiveData<DcaResult<DcaPaymentSum.Entity>>()

    val brandName: String?
        get() = checkoutManager.getSelectedBrandName()

    fun getCartResult(): LiveData<DcaResult<CartPageEntity>> = cartResult
    fun getUpdateItemResult(): LiveData<DcaResult<CartPageEntity>> = cartEvents
    fun getRemoveItemResult(): LiveData<DcaResult<Cart>> = removeItemResult
    fun getAddItemResult(): LiveData<DcaResult<Cart>> = addItemResult
    fun getBranchResult(): LiveData<DcaResult<Branches>> = branchDays
    fun getSuggestionsResult(): LiveData<DcaResult<List<DcaSuggestList.ItemEntity>>> = suggestionsResult
    fun getLoyaltyResult(): LiveData<DcaResult<User>> = loyaltyResult
    fun getProfileResult(): LiveData<DcaResult<User>> = profileResult
    fun getRewardsResult(): LiveData<DcaResult<List<ActiveReward>>> = rewardsResult
    fun getLoyaltyRedeemResult(): LiveData<DcaResult<DcaPaymentSum.Entity>> = loyaltyRedeemResult
    fun getCheckoutResult(): LiveData<DcaResult<ProductAvailabiltyError>> = checkoutResult
    fun getDeliveryResult(): LiveData<DcaResult<SetAddressResponse>> = deliveryResult

    /**
     * Each collection maps every cached cart through the cart page mapper; a null cart is skipped.
     */
    fun getCartFlow(): Flow<CartPageEntity> = CartCacheFlow(checkoutManager.observeCart().filterNotNull(), this)

    fun getApplicableCouponsFlow(): Flow<ApplicableCouponsEntity> =
        PromotionExposeFlow(checkoutManager.observePromotions(), this)

    fun observeCartItems(): Flow<CartItemEntity> = checkoutManager.observeCheckoutState()

    fun getQuantityFlow(): Flow<UpdateItemEntity?> = quantityFlow

    fun getCustomerFlow(): Flow<User> = accountManager.userFlow()

    fun getBranchesFlow(): LiveData<BranchItem> = checkoutManager.observeSelectedBranch()

    fun getSelectedBranch(): BranchItem? = checkoutManager.getSelectedBranch()

    fun fetchSelectedBranch(): BranchItem? = getSelectedBranch()

    fun setSelectedBranch(branch: BranchItem) = checkoutManager.setSelectedBranch(branch)

    fun getDeliveryType(): String = checkoutManager.getSelectedDeliveryType()

    fun fetchDeliveryType(): String? = checkoutManager.getDeliveryTitle()

    fun getCustomerName(): String? = checkoutManager.getCustomerName()

    fun getCouponCodes(): List<String> = listOfNotNull(checkoutManager.getCouponCode())

    fun isLoyaltyRedeemAvailable(): Boolean = checkoutManager.getLoyaltyMonetaryAmount() > 0

    fun findItemBySku(sku: String?): DcaCartList.ItemEntity? = cartState?.cartList?.find { it.sku == sku }

    fun getProductOptions(): List<ProductItemOption>? = productManager.getProductOptions()

    fun getProductNotes(): List<ProductNote>? = checkoutManager.getProductNotes()

    fun getCartSkus(): Set<String> = checkoutManager.getSkus()

    fun getJoinLoyaltyConfig(): List<CmsConfigModal>? = cmsManager.getCmsConfigList()

    fun getRedeemableAmount(): Double = checkoutManager.getLoyaltyMonetaryAmount()

    fun getEarnedPoints(): Int? = checkoutManager.getPointsToBeEarned().toIntOrNull()

    fun mapCart(cart: Cart?): CartPageEntity? = cart?.let { cartPageMapper.apply(it) }

    /**
     * The sum of the items' calorie values, or null when no item carries one.
     */
    fun calculateTotal(cartList: List<DcaCartList.ItemEntity>?): String? =
        cartList?.mapNotNull { it.calorie?.value?.toDoubleOrNull()?.times(it.quantity ?: 1) }
            ?.takeIf { it.isNotEmpty() }?.sum()?.toInt()?.toString()

    /**
     * Loads the cart; on success CartStateUpdate reads it. A failed fetch is posted unchanged.
     */
    fun loadCart() {
        launchInViewModelScope {
            cartResult.setLoading().setMapped(CartLoadLambda(this@CartViewModel)(this).doOnSuccess(CartStateUpdate(this@CartViewModel)), cartPageMapper)
        }
    }

    fun refresh() {
        checkoutManager.refreshCart()
        loadCart()
    }

    fun loadTip() {
        tip = checkoutManager.getTipsList()
    }

    fun loadPromotions() {
        launchInViewModelScope { checkoutManager.getPromotions() }
    }

    fun loadSuggestions(area: SuggestedProductArea?) {
        launchInViewModelScope {
            val liveData = suggestionsResult.setLoading()
            val result = productManager.getSuggestedProducts(area, null, checkoutManager.getBranchId(), true)
            liveData.setMappedList(result.doOnSuccess { suggestions = it.map(suggestedProductMapper::apply) }, suggestedProductMapper)
        }
    }

    fun loadLoyalty() {
        launchInViewModelScope { accountManager.getLoyaltyCustomer() }
    }

    fun loadProfile() {
        launchInViewModelScope {
            profileResult.setLoading().setResult(accountManager.getUser())
        }
    }

    /**
     * The checkout manager's result, failure included, is posted unchanged.
     */
    fun loadRewardCount() {
        launchInViewModelScope {
            rewardsResult.setLoading().setResult(ActiveRewardsLambda(this@CartViewModel)(this))
        }
    }

    /**
     * Loads the cart's branch; after a cart update that returns a cart.
     */
    fun scheduleDelivery() {
        launchInViewModelScope(BranchByIdLoad(checkoutManager.getBranchId(), this))
    }

    /**
     * Selects the first of the loaded branches, which updates the selected-branch flow.
     */
    fun refreshAddress() {
        branches?.items?.firstOrNull()?.let { checkoutManager.setSelectedBranch(it) }
    }

    fun emitQuantityChange(update: UpdateItemEntity?) {
        launchInViewModelScope { quantityFlow.emit(update) }
    }

    /**
     * Sets an item's quantity; the sku goes with the request. On success the item and quantity are
     * kept for the removal analytics and the checkout is synced.
     */
    fun updateQuantity(id: String?, quantity: Int?, sku: String?) {
        launchInViewModelScope(RemoveCartItemLoad(id, quantity, this, sku.orEmpty()))
    }

    /**
     * Updates a cart item's quantity, options and note; a failure is posted without a request when
     * the id, quantity or sku is missing.
     */
    fun addCartItem(
        title: String?,
        sku: String?,
        cartId: Long?,
        quantity: Int?,
        cartItems: List<DcaCartList.Choice>?,
        note: String?
    ) {
        launchInViewModelScope {
            isUpdating = true
            UpdateCartItemCoroutine(cartId, quantity, sku, title, this@CartViewModel, cartItems.orEmpty(), note)(this)
            isUpdating = false
        }
    }

    /**
     * Adds a product from the product screen; on success the checkout is synced.
     */
    fun addProduct(name: String?, sku: String?, quantity: Int?, options: List<ProductItemOption>, price: Double?, note: String?) {
        addedSku = sku
        launchInViewModelScope {
            val liveData = addItemResult.setLoading()
            liveData.setResult(
                checkoutManager.addCartItem(name, sku, quantity, options, price, checkoutManager.getBranchId(), note)
                    .doOnSuccess(AddProductCartLambda(this@CartViewModel))
            )
        }
    }

    /**
     * Adds a suggested product; on success the cart is reloaded.
     */
    fun addToCart(name: String?, sku: String?, quantity: Int?, options: List<ProductItemOption>, price: Double?, note: String?, image: String? = null) {
        addedSku = sku
        launchInViewModelScope {
            val liveData = addItemResult.setLoading()
            liveData.setResult(
                checkoutManager.addCartItem(name, sku, quantity, options, price, checkoutManager.getBranchId(), note, image)
                    .doOnSuccess(AddProductRefreshLambda(this@CartViewModel))
            )
        }
    }

    fun savePreference(sku: String?, note: String?) {
        if (sku != null) checkoutManager.saveValue(sku, note.orEmpty())
    }

    fun removeProductNote(sku: String?) = checkoutManager.removeSkuNote(sku)

    /**
     * The item of the last added sku in the given cart.
     */
    fun findCartItemBySku(cart: Cart): CartItem? = cart.items?.firstOrNull { it.sku == addedSku }

    fun savePreference(deliveryTime: String?) = checkoutManager.updateDeliveryTime(deliveryTime)

    fun setLoyaltyState(state: RedeemState, points: Double?) {
        redeemState = state
        redeemedPoints = points?.toInt()
    }

    /**
     * Adds a suggestion that is not in the cart yet, with its quantity and options.
     */
    fun openProductOptions(entity: SuggestionOptionsEntity) {
        val suggestion = entity.suggestion
        addToCart(suggestion?.title, suggestion?.sku, entity.quantity, toProductOptionsOf(entity.options.orEmpty()), suggestion?.price, null, suggestion?.thumbnail)
    }

    fun saveDeliveryInformation(deliveryInformation: DeliveryInformation?) =
        Session.setDeliveryInformation(deliveryInformation)

    fun setLoyaltyConsent(consent: Boolean) {
        loyaltyApplied = consent
    }

    // The pieces beside this class (CartStateUpdate, RemoveCartItemStep, UpdateCartItemCoroutine...) call these members under these names
    fun setLoyaltyApplied(applied: Boolean?) { loyaltyApplied = applied }
    fun setLoyaltyPoints(points: Double?) { loyaltyPoints = points }
    fun setItemsById(item: Pair<Int, CartItem>) { itemsById = item }
    fun busy(visible: Boolean) { isJoinLoyaltySheetVisible = visible }
    internal val getErrorMapper: ErrorMapper get() = errorMapper

    /**
     * Checks the cart against the backend (GET v1/cart/validate); isCheckoutAllowed reads what it
     * leaves.
     */
    fun validateCart() {
        launchInViewModelScope { cartValidation = checkoutManager.validateCart() }
    }

    /**
     * False once the last validation failed; before any answer the availability check that
     * proceedToCheckout runs decides.
     */
    fun isCheckoutAllowed(): Boolean = cartValidation !is DcaResult.Fail

    fun isPaymentAllowed(total: Double, paymentMethod: String?): Boolean =
        checkoutManager.isPaymentMethodAllowed(total, paymentMethod)

    /**
     * The amount still missing to the minimum order for the given total.
     */
    fun convertPoints(total: Double): Double = checkoutManager.calculateDiscount(total)

    /**
     * Checks that every cart product is still available before checkout.
     */
    fun proceedToCheckout() {
        launchInViewModelScope {
            checkoutResult.setLoading().setResult(checkoutManager.checkProductAvailability())
        }
    }

    /**
     * Redeems the entered points; on success the state moves to Redeemed.
     */
    fun getCouponResult(): LiveData<DcaResult<Boolean>> = couponResult
    fun getRemoveCouponResult(): LiveData<DcaResult<DcaPaymentSum.Entity>> = removeCouponResult
    fun getLoyaltyCancelResult(): LiveData<DcaResult<DcaPaymentSum.Entity>> = loyaltyCancelResult

    fun deleteCoupon() {
        launchInViewModelScope { removeCouponResult.setLoading().setMapped(checkoutManager.deleteCoupon(), totalsMapper) }
    }

    fun cancelRedemption() {
        launchInViewModelScope {
            loyaltyCancelResult.setLoading().setMapped(checkoutManager.removeLoyaltyPoints().doOnSuccess {
                redeemedPoints = null
                redeemState = RedeemState.Initial
            }, totalsMapper)
        }
    }

    fun redeemPoints(points: String?) {
        launchInViewModelScope {
            val liveData = loyaltyRedeemResult.setLoading()
            liveData.setMapped(checkoutManager.applyLoyaltyPoints(points).doOnSuccess {
                redeemedPoints = points?.toIntOrNull()
                redeemState = RedeemState.Redeemed
            }, totalsMapper)
        }
    }

    internal fun findItemByIdOf(id: String): CartItem? =
        checkoutManager.getCurrentCart()?.items?.find { it.id?.toString() == id }

    internal fun toProductOptionsOf(choices: List<DcaCartList.Choice>): List<ProductItemOption> =
        choices.map { ProductItemOption(it.label, it.id, it.attrValue, it.quantity, it.optionSku) }

    internal suspend fun runSyncCheckout() {
        checkoutManager.getCheckoutStatus()
    }
}
