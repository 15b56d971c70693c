/*
 * Serves the checkout screens' data: each network call goes through executeApiCall against
 * CartApi, and success or error handlers then copy the result into local caches and flows. The
 * cart is held twice, in cartCacheDataSource for synchronous reads and in cartState for observers,
 * and setCart, clearCart and clearCartState keep the two in step. Error parsers choose a DcaError
 * subtype by HTTP status, so a 409 or 422 reply can carry a cart that the error handlers write
 * back. Coupon, reward, loyalty point and tip changes refetch the cart afterwards, and getCart and
 * useStoreCredit take turns on the cartLoad mutex.
 */
package app.account3

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.checkout3.AccountInfoApi
import app.checkout3.CartCacheApi
import app.checkout3.CheckoutView
import app.checkout3.ContactDetailsApi
import app.checkout3.ErrorAwareBase
import app.checkout3.PaymentRequiredApi
import app.checkout3.PromotionsApi
import app.checkout3.StoreCreditApi
import app.checkout3.TipsApi
import app.commerce.executeApiCall
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.extensions.toBooleanResult
import app.network.api.CartApi
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.OrderVerify
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.checkout.PlaceOrder
import com.ralralor.dca.sdk.model.checkout.PlaceOrderParameter
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.checkout.StoreCredit
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import com.ralralor.dca.sdk.model.checkout.VerifyIyzico
import com.ralralor.dca.sdk.model.checkout.VerifyPayfort
import com.ralralor.dca.sdk.model.product.Category
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductNote
import com.ralralor.dca.sdk.model.request.checkout.AddCartItemRequest
import com.ralralor.dca.sdk.model.request.checkout.AddCouponCodeRequest
import com.ralralor.dca.sdk.model.request.checkout.Address
import com.ralralor.dca.sdk.model.request.checkout.GetPreviousOrdersRequest
import com.ralralor.dca.sdk.model.request.checkout.PlaceOrderRequest
import com.ralralor.dca.sdk.model.request.checkout.PromotionRequest
import com.ralralor.dca.sdk.model.request.checkout.ReplaceOrderRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchBrandRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchCategoryRequest
import com.ralralor.dca.sdk.model.request.checkout.SetAddressRequest
import com.ralralor.dca.sdk.model.request.checkout.SetStoreCreditRequest
import com.ralralor.dca.sdk.model.request.checkout.SortBranchBy
import com.ralralor.dca.sdk.model.request.checkout.TipsRequest
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import com.ralralor.dca.sdk.model.request.checkout.UseLoyaltyPointsRequest
import com.ralralor.dca.sdk.model.request.checkout.UseRewardRequest
import com.ralralor.dca.sdk.model.request.checkout.VerifyIyzicoRequest
import com.ralralor.dca.sdk.model.request.checkout.VerifyPayfortRequest
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList
import config.CheckoutConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response
import app.di.ServiceModule
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartArgs
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.checkout.Totals
import org.json.JSONObject
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.checkout3.CheckoutApi
import app.delivery.CartItemEntity
import app.ui.ext.orZero
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.squareup.moshi.Moshi

/**
 * Every store the repository reads or writes comes in through the constructor. KoinComponent lets
 * getDeviceId fetch a Context through get(), so Koin must be started with a Context bound before
 * that call. errorFactory, used by getTotals and getBranchWarnings, is not declared in this class
 * and comes from a supertype.
 */
class CheckoutRepositoryImpl(
    private val checkoutServices: CartApi,
    private val defaultLocalDataSource: CheckoutView,
    private val branchCacheDataSource: AccountInfoApi,
    private val cartCacheDataSource: CartCacheApi,
    private val storeCreditCacheDataSource: StoreCreditApi,
    private val tipCacheDataSource: TipsApi,
    private val promotionsExposeDataSource: PromotionsApi,
    private val paymentRequiredCacheDataSource: PaymentRequiredApi,
    private val contactDetailsCacheDataSource: ContactDetailsApi
) : ErrorAwareBase(), CheckoutApi, KoinComponent {

    /**
     * Read from the cache once, when the repository is built. Null stands for no cart, and
     * observeCart filters it out, so after a clear its collectors keep the last cart they saw.
     * Because this is a StateFlow, writing a cart equal to the current one emits nothing.
     */
    private val cartState = MutableStateFlow(cartCacheDataSource.getCart())
    /**
     * Basket summary for observers. It is written only through setStoreConfig and set to null by
     * clearCartState. It starts null, so observeCartItemState stays silent until the first write.
     */
    private val cartItemState = MutableStateFlow<CartItemEntity?>(null)
    /**
     * Starts as not loading, with whatever promotions are cached. setPromotionsLoadingAccess and
     * updatePromotions each copy the current value, so either field can change without losing the
     * other.
     */
    private val promotionsState = MutableStateFlow(PromotionsState(false, promotionsExposeDataSource.getPromotions()))
    /**
     * Stays null until setCheckoutConfig is called, so observeCheckoutConfig collectors wait for
     * that first call.
     */
    private val checkoutConfig = MutableStateFlow<CheckoutConfig?>(null)
    /**
     * Holds no value until setBranch posts one. getBranch reads the cache instead, so the two can
     * differ: for example, setBranch(null) clears the cache but posts nothing here.
     */
    private val branch = MutableLiveData<BranchItem>()
    private var cartId: String? = null
    // One cart load at a time, each answer cached before the next is asked for: a load that the backend answered before a
    // change (points redeemed) could otherwise land after the reload that follows the change, and the cart shown go back
    private val cartLoad = Mutex()

    /**
     * On the JVM a property named promotions would get the getter getPromotions(), the same
     * signature as the getPromotions() override below. The JvmName gives this getter another name
     * so the two do not clash. Each read goes to the data source, so it always reflects the
     * current cache.
     */
    @get:JvmName("cachedPromotions")
    private val promotions: List<PromotionExpose>?
        get() = promotionsExposeDataSource.getPromotions()

    override fun observeBranch(): LiveData<BranchItem> = branch

    override fun getBranch(): BranchItem? = branchCacheDataSource.getSelectedBranch()

    override suspend fun getBranchItem(branchId: String): DcaResult<BranchItem> = executeApiCall {
        checkoutServices.getBranch(branchId)
    }

    override suspend fun getBranches(
        offset: Int,
        limit: Int,
        filters: List<FilterBy>,
        sort: List<SortBranchBy>
    ): DcaResult<Branches> = executeApiCall {
        // SearchBranchRequest takes limit before offset, the reverse of this method's parameter
        // order. On success the nearest returned branch becomes the session's default location.
        checkoutServices.searchBranches(SearchBranchRequest(limit, offset, filters, sort))
    }.doOnSuccess { nearestBranchLocationHandler(it) }

    override suspend fun getBrands(
        offset: Int,
        limit: Int,
        filters: List<FilterBy>,
        sort: List<SortBranchBy>
    ): DcaResult<Brands> = executeApiCall {
        // Uses the same request shape as getBranches, limit first, but has no location side
        // effect.
        checkoutServices.searchBrands(SearchBrandRequest(limit, offset, filters, sort))
    }

    override fun setBranch(branchItem: BranchItem?) {
        // A null branch clears the whole cached account info, not only the branch, and posts
        // nothing to observeBranch.
        if (branchItem == null) {
            branchCacheDataSource.clearAccountInfo()
        } else {
            branchCacheDataSource.setSelectedBranch(branchItem)
            // The branch that observers already hold is not posted again (the cart sets the branch it observes)
            if (branch.value != branchItem) branch.postValue(branchItem)
        }
    }

    override fun isGuest(): Boolean? = defaultLocalDataSource.isGuestCheckout()

    override fun getCartToken(): String = defaultLocalDataSource.provideSessionKey()

    override fun isStoreCreditUsed(): Boolean? = storeCreditCacheDataSource.getStoreCredit()

    override fun clearStoreCredit() = storeCreditCacheDataSource.clearStoreCredit()

    override fun setStoreCreditUsed(isUsed: Boolean) = storeCreditCacheDataSource.setStoreCredit(isUsed)

    override fun isPaymentRequired(): Boolean? = paymentRequiredCacheDataSource.isPaymentRequired()

    /**
     * ANDROID_ID can come back null, which orEmpty turns into an empty string. The Context is
     * looked up through Koin on every call.
     */
    override fun getDeviceId(): String =
        Settings.Secure.getString(get<Context>().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    override fun setGuest(isGuest: Boolean) = defaultLocalDataSource.setGuestMode(isGuest)

    override fun getGuestInformation(): GuestInformation? = defaultLocalDataSource.getGuestInformation()

    override fun setGuestInformation(guestInformation: GuestInformation?) =
        defaultLocalDataSource.setGuestInformation(guestInformation)

    override fun setPhone(phone: String) {
        // Does nothing when no guest information is stored; otherwise only the phone number
        // changes in the stored copy.
        getGuestInformation()?.let { setGuestInformation(it.copy(phoneNumber = phone)) }
    }

    override fun clearGuestInformation() = defaultLocalDataSource.setGuestInformation(null)

    override fun setContactDetailsSelection(selectedContactDetails: DcaContactDetails.Entity?) =
        contactDetailsCacheDataSource.setContactDetails(selectedContactDetails)

    /**
     * A null city, countryId or identifier becomes an empty string, while the other text fields
     * are sent as given. Example: if needCutlery is null and the stored guest information says
     * false, false is sent; with no guest information stored, true is sent.
     */
    override suspend fun setAddress(
        firstName: String?,
        lastName: String?,
        phone: String?,
        mail: String?,
        building: String?,
        city: String?,
        countryId: String?,
        postCode: String?,
        street: String?,
        note: String?,
        area: String?,
        coordinates: Coordinates,
        identifier: String?,
        carPlate: String?,
        needCutlery: Boolean?,
        contactlessDelivery: Boolean?,
        shipmentMethod: String?
    ): DcaResult<SetAddressResponse> {
        // As in AccountRepositoryImpl, missing flags fall back to the guest information, then to true.
        val address = Address(
            firstName, lastName, phone, mail, building, city.orEmpty(), countryId.orEmpty(), postCode, street, note,
            area, coordinates, identifier.orEmpty(), carPlate,
            needCutlery ?: getGuestInformation()?.needCutlery ?: true,
            contactlessDelivery ?: getGuestInformation()?.contactlessDelivery ?: true,
        )
        // shipmentMethod is sent beside the address rather than inside it. SetAddressHandler and
        // SetAddressErrorHandler are each built around this repository and run after the reply.
        return executeApiCall { checkoutServices.setCartAddress(SetAddressRequest(address, shipmentMethod)) }
            .doOnSuccess { SetAddressHandler(this)(it) }
            .doOnError { SetAddressErrorHandler(this)(it) }
    }

    /**
     * Never returns null: when nothing is cached, a fresh default Entity is returned without being
     * stored.
     */
    override fun getContactDetails(): DcaContactDetails.Entity = contactDetailsCacheDataSource.getContactDetails() ?: DcaContactDetails.Entity()

    /**
     * The handlers run while the lock is held, so the cache write finishes before the next getCart
     * can start. Mutex is not reentrant, so anything run inside the lock must not call getCart
     * again, or it would suspend forever.
     */
    override suspend fun getCart(): DcaResult<Cart> = cartLoad.withLock { executeApiCall { checkoutServices.getCart() }
        .doOnSuccess(GetCartHandler(this))
        .doOnError(GetCartErrorHandler(this)) }

    override suspend fun getCartItem(id: String): DcaResult<GetCartItemResponse> = executeApiCall {
        checkoutServices.getCartItem(id)
    }

    override fun clearCart() {
        // Unlike clearCartState, this leaves cartItemState as it is.
        cartCacheDataSource.clearCart()
        cartState.value = null
    }

    override suspend fun clearCartItems(): DcaResult<Boolean> =
        executeApiCall { checkoutServices.clearCartItems() }.doOnSuccess { clearCart(); clearCartState() }.toBooleanResult()

    override fun observeCart(): Flow<Cart> = cartState.filterNotNull()

    override fun observeCartItemState(): Flow<CartItemEntity> = cartItemState.filterNotNull()

    /**
     * Replaces the basket summary as a whole. Passing null empties the state, but
     * observeCartItemState does not emit that null.
     */
    override fun setCartItemState(cartItemEntity: CartItemEntity?) = setStoreConfig(cartItemEntity)

    /**
     * A quantity of zero deletes the item.
     */
    override suspend fun updateCartItem(id: String, quantity: Int, sku: String?): DcaResult<Cart> =
        if (quantity == 0) {
            // Delete errors decode through ProductErrorParser. RemoveCartItemHandler treats the
            // reply as a removal, so a null cart clears the cache.
            executeApiCall(ProductErrorParser::invoke) { checkoutServices.deleteCartItem(id) }
                .doOnSuccess(RemoveCartItemHandler(this))
                .doOnError { RemoveCartItemContinuation(this)(it) }
        } else {
            // An id that is not a whole number becomes a null id in the request. Any nonzero
            // quantity, negative included, takes this update path.
            updateSingleCartItem(UpdateCartItemRequest(null, sku, id.toLongOrNull(), quantity, null, null, null))
        }

    /**
     * The whole list goes in one call. On success the basket summary is written before the cart;
     * on error only a CartArgs payload, the 409 case, updates the cache.
     */
    override suspend fun updateCartItems(cartItems: List<UpdateCartItemRequest>): DcaResult<Cart> =
        executeApiCall(ProductErrorParser::invoke) { checkoutServices.addMultipleCartItems(cartItems) }
            .doOnSuccess { addMultipleItemsCartHandler(it) }
            .doOnError { addMultipleItemsErrorHandler(it) }

    /**
     * A null cart in the reply leaves the cached cart in place. On a 409 or 422 error, the cart
     * inside the error payload is cached instead.
     */
    override suspend fun updateSingleCartItem(updateCartItemRequest: UpdateCartItemRequest): DcaResult<Cart> =
        executeApiCall(ProductErrorParser::invoke) { checkoutServices.updateCartItem(updateCartItemRequest) }
            .doOnSuccess { updateCartCache(it) }
            .doOnError(UpdateCartItemErrorHandler(this))

    override fun setCart(cart: Cart?) {
        // The only setter that can both store and clear: null clears the cache, anything else is
        // stored, and in both cases cartState follows.
        if (cart == null) cartCacheDataSource.clearCart() else cartCacheDataSource.setCart(cart)
        cartState.value = cart
    }

    override fun clearCartState() {
        // Leaves the cached cart untouched, so getCurrentCart still returns it while observers
        // receive nothing new.
        cartState.value = null
        cartItemState.value = null
    }

    /**
     * The tip is sent as an option id and a value. Success refetches the cart and ignores that
     * refetch's result. An error holding CartArgs puts its cart in the cache. The caller gets the
     * tip call's own result.
     */
    override suspend fun setOptionValue(optionId: Int?, value: Double?): DcaResult<Boolean> =
        executeApiCall { checkoutServices.setTips(TipsRequest(optionId, value)) }
            .doOnSuccess { getCart() }
            .doOnError { addTipErrorHandler(it) }

    // Under the cart loads' lock: a load answered before the switch could otherwise be cached after it, and the cart lose the credit
    override suspend fun useStoreCredit(useStoreCredit: Boolean): DcaResult<UseStoreCredit> = cartLoad.withLock {
        // The local flag is stored only after the server accepts the change, and
        // StoreCreditHandler runs after it. Both run inside the lock, so neither may call getCart.
        // A 400 reply decodes as PromotionStoreCreditError through ApiErrorParser.
        executeApiCall(ApiErrorParser::invoke) { checkoutServices.useStoreCredit(SetStoreCreditRequest(useStoreCredit)) }
            .doOnSuccess {
                storeCreditCacheDataSource.setStoreCredit(useStoreCredit)
                StoreCreditHandler(this)(it)
            }
            .doOnError { SetStoreCreditContinuation(this)(it) } }

    override fun setLanguage(language: String) = defaultLocalDataSource.showErrorMessage(language)

    /**
     * On success AddCartItemHandler replaces the cart even with null, unlike updateSingleCartItem,
     * and records the first item's branch id. A 409 or 422 error caches the cart from its payload.
     */
    override suspend fun addCartItem(addCartItemRequest: AddCartItemRequest): DcaResult<Cart> =
        executeApiCall(ProductErrorParser::invoke) { checkoutServices.addCartItem(addCartItemRequest) }
            .doOnSuccess(AddCartItemHandler(this))
            .doOnError(AddCartItemErrorHandler(this))

    /**
     * CartApi has no totals call: the totals are those of the fetched cart.
     */
    override suspend fun getTotals(): DcaResult<Totals> = when (val result = getCart()) {
        is DcaResult.Success -> DcaResult.Success(Totals(result.data?.paymentSummaries))
        is DcaResult.Fail -> result
        else -> DcaResult.Fail(errorFactory.createUnknownError())
    }

    /**
     * The totals once the cart's coupon is removed (DELETE v1/cart/coupon): the offers, promotion detail and
     * discounts & rewards screens remove a coupon through it (CartService.refreshTotals).
     */
    override suspend fun getCartTotals(): DcaResult<Totals> = removeCoupon()

    override suspend fun getCategories(filters: List<FilterBy>): DcaResult<List<Category>> = executeApiCall {
        checkoutServices.searchCategories(SearchCategoryRequest(filters))
    }

    override fun getPaymentMethods(): List<PaymentMethod>? = defaultLocalDataSource.getPaymentMethods()

    override fun setPaymentMethod(value: PaymentMethod?) = defaultLocalDataSource.setSelectedPaymentMethod(value)

    override fun getDefaultPaymentMethod(): PaymentMethod? = defaultLocalDataSource.getDefaultPaymentMethod()

    override fun setDefaultPaymentMethod(paymentMethod: PaymentMethod) =
        defaultLocalDataSource.updatePaymentMethod(paymentMethod)

    override fun getSelectedPaymentMethod(): PaymentMethod? = defaultLocalDataSource.getSelectedPaymentMethod()

    override suspend fun getOrderProducts(orderId: String, branchId: String): DcaResult<List<Product>> =
        executeApiCall { checkoutServices.getPreviousOrderItems(orderId, GetPreviousOrdersRequest(branchId)) }

    /**
     * Cached promotions are returned unless an update is forced or none are cached.
     */
    override suspend fun getPromotionExposes(
        forceUpdate: Boolean?,
        filters: List<FilterBy>
    ): DcaResult<List<PromotionExpose>> {
        val cached = promotions
        // An empty cached list still counts as cached, so it is returned without a fetch.
        // forceUpdate null is treated like false.
        if (forceUpdate != true && cached != null) return DcaResult.Success(cached)
        // The loading flag is raised only when a fetch actually happens; getPromotionsHandler and
        // getPromotionsErrorHandler both lower it again.
        setPromotionsLoadingAccess(true)
        return executeApiCall { checkoutServices.getPromotions(PromotionRequest(filters)) }
            .doOnSuccess { getPromotionsHandler(it) }
            .doOnError { getPromotionsErrorHandler(it) }
    }

    /**
     * Nothing is written locally on success. Only failures reach PlaceOrderErrorHandler, after
     * PlaceOrderErrorParser.parseError has decoded the body.
     */
    override suspend fun placeOrder(identifier: String, parameter: PlaceOrderParameter): DcaResult<PlaceOrder> =
        executeApiCall(PlaceOrderErrorParser::parseError) {
            checkoutServices.placeOrder(PlaceOrderRequest(identifier, parameter))
        }.doOnError { PlaceOrderErrorHandler(this)(it) }

    /**
     * The account id from the branch cache is sent with the request. The returned cart replaces
     * the cached one and sets the basket summary.
     */
    override suspend fun reorder(orderId: String): DcaResult<Cart> = executeApiCall {
        checkoutServices.replaceOrder(orderId, ReplaceOrderRequest(branchCacheDataSource.getAccountId()))
    }.doOnSuccess { replaceOrderCartHandler(it) }

    /**
     * The query string is sent to the server as received. A 302 reply decodes to the separate
     * error type that VerifyErrorParser picks for that status.
     */
    override suspend fun verifyPayfort(query: String): DcaResult<VerifyPayfort> =
        executeApiCall(VerifyErrorParser::invoke) { checkoutServices.verifyPayfortPayment(VerifyPayfortRequest(query)) }

    override suspend fun verifyIyzico(
        conversationId: String,
        paymentId: String,
        conversationData: String
    ): DcaResult<VerifyIyzico> = executeApiCall {
        checkoutServices.verifyIyzicoPayment(VerifyIyzicoRequest(conversationId, paymentId, conversationData))
    }

    /**
     * Error decoding is left to VerifyErrorParser2.parseError, and nothing is cached.
     */
    override suspend fun verifyOrder(): DcaResult<OrderVerify> =
        executeApiCall(VerifyErrorParser2::parseError) { checkoutServices.verifyPlaceOrder() }

    override fun setCouponCode(couponCode: String?) = defaultLocalDataSource.setPromoCode(couponCode)

    /**
     * On success the cart is refetched and that refetch's result is ignored; the caller gets the
     * coupon reply itself. setCouponCode above only stores a code locally and sends nothing.
     */
    override suspend fun applyCoupon(couponCode: String): DcaResult<AddCoupon> =
        executeApiCall { checkoutServices.addCoupon(AddCouponCodeRequest(couponCode)) }
            .doOnSuccess(AddCouponRefresh(this))

    /**
     * Returns an empty string when no order number is stored.
     */
    override fun getOrderId(): String = defaultLocalDataSource.getOrderNumber().orEmpty()

    /**
     * On success the cache changes only when the reply's status is false. On error, a CartArgs or
     * ProductAvailabiltyError payload supplies the cart.
     */
    override suspend fun getProductAvailability(): DcaResult<ProductAvailabiltyError> =
        executeApiCall(ProductErrorParser::invoke) { checkoutServices.validateCart() }
            .doOnSuccess { validateCartProductErrorHandler(it) }
            .doOnError { validateCartErrorHandler(it) }

    /**
     * Empties the cart (DELETE v1/cart/item), as its callers' clearBasket does before a branch or store change.
     */
    override suspend fun getUnavailableProducts(): DcaResult<Response<Unit>> =
        executeApiCall { checkoutServices.clearCartItems() }.doOnSuccess { clearCart(); clearCartState() }

    /**
     * CartApi declares no call for this, so it always fails.
     */
    override suspend fun getBranchWarnings(): DcaResult<Response<Unit>> =
        DcaResult.Fail(errorFactory.createUnknownError())

    /**
     * Sends the reward keys with the optional version, then refetches the cart. The reward reply
     * is returned unchanged.
     */
    override suspend fun getLoyaltyReward(keys: List<String>, version: Int?): DcaResult<LoyaltyReward> =
        executeApiCall { checkoutServices.useReward(UseRewardRequest(keys), version) }.doOnSuccess(RemoveDiscountRefresh(this))

    /**
     * Takes the rewards off the cart (remove-rewards: CartService.removeDiscountAndReward), then fetches the cart.
     */
    override suspend fun getLoyaltyRewardCached(keys: List<String>, version: Int?): DcaResult<LoyaltyReward> =
        executeApiCall { checkoutServices.removeReward(UseRewardRequest(keys), version) }.doOnSuccess(RemoveDiscountRefresh(this))

    /**
     * Points are sent as a string. A 400 error decodes to UseLoyaltyPointsError. Success refetches
     * the cart, but the caller gets the totals returned by this call.
     */
    override suspend fun redeemLoyaltyPoints(points: String): DcaResult<Totals> =
        executeApiCall(LoyaltyPointsErrorParser::invoke) { checkoutServices.useLoyaltyPoints(UseLoyaltyPointsRequest(points)) }
            .doOnSuccess(UseLoyaltyPointsRefresh(this))

    /**
     * Kotlin's == is null-safe, so an id of null matches a promotion whose id is null. Example: id
     * 7 with cached ids [3, 7] returns the second promotion. With nothing cached, the result is
     * null.
     */
    override fun getPromotion(id: Int?): PromotionExpose? = promotions?.find { it.id == id }

    override fun getPromotions(): List<PromotionExpose>? = promotions

    override fun observePromotions(): Flow<PromotionsState> = promotionsState

    override fun resetCartPromotions() {
        // Clears both the cache and the state, and resets isLoading to false even while a fetch is
        // running.
        promotionsExposeDataSource.setPromotions(null)
        promotionsState.value = PromotionsState(false, null)
    }

    override fun getTip(): DcaTipsList.ItemEntity? = tipCacheDataSource.getTip()

    override fun setTip(item: DcaTipsList.ItemEntity?) = tipCacheDataSource.setTip(item)

    override fun clearTip() = tipCacheDataSource.clearTip()

    override suspend fun getDiscountsAndRewards(): DcaResult<List<DiscountAndReward>> =
        executeApiCall { checkoutServices.getLoyaltyRewards() }

    override suspend fun getActiveRewards(): DcaResult<List<ActiveReward>> =
        executeApiCall { checkoutServices.getActiveRewards() }

    override fun getProductNotes(): List<ProductNote> = defaultLocalDataSource.getProductNotes().orEmpty()

    override fun setProductNotes(productNotes: List<ProductNote>?) = defaultLocalDataSource.setProductNotes(productNotes)

    /**
     * A removal may leave no cart; other updates keep the cached cart when none comes back.
     */
    override fun updateCartCache(cart: Cart?, isRemove: Boolean?) {
        // Traced cases: (null, null) and (null, false) change nothing; (null, true) clears the
        // cache and the state; a non-null cart is stored whatever isRemove is. Calls that pass
        // only the cart use the default for isRemove declared on the interface.
        if (cart != null || isRemove == true) setCart(cart)
    }

    private fun clearCartIfEmpty(cart: Cart?) {
        // A null cart, a null item list and an empty item list all clear the cache and cartState.
        if (cart?.items.isNullOrEmpty()) clearCart()
    }

    override fun setItemQuantity(sku: String, itemQuantity: Int) {
        // cartTotalPrice comes from the cached cart and is null when no cart is cached; the other
        // CartItemEntity fields keep their defaults.
        setStoreConfig(CartItemEntity(sku = sku, quantity = itemQuantity, cartTotalPrice = getCurrentCart()?.grandTotal()))
    }

    private fun setStoreConfig(cartItemEntity: CartItemEntity?) {
        // Every write to cartItemState goes through here.
        cartItemState.value = cartItemEntity
    }

    override fun setCheckoutConfig(checkoutConfig: CheckoutConfig) {
        this.checkoutConfig.value = checkoutConfig
    }

    override fun observeCheckoutConfig(): Flow<CheckoutConfig> = checkoutConfig.filterNotNull()

    override fun setCartId(cartId: String) {
        this.cartId = cartId
    }

    override suspend fun getStoreCredit(
        scope: String,
        utcOffset: String,
        page: Int?,
        pageSize: Int?
    ): DcaResult<StoreCredit> = executeApiCall { checkoutServices.getStoreCredit(scope, utcOffset, page, pageSize) }

    override fun getCurrentCart(): Cart? = cartCacheDataSource.getCart()

    /**
     * Fallback order: the cached cart's currency, then the session's currency, then an empty
     * string.
     */
    override fun getCurrencyCode(): String = getCurrentCart()?.currencyCode ?: Session.provideCurrency().orEmpty()

    /**
     * Returns an empty string when the session has no current address or that address has no
     * country.
     */
    override fun getCountryId(): String = Session.provideCurrentAddress()?.countryId.orEmpty()

    override fun getBranchId(): String? = defaultLocalDataSource.getTitle()

    override fun setBranchId(branchId: String) = defaultLocalDataSource.setSearchBranchId(branchId)

    override fun getCouponCode(): String? = defaultLocalDataSource.getCouponCode()

    override fun isDeliveryEnabled(): Boolean? = defaultLocalDataSource.isCheckoutEnabled()

    /**
     * Public so the nested handlers can reach the local store; AddCartItemHandler uses it.
     */
    fun getDefaultLocal(): CheckoutView = defaultLocalDataSource

    /**
     * Internal so that GetCartHandler can store the cart's flag, null included.
     */
    internal fun setPaymentRequired(isRequired: Boolean?) = paymentRequiredCacheDataSource.setPaymentRequired(isRequired)

    private fun updatePromotions(list: List<PromotionExpose>) {
        // Writes the cache first, then the state, keeping isLoading as it is.
        promotionsExposeDataSource.setPromotions(list)
        promotionsState.value = promotionsState.value.copy(promotions = list)
    }

    private fun setPromotionsLoadingAccess(isLoading: Boolean) {
        promotionsState.value = promotionsState.value.copy(isLoading = isLoading)
    }

    /**
     * A null list becomes an empty list; a non-null list passes through unchanged.
     */
    private fun List<PromotionExpose>?.mapPromotions(): List<PromotionExpose> = orEmpty()
    /**
     * Wraps the repository as a suspend function value so it can be passed to doOnError. Only
     * ApiDataHolderError payloads of CartArgs (409) or ProductAvailabiltyError (422) carry a cart
     * to cache; any other error is ignored.
     */
    @JvmInline
    internal value class UpdateCartItemErrorHandler(private val repository: CheckoutRepositoryImpl) : suspend (DcaError) -> Unit {
        override suspend operator fun invoke(error: DcaError) {
            if (error is DcaError.ApiDataHolderError<*>) {
                val data = error.data
                when (data) {
                    is CartArgs -> {
                        repository.updateCartCache(data.cart)
                    }

                    is ProductAvailabiltyError -> {
                        repository.updateCartCache(data.cart)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Passes isRemove as true, so a null reply clears the cart. A reply whose item list is empty
     * is then cleared by clearCartIfEmpty. Example: removing the last item returns a cart with no
     * items, which is stored and then cleared.
     */
    @JvmInline
    internal value class RemoveCartItemHandler(private val repository: CheckoutRepositoryImpl) : suspend (Cart?) -> Unit {
        override suspend operator fun invoke(cart: Cart?) {
            repository.updateCartCache(cart, true)
            repository.clearCartIfEmpty(cart)
        }
    }

    /**
     * Applies the same logic as UpdateCartItemErrorHandler to addCartItem failures: the cart
     * inside a 409 or 422 payload is cached, and other errors leave the cache alone.
     */
    @JvmInline
    internal value class AddCartItemErrorHandler(private val repository: CheckoutRepositoryImpl) : suspend (DcaError) -> Unit {
        override suspend operator fun invoke(error: DcaError) {
            if (error is DcaError.ApiDataHolderError<*>) {
                val data = error.data
                when (data) {
                    is CartArgs -> {
                        repository.updateCartCache(data.cart)
                    }

                    is ProductAvailabiltyError -> {
                        repository.updateCartCache(data.cart)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * setCart is called even for a null reply, which clears the cache. The first item's branchId,
     * or null for an empty cart, is then stored through setTitleText.
     */
    @JvmInline
    internal value class AddCartItemHandler(private val repository: CheckoutRepositoryImpl) : suspend (Cart?) -> Unit {
        override suspend operator fun invoke(cart: Cart?) {
            repository.setCart(cart)
            repository.getDefaultLocal().setTitleText(cart?.items?.firstOrNull()?.branchId)
        }
    }

    /**
     * An applied coupon changes the totals, so the cart is fetched again; the refetch's result is
     * not checked.
     */
    @JvmInline
    internal value class AddCouponRefresh(private val repository: CheckoutRepositoryImpl) : suspend (AddCoupon) -> Unit {
        override suspend operator fun invoke(coupon: AddCoupon) {
            repository.getCart()
        }
    }

    /**
     * Used by removeCoupon, and through it by getCartTotals; refetches the cart after the coupon
     * is removed.
     */
    @JvmInline
    internal value class DeleteCouponRefresh(private val repository: CheckoutRepositoryImpl) : suspend (Totals?) -> Unit {
        override suspend operator fun invoke(totals: Totals?) {
            repository.getCart()
        }
    }

    /**
     * Used by redeemLoyaltyPoints to refetch the cart after points are applied.
     */
    @JvmInline
    internal value class UseLoyaltyPointsRefresh(private val repository: CheckoutRepositoryImpl) : suspend (Totals?) -> Unit {
        override suspend operator fun invoke(totals: Totals?) {
            repository.getCart()
        }
    }

    /**
     * Used by removeLoyaltyPoints to refetch the cart after points are removed.
     */
    @JvmInline
    internal value class RemoveLoyaltyRefresh(private val repository: CheckoutRepositoryImpl) : suspend (Totals?) -> Unit {
        override suspend operator fun invoke(totals: Totals?) {
            repository.getCart()
        }
    }

    /**
     * Shared by getLoyaltyReward and getLoyaltyRewardCached.
     */
    @JvmInline
    internal value class RemoveDiscountRefresh(private val repository: CheckoutRepositoryImpl) : suspend (LoyaltyReward?) -> Unit {
        override suspend operator fun invoke(reward: LoyaltyReward?) {
            repository.getCart()
        }
    }

    /**
     * Runs inside the cartLoad lock via getCart, so it must not call getCart. Data other than
     * CartArgs becomes null, which updateCartCache ignores unless the default isRemove is true.
     */
    @JvmInline
    internal value class GetCartErrorHandler(private val repository: CheckoutRepositoryImpl) : suspend (DcaError) -> Unit {
        override suspend operator fun invoke(error: DcaError) {
            if (error is DcaError.ApiDataHolderError<*>) {
                val data = error.data
                val cart = when (data) {
                    is CartArgs -> data.cart
                    else -> null
                }
                repository.updateCartCache(cart)
            }
        }
    }

    /**
     * Also runs inside the lock. The payment-required flag is written even when the cart is null,
     * in which case null is stored.
     */
    @JvmInline
    internal value class GetCartHandler(private val repository: CheckoutRepositoryImpl) : suspend (Cart?) -> Unit {
        override suspend operator fun invoke(cart: Cart?) {
            repository.updateCartCache(cart)
            repository.setPaymentRequired(cart?.isPaymentRequired)
        }
    }

    // A 400 response carries a loyalty-points specific error body.
    data object LoyaltyPointsErrorParser : kotlin.jvm.functions.Function2<Int, String, DcaError.ApiError> {
        /**
         * JSONObject parses the body and then writes it back out as text; text that is not a JSON
         * object throws JSONException here. Example: code 400 decodes to UseLoyaltyPointsError,
         * and code 401 to the plain ApiError.
         */
        fun parseApiError(code: Int, errorBody: String): DcaError.ApiError {
            val errorJson = JSONObject(errorBody).toString()
            val adapter = if (code == 400) ServiceModule.createMoshi().adapter(DcaError.UseLoyaltyPointsError::class.java)
                else ServiceModule.createMoshi().adapter(DcaError.ApiError::class.java)
            // A body that Moshi decodes to null gives MoshiParseError.
            return adapter.fromJson(errorJson) ?: DcaError.MoshiParseError()
        }

        /**
         * Lets the object be used wherever an (Int, String) -> ApiError is expected, such as the
         * parser argument of executeApiCall.
         */
        override fun invoke(code: Int, errorBody: String): DcaError.ApiError = parseApiError(code, errorBody)
    }

    /**
     * Builds its own Moshi on every call, with only the Kotlin reflection factory rather than the
     * ServiceModule one. A 302 reply decodes to the verify-specific error type; every other status
     * decodes to ApiError.
     */
    object VerifyErrorParser : (Int, String) -> DcaError.ApiError {
        override fun invoke(code: Int, body: String): DcaError.ApiError =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().run {
                when (code) {
                    302 -> DcaError.VerifyPayfortApiError::class.java
                    else -> DcaError.ApiError::class.java
                }.let { adapter(it).fromJson(JSONObject(body).toString()) }
            } ?: DcaError.MoshiParseError()
    }

    /**
     * The 409 and 422 types are built with newParameterizedTypeWithOwner so that Moshi decodes the
     * data field as CartArgs or ProductAvailabiltyError; this is what lets the error handlers find
     * a cart. A 400 reply gives ProductQuantityError, 424 gives DeliveryError, and any other
     * status gives ApiError.
     */
    object ProductErrorParser : (Int, String) -> DcaError.ApiError {
        override fun invoke(code: Int, body: String): DcaError.ApiError =
            when (code) {
                400 -> DcaError.ProductQuantityError::class.java
                409 -> Types.newParameterizedTypeWithOwner(
                    DcaError::class.java, DcaError.ApiDataHolderError::class.java, CartArgs::class.java
                )
                422 -> Types.newParameterizedTypeWithOwner(
                    DcaError::class.java, DcaError.ApiDataHolderError::class.java, ProductAvailabiltyError::class.java
                )
                424 -> DcaError.DeliveryError::class.java
                else -> DcaError.ApiError::class.java
            }.let { Moshi.Builder().add(PolymorphicJsonAdapterFactory.of(Widget::class.java, "component")).add(KotlinJsonAdapterFactory()).build().adapter<DcaError.ApiError>(it).fromJson(JSONObject(body).toString()) } ?: DcaError.MoshiParseError()
    }
    /**
     * Used by useStoreCredit: a 400 body decodes to PromotionStoreCreditError and others to
     * ApiError, and a null decode gives MoshiParseError.
     */
    object ApiErrorParser : (Int, String) -> DcaError.ApiError {
        override fun invoke(code: Int, body: String): DcaError.ApiError =
            ServiceModule.createMoshi().run {
                when (code) {
                    400 -> DcaError.PromotionStoreCreditError::class.java
                    else -> DcaError.ApiError::class.java
                }.let { adapter(it).fromJson(JSONObject(body).toString()) }
            } ?: DcaError.MoshiParseError()
    }

/**
 * Does for getProductAvailability what the product error handlers do: either payload kind carries
 * a cart to cache, and the when ignores any other data.
 */
private suspend fun validateCartErrorHandler(it: DcaError?) {
        if (it is DcaError.ApiDataHolderError<*>) {
            when (val data = it.data) {
                is CartArgs -> updateCartCache(data.cart)
                is ProductAvailabiltyError -> updateCartCache(data.cart)
            }
        }
    }

/**
 * Example: status false with a cart caches that cart; status true or null leaves the cache as it
 * is.
 */
private suspend fun validateCartProductErrorHandler(it: ProductAvailabiltyError?) {
        if (it != null && it.status == false) updateCartCache(it.cart)
    }

/**
 * Stores the cart first, then a summary whose basketSize comes from calculateQuantity. A null cart
 * clears the cache and gives a summary of nulls.
 */
private suspend fun replaceOrderCartHandler(cart: Cart?) {
        setCart(cart)
        setStoreConfig(CartItemEntity(basketSize = cart?.calculateQuantity(), cartTotalPrice = cart?.grandTotal()))
    }

/**
 * Writes the summary first, then the cart; here basketSize comes from itemsQty.
 */
private suspend fun addMultipleItemsCartHandler(it: Cart?) {
        setStoreConfig(CartItemEntity(basketSize = it?.itemsQty, cartTotalPrice = it?.grandTotal()))
        setCart(it)
    }

/**
 * Only CartArgs data yields a cart; any other data passes null to updateCartCache.
 */
private suspend fun addTipErrorHandler(it: DcaError?) {
        if (it is DcaError.ApiDataHolderError<*>) {
            updateCartCache((it.data as? CartArgs)?.cart)
        }
    }

/**
 * Only a CartArgs payload, the 409 case of ProductErrorParser, updates the cache;
 * ProductAvailabiltyError data is not handled here.
 */
private suspend fun addMultipleItemsErrorHandler(it: DcaError?) {
        if (it is DcaError.ApiDataHolderError<*>) {
            val data = it.data
            if (data is CartArgs) updateCartCache(data.cart)
        }
    }

    // Uses the location of the nearest branch as the default location
    private suspend fun nearestBranchLocationHandler(branch: Branches?) {
        branch?.items?.minByOrNull { it.distance?.toDoubleOrNull().orZero() }
            ?.let { Session.holdDefaultLocation(LatLng(it.location?.lat?.toDouble().orZero(), it.location?.long?.toDouble().orZero())) }
    }

private suspend fun getPromotionsHandler(list: List<PromotionExpose>?) {
        // A list is written only when it differs from the cached one, so an unchanged fetch
        // changes only the loading flag. A null reply becomes an empty list: for example, a cached
        // [A] and a null reply store an empty list.
        list.mapPromotions().let {if (it != promotions) updatePromotions(it)}
    setPromotionsLoadingAccess(false)
    }

    /**
     * Keeps the cached promotions and only ends the loading state.
     */
    private suspend fun getPromotionsErrorHandler(it: DcaError?) {
        setPromotionsLoadingAccess(false)
    }



    /**
     * The locally stored tip is cleared only on success, and the cart is not refetched.
     */
    override suspend fun clearTips(): DcaResult<Boolean> =
        executeApiCall { checkoutServices.clearTips() }.doOnSuccess { clearTip() }.toBooleanResult()

    /**
     * Success refetches the cart through DeleteCouponRefresh; the Totals returned are this call's
     * own.
     */
    override suspend fun removeCoupon(): DcaResult<Totals> =
        executeApiCall { checkoutServices.removeCoupon() }.doOnSuccess(DeleteCouponRefresh(this))

    /**
     * Errors decode with the loyalty-points parser, so a 400 here also becomes
     * UseLoyaltyPointsError.
     */
    override suspend fun removeLoyaltyPoints(): DcaResult<Totals> =
        executeApiCall(LoyaltyPointsErrorParser::invoke) { checkoutServices.removeLoyaltyPoints() }
            .doOnSuccess(RemoveLoyaltyRefresh(this))
}
