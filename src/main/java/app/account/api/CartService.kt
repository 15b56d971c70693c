/*
 * Declares the contract for the cart and checkout layer: store and session identity, cart lines,
 * promotions and rewards, delivery type and branch choice, address, payment, and order placement
 * and verification. Suspend members do remote work and wrap their outcome in DcaResult. Plain
 * getters and setters read or change checkout state that the implementation holds between calls.
 * The Flow and LiveData members let screens observe the cart, promotions, checkout state and
 * selected branch as they change.
 */
package app.account.api

import androidx.lifecycle.LiveData

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.sdk.model.checkout.DeliveryZone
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
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.ProductNote
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.sdk.model.request.checkout.SortBranchBy
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList

import app.delivery.CartItemEntity
import app.loyalty.redeem.RedeemState
import kotlinx.coroutines.flow.Flow

interface CartService {

    // Store
    fun getCurrencyCode(): String
    /**
     * Unlike the currency and language codes, the store id is nullable, so callers must handle the
     * case where no store is set.
     */
    fun getStoreId(): String?
    fun getLanguageCode(): String
    fun getCartId(): String
    /**
     * The return type is mutable, so a caller can add or remove SKUs on whatever set it receives.
     */
    fun getSkus(): MutableSet<String>

    // Cart
    suspend fun getOrderCart(orderId: String): DcaResult<Cart>
    /**
     * Only branchId and image have defaults; the other nullable arguments must be passed
     * explicitly, even when they are null.
     */
    suspend fun addCartItem( name: String?, sku: String?, qty: Int?, options: List<ProductItemOption>?, amount: Double?, branchId: String? = null, productNote: String?, image: String? = null ): DcaResult<Cart>
    suspend fun getCartItem(id: String?): DcaResult<GetCartItemResponse>
    /**
     * Unlike addCartItem, every argument here is non-null, so the line must already exist with a
     * known id and sku.
     */
    suspend fun setCartItemQuantity(id: String, quantity: Int, sku: String): DcaResult<Cart>
    suspend fun getCart(): DcaResult<Cart>
    suspend fun getCategories(filters: List<FilterBy>?): DcaResult<List<Category>>
    /**
     * forceUpdate defaults to true, so a call with no arguments asks for a forced update across
     * all brands.
     */
    suspend fun getPromotions( forceUpdate: Boolean? = true, brandId: String? = null ): DcaResult<List<PromotionExpose>>
    suspend fun getDiscountsAndRewards(): DcaResult<List<DiscountAndReward>>
    /**
     * Batch form of the single-line updates: one call sends a list of UpdateCartItemRequest values
     * and returns a single resulting Cart.
     */
    suspend fun updateCartItems(cartItems: List<UpdateCartItemRequest>): DcaResult<Cart>
    suspend fun checkCartValid(): DcaResult<Boolean>

    // Product
    suspend fun getOrderProducts(orderId: String?, branchId: String?): DcaResult<List<Product>>
    fun getProductNotes(): List<ProductNote>?
    fun getProductNote(sku: String?): String?
    fun clearCart()
    /** Empties the server cart (DELETE v1/cart/item). */
    suspend fun clearCartItems(): DcaResult<Boolean>
    /**
     * Returns nothing, so any refreshed data reaches callers only through members such as
     * getCurrentCart or observeCart.
     */
    fun refreshCart()
    fun isCartEmpty(): Boolean
    fun getPromotion(id: Int?): PromotionExpose?


    // Checkout
    suspend fun getCheckoutStatus()
    fun resetCheckout()
    suspend fun validateCart(): DcaResult<Boolean>

    fun getOrderNumber(): String
    fun getCountryCode(): String
    /**
     * Nullable, so callers must handle the case where no cart is held.
     */
    fun getCurrentCart(): Cart?
    fun getSubtotal(): Double?
    fun getDiscountTotal(): Double
    /**
     * The service and delivery fees are nullable while getDiscountTotal is not, so a missing fee
     * must be told apart from a zero fee.
     */
    fun getServiceFee(): Double?
    fun getDeliveryFee(): Double?
    fun setCouponCode(code: String?)
    fun isCouponApplied(): Boolean

    fun isPickupOnly(): Boolean
    fun getTipsList(): DcaTipsList.ItemEntity?
    fun setTipsList(tips: DcaTipsList.ItemEntity?)
    /**
     * Accepts null, yet getContactDetailsState always returns a non-null Entity, so the
     * implementation must supply a value when none was set.
     */
    fun setContactDetailsState(state: DcaContactDetails.Entity?)
    fun getContactDetail(): ContactDetail?

    fun setPaymentMethod(paymentMethod: PaymentMethod?)

    /**
     * Takes only an id, whereas setSelectedBranch takes a full BranchItem.
     */
    fun setSelectedBranchId(branchId:String)

    /**
     * A general key-value store with string keys and string values.
     */
    fun saveValue(key: String, value: String)

    // Payment
    fun getPaymentMethods(): List<PaymentMethod>?
    fun selectPaymentMethod(paymentMethod: PaymentMethod?)
    /**
     * getSelectedPaymentMethod and getPaymentMethod both return a nullable PaymentMethod, and both
     * setPaymentMethod and selectPaymentMethod set one.
     */
    fun getSelectedPaymentMethod(): PaymentMethod?
    fun getPaymentMethod(): PaymentMethod?
    fun isStoreCreditUsed(): Boolean

    // Availability
    fun isDeliveryEnabled(): Boolean?
    fun isGiftOrder(): Boolean?
    fun isEnabled(): Boolean?
    fun getSelectedBranch(): BranchItem?
    fun setSelectedBranch(branch: BranchItem)
    fun getContactDetailsState(): DcaContactDetails.Entity
    /**
     * Delivery state is expressed with the loyalty RedeemState type.
     */
    fun getDeliveryState(): RedeemState
    fun getBillingAddress(): Address?
    fun getDeliveryAddress(): Address?
    fun isDeliveryTypeAvailable(deliveryType: String): Boolean


    /**
     * Delivery types are plain strings throughout, and the same strings are passed to
     * setDeliveryType, isDeliveryTypeAvailable, isPickupDeliveryType and searchBranch.
     */
    fun getSelectedDeliveryType(): String
    fun isDeliveryValid(): Boolean
    fun clearAddress()

    fun setDeliveryType(deliveryType: String)

    // Customer
    fun setCustomerId(customerId: String?)
    /**
     * Non-null, unlike getCustomerId, so a name must be returned even when no customer id is set.
     */
    fun getCustomerName(): String

    // Result
    fun isPaymentValid(): Boolean
    fun getBranchCode(): String?
    suspend fun getTotals(): DcaResult<Totals>
    /**
     * Every field is nullable. Only needCutlery and contactlessDelivery have defaults, and
     * shipmentMethod comes last without one, so callers that skip the flags must pass
     * shipmentMethod by name.
     */
    suspend fun setAddress( firstName: String?, lastName: String?, phone: String?, mail: String?, building: String?, city: String?, countryId: String?, postCode: String?, street: String?, note: String?, area: String?, coordinates: Coordinates?, identifier: String?, carPlate: String?, needCutlery: Boolean? = null, contactlessDelivery: Boolean? = null, shipmentMethod: String? ): DcaResult<SetAddressResponse>

    /**
     * Returns the same Totals type as getTotals.
     */
    suspend fun refreshTotals(): DcaResult<Totals>
    /**
     * Paged with offset and limit. branchId has no default, so it must always be passed, even as
     * null.
     */
    suspend fun getBranches( offset: Int, limit: Int, branchId: String? ): DcaResult<Branches>
    suspend fun placeOrder( identifier: String?, parameter: PlaceOrderParameter? ): DcaResult<PlaceOrder>
    /**
     * The success value itself is nullable, so a successful result can still carry no OrderVerify.
     */
    suspend fun verifyOrder(): DcaResult<OrderVerify?>

    // Session
    fun getSessionToken(): String

    fun setBranches(branches: Branches?)
    /**
     * Points are passed as a String, and the call returns the updated Totals.
     */
    suspend fun applyLoyaltyPoints(points: String?): DcaResult<Totals>
    suspend fun removeDiscountAndReward(keys: List<String>, version: Int? = 2): DcaResult<LoyaltyReward>
    /**
     * Keys may be null here but not in removeDiscountAndReward. Both calls default version to 2.
     */
    suspend fun applyDiscountAndReward(keys: List<String?>, version: Int? = 2): DcaResult<LoyaltyReward>

    suspend fun isStoreCreditAvailable(): DcaResult<Boolean>
    /**
     * scope is required. The UTC offset and the page and pageSize values are optional and default
     * to null.
     */
    suspend fun getStoreCredit( scope: String?, utcOffset: String? = null, page: Int? = null, pageSize: Int? = null ): DcaResult<StoreCredit>

    /**
     * Returns an AddCoupon, whereas deleteCoupon returns Totals.
     */
    suspend fun applyCoupon(couponCode: String?): DcaResult<AddCoupon>

    suspend fun getActiveRewards(): DcaResult<List<ActiveReward>>
    fun getGuestInformation(): GuestInformation?
    suspend fun setUseStoreCredit(useStoreCredit: Boolean): DcaResult<UseStoreCredit>
    suspend fun verifyPayfort(query: String?): DcaResult<VerifyPayfort>
    /**
     * Takes the conversation id, payment id and conversation data for an Iyzico payment and
     * returns the verification result.
     */
    suspend fun verifyIyzico( conversationId: String?, paymentId: String?, conversationData: String? ): DcaResult<VerifyIyzico>
    suspend fun checkProductAvailability(): DcaResult<ProductAvailabiltyError>
    fun isCheckoutReady(): Boolean
    fun getCardIdentifier(cardId: String?): Boolean
    fun isBranchAvailable(selectedBranch: String?, deliveryType: String?): Boolean
    /**
     * Takes the cart total and the payment method as a string, not as a PaymentMethod object.
     */
    fun isPaymentMethodAllowed(cartTotal: Double, paymentMethod: String?): Boolean
    fun calculateDiscount(cartTotal: Double): Double
    /**
     * Both the zone list and the distance are nullable, and the result is null when no zone is
     * chosen.
     */
    fun findDeliveryZone( deliveryZoneList: List<DeliveryZone>?, distance: Double?, deliveryType: String? ): DeliveryZone?

    fun observeSelectedBranch(): androidx.lifecycle.LiveData<BranchItem>
    suspend fun getOrderBranch(orderId: String?): DcaResult<BranchItem>

    fun setStoreCreditUsed(isUsed: Boolean)

    fun setGuestInformation(information: GuestInformation?)
    fun isGuestCheckout(): Boolean

    // Branch & Store
    suspend fun searchBrand(offset: Int, limit: Int, filters: MutableList<FilterBy>, sort: MutableList<SortBranchBy>, withFilters: Boolean = true, branchId: String? = null, deliveryType: String? = null): DcaResult<Brands?>

    /**
     * Only offset, limit and deliveryType are required. isBrandFiltering defaults to false, and
     * the other filters default to null.
     */
    suspend fun searchBranch( offset: Int, limit: Int, deliveryType: String?, coordinates: Coordinates? = null, withScheduleLater: Boolean? = null, entityId: String? = null, sort: List<SortBranchBy>? = null, isBrandFiltering: Boolean = false, ): DcaResult<Branches>

    /** Branches whose name matches query (or that serve it, where it is a delivery type code), with the same paging; called by the re-order, branch-map and checkout-address screens. */
    suspend fun searchBranches(offset: Int, limit: Int, query: String?, coordinates: Coordinates?, operational: Boolean? = null, branchId: String? = null, sort: List<SortBranchBy>? = null): DcaResult<Branches>

    /**
     * Flow of CartItemEntity values that tracks checkout state, alongside the cart and promotions
     * flows below.
     */
    fun observeCheckoutState(): Flow<CartItemEntity>
    fun observeCart(): kotlinx.coroutines.flow.Flow<Cart?>
    fun observePromotions(): kotlinx.coroutines.flow.Flow<PromotionsState>

    suspend fun setProductOption(optionId: Int?, value: Double?): DcaResult<Boolean>
    /**
     * The line is identified by a Long id here, while getCartItem takes a String id.
     */
    suspend fun updateCartItem( name: String?, sku: String?, id: Long?, qty: Int?, options: List<ProductItemOption>?, branchId: String? = null, productNote: String? ): DcaResult<Cart>

    /**
     * Returned as a String, while the loyalty amounts below are Doubles.
     */
    fun getPointsToBeEarned(): String
    fun getLoyaltyMonetaryAmount(): Double
    fun getLoyaltyNonMonetaryAmount(): Double
    fun getFormattedLoyaltyAmount(): String
    fun getCarPlate(): String?
    fun isStoreCreditDiscarded(): Boolean
    fun getBranchId(): String?
    fun getCouponCode(): String?
    fun getCustomerId(): String?
    fun isPickupDeliveryType(deliveryType: String?): Boolean
    /**
     * A pair of flags for whether delivery is now or scheduled later.
     */
    fun isDeliverNow(): Boolean
    fun isScheduleLaterEnabled(): Boolean
    fun clearPaymentMethod()
    fun getDeliveryTitle(): String?
    fun getSelectedBrandName(): String?
    fun isCutleryNeeded(): Boolean
    fun isContactlessDelivery(): Boolean
    fun removeSkuNote(sku: String?)
    /**
     * Sets a plain flag; the guest details themselves go through setGuestInformation.
     */
    fun setGuest(enabled: Boolean)
    fun isLoyaltyPaymentApplied(): Boolean
    /**
     * Nullable, unlike getDiscountTotal.
     */
    fun getTotalPrice(): Double?

    // Checkout step
    fun shouldRefreshCart(): Boolean
    /**
     * Takes the delivery time as a nullable string.
     */
    fun updateDeliveryTime(value: String?)
    fun getZipCode(): String?
    fun calculateStoreCreditTotal(total: Double): Double
    /**
     * Returns a LoyaltyReward, the same type as applyDiscountAndReward and
     * removeDiscountAndReward.
     */
    suspend fun redeemRewards(): DcaResult<LoyaltyReward>

    // Removals on the server
    suspend fun clearTip(): DcaResult<Boolean>
    suspend fun deleteCoupon(): DcaResult<Totals>
    /**
     * Like deleteCoupon, this returns the recalculated Totals.
     */
    suspend fun removeLoyaltyPoints(): DcaResult<Totals>
    /**
     * A nullable Boolean, so callers must handle three states: true, false and null.
     */
    fun isSplitPaymentEnabled(): Boolean?
    fun isCartOnly(): Boolean
}
