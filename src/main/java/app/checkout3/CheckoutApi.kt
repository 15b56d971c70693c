/*
 * Declares the checkout operations the app calls: branches and brands, guest and address data, the
 * cart, payment, orders, loyalty, promotions and tips. Longer-running work is exposed as suspend
 * functions returning DcaResult, so callers run them in a coroutine and read the outcome from the
 * result. Plain getters and setters read or replace values without suspending. Branch, cart,
 * promotion, cart-item and config changes can also be watched through LiveData or Flow, so screens
 * react to updates instead of polling.
 */
package app.checkout3

import androidx.lifecycle.LiveData
import retrofit2.Response
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward
import com.ralralor.dca.sdk.model.checkout.OrderVerify
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.checkout.PlaceOrder
import com.ralralor.dca.sdk.model.checkout.PlaceOrderParameter
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.checkout.StoreCredit
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import com.ralralor.dca.sdk.model.checkout.VerifyIyzico
import com.ralralor.dca.sdk.model.checkout.VerifyPayfort
import com.ralralor.dca.sdk.model.product.Category
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductNote
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.sdk.model.request.checkout.AddCartItemRequest
import com.ralralor.dca.sdk.model.request.checkout.SortBranchBy
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList
import config.CheckoutConfig
import app.delivery.CartItemEntity
import kotlinx.coroutines.flow.Flow

interface CheckoutApi {
    /**
     * The LiveData reports later branch changes, while getBranch returns only the value held at
     * the moment of the call.
     */
    fun observeBranch(): LiveData<BranchItem>
    fun getBranch(): BranchItem?
    suspend fun getBranchItem(branchId: String): DcaResult<BranchItem>
    /**
     * Pages by offset and limit; for example, offset 20 with limit 20 asks for the second page of
     * twenty. Filter and sort lists refine the query.
     */
    suspend fun getBranches(
        offset: Int,
        limit: Int,
        filters: List<FilterBy>,
        sort: List<SortBranchBy>
    ): DcaResult<Branches>

    /**
     * Takes the same paging, filter and sort arguments as getBranches, with sort still typed as
     * SortBranchBy.
     */
    suspend fun getBrands(
        offset: Int,
        limit: Int,
        filters: List<FilterBy>,
        sort: List<SortBranchBy>
    ): DcaResult<Brands>

    /**
     * Takes a nullable branch, unlike AccountInfoApi.setSelectedBranch, which requires a value.
     */
    fun setBranch(branchItem: BranchItem?)
    /**
     * The guest, store-credit-used and payment-required flags are nullable, so callers must treat
     * a missing value separately from false.
     */
    fun isGuest(): Boolean?
    fun getCartToken(): String
    fun isStoreCreditUsed(): Boolean?
    fun clearStoreCredit()
    /**
     * A non-suspending setter for the flag, unlike useStoreCredit, which suspends and returns a
     * DcaResult<UseStoreCredit>.
     */
    fun setStoreCreditUsed(isUsed: Boolean)
    fun isPaymentRequired(): Boolean?
    fun getDeviceId(): String

    // Address
    fun setGuest(isGuest: Boolean)
    /**
     * setGuestInformation also accepts null, alongside the dedicated clearGuestInformation.
     */
    fun getGuestInformation(): GuestInformation?
    fun setGuestInformation(guestInformation: GuestInformation?)
    fun setPhone(phone: String)
    fun clearGuestInformation()
    fun setContactDetailsSelection(selectedContactDetails: DcaContactDetails.Entity?)
    /**
     * Every address field is nullable except coordinates, which callers must always supply. The
     * delivery options needCutlery, contactlessDelivery and shipmentMethod travel in the same
     * call.
     */
    suspend fun setAddress(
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
    ): DcaResult<SetAddressResponse>

    /**
     * Returns a non-null entity, unlike ContactDetailsApi.getContactDetails, so callers here need
     * no null check.
     */
    fun getContactDetails(): DcaContactDetails.Entity

    // Cart
    suspend fun getCart(): DcaResult<Cart>
    suspend fun getCartItem(id: String): DcaResult<GetCartItemResponse>
    /**
     * clearCart neither suspends nor returns anything, whereas clearCartItems suspends and reports
     * its outcome as a DcaResult<Boolean>.
     */
    fun clearCart()
    suspend fun clearCartItems(): DcaResult<Boolean>
    /**
     * Emits carts as they change. getCurrentCart gives the present value without suspending, and
     * getCart suspends for a DcaResult.
     */
    fun observeCart(): Flow<Cart>
    /**
     * Three update forms each yield the updated Cart: by id and quantity with an optional sku, by
     * a list of requests, or by a single request.
     */
    suspend fun updateCartItem(
        id: String,
        quantity: Int,
        sku: String?
    ): DcaResult<Cart>

    suspend fun updateCartItems(cartItems: List<UpdateCartItemRequest>): DcaResult<Cart>
    suspend fun updateSingleCartItem(updateCartItemRequest: UpdateCartItemRequest): DcaResult<Cart>
    fun setCart(cart: Cart?)

    fun clearCartState()
    /**
     * Both the option id and its value may be null.
     */
    suspend fun setOptionValue(
        optionId: Int?,
        value: Double?
    ): DcaResult<Boolean>

    suspend fun useStoreCredit(useStoreCredit: Boolean): DcaResult<UseStoreCredit>
    fun setLanguage(language: String)
    suspend fun addCartItem(addCartItemRequest: AddCartItemRequest): DcaResult<Cart>
    /**
     * getTotals and getCartTotals share the same result type, DcaResult<Totals>.
     */
    suspend fun getTotals(): DcaResult<Totals>
    suspend fun getCartTotals(): DcaResult<Totals>
    suspend fun getCategories(filters: List<FilterBy>): DcaResult<List<Category>>

    // Payment
    fun getPaymentMethods(): List<PaymentMethod>?
    fun setPaymentMethod(value: PaymentMethod?)
    /**
     * The default and the selected payment method are read separately. setDefaultPaymentMethod
     * requires a value, while setPaymentMethod accepts null.
     */
    fun getDefaultPaymentMethod(): PaymentMethod?
    fun setDefaultPaymentMethod(paymentMethod: PaymentMethod)
    fun getSelectedPaymentMethod(): PaymentMethod?

    // Order
    suspend fun getOrderProducts(
        orderId: String,
        branchId: String
    ): DcaResult<List<Product>>

    suspend fun getPromotionExposes(
        forceUpdate: Boolean?,
        filters: List<FilterBy>
    ): DcaResult<List<PromotionExpose>>

    /**
     * Places the order under the given identifier, with the remaining options bundled in
     * PlaceOrderParameter.
     */
    suspend fun placeOrder(
        identifier: String,
        parameter: PlaceOrderParameter
    ): DcaResult<PlaceOrder>

    suspend fun reorder(orderId: String): DcaResult<Cart>
    /**
     * Payment confirmations differ in shape: Payfort takes a single query string, while Iyzico
     * takes a conversation id, a payment id and conversation data.
     */
    suspend fun verifyPayfort(query: String): DcaResult<VerifyPayfort>

    suspend fun verifyIyzico(
        conversationId: String,
        paymentId: String,
        conversationData: String
    ): DcaResult<VerifyIyzico>

    suspend fun verifyOrder(): DcaResult<OrderVerify>
    fun setCouponCode(couponCode: String?)
    suspend fun applyCoupon(couponCode: String): DcaResult<AddCoupon>
    fun getOrderId(): String
    suspend fun getProductAvailability(): DcaResult<ProductAvailabiltyError>
    /**
     * These two return the raw retrofit Response<Unit>, whose body carries nothing, so callers
     * judge the outcome by status code and headers.
     */
    suspend fun getUnavailableProducts(): DcaResult<Response<Unit>>
    suspend fun getBranchWarnings(): DcaResult<Response<Unit>>

    // Loyalty
    suspend fun getLoyaltyReward(keys: List<String>, version: Int?): DcaResult<LoyaltyReward>
    /**
     * Has the same signature as getLoyaltyReward: a list of keys plus an optional version.
     */
    suspend fun getLoyaltyRewardCached(keys: List<String>, version: Int?): DcaResult<LoyaltyReward>
    /**
     * Points are passed as a String, and the call returns Totals.
     */
    suspend fun redeemLoyaltyPoints(points: String): DcaResult<Totals>

    // Promotions
    fun getPromotion(id: Int?): PromotionExpose?
    fun getPromotions(): List<PromotionExpose>?
    fun observePromotions(): Flow<PromotionsState>
    fun resetCartPromotions()

    // Tip
    fun getTip(): DcaTipsList.ItemEntity?
    fun setTip(item: DcaTipsList.ItemEntity?)
    fun clearTip()

    suspend fun getDiscountsAndRewards(): DcaResult<List<DiscountAndReward>>
    suspend fun getActiveRewards(): DcaResult<List<ActiveReward>>

    fun getProductNotes(): List<ProductNote>
    fun setProductNotes(productNotes: List<ProductNote>?)

    /**
     * isRemove is a nullable Boolean that defaults to false, so callers that omit it pass false.
     */
    fun updateCartCache(cart: Cart?, isRemove: Boolean? = false)

    /**
     * The quantity is keyed by sku rather than by cart item id.
     */
    fun setItemQuantity(sku: String, itemQuantity: Int)

    /**
     * The setter takes null, but by its type the flow below emits only non-null CartItemEntity
     * values.
     */
    fun setCartItemState(cartItemEntity: CartItemEntity?)

    fun observeCartItemState(): Flow<CartItemEntity>

    /**
     * Pairs with observeCheckoutConfig, which exposes config values as a Flow.
     */
    fun setCheckoutConfig(checkoutConfig: CheckoutConfig)

    fun observeCheckoutConfig(): Flow<CheckoutConfig>

    fun setCartId(cartId: String)

    /**
     * scope and utcOffset are required strings; page and pageSize may be null.
     */
    suspend fun getStoreCredit(
        scope: String,
        utcOffset: String,
        page: Int?,
        pageSize: Int?
    ): DcaResult<StoreCredit>

    fun getCurrentCart(): Cart?

    fun getCurrencyCode(): String
    fun getCountryId(): String
    /**
     * The branch id reads as nullable, while setBranchId requires a string.
     */
    fun getBranchId(): String?
    fun setBranchId(branchId: String)
    fun getCouponCode(): String?
    fun isDeliveryEnabled(): Boolean?

    // Removals on the server: the tip, the coupon and the redeemed loyalty points
    suspend fun clearTips(): DcaResult<Boolean>
    suspend fun removeCoupon(): DcaResult<Totals>
    suspend fun removeLoyaltyPoints(): DcaResult<Totals>
}
