/*
 * Implements CartService on top of CheckoutApi and the global Session. Most reads and writes go
 * straight to the repository; this class adds input checks, filter building and values derived
 * from the cached cart. Cart edits publish a fetching CartItemEntity through setCartItemState,
 * call the repository, and on success publish a success entity carrying the new basket size and
 * grand total. Branch searches turn delivery type, coordinates and ids into FilterBy lists, and
 * searchBranch then assigns each branch a delivery zone and orders the branches by distance.
 * Pricing getters read the cart's paymentSummaries by PriceBreakdownItem code, and delivery type
 * and address come from Session, so results follow whatever was last stored there.
 */
package app.account2

import app.delivery.CartItemEntity
import app.checkout3.CheckoutApi
import app.ui.ext.isNullOrZero
import app.ui.ext.orZero
import app.common.parseQuery
import app.ui.ext.formatPoints as toDisplayString
import app.checkout5.DeliveryType as GetDeliveryType
import app.checkout5.PaymentMethod2
import app.checkout5.PriceBreakdownItem
import app.extensions.addAllNonNull
import app.extensions.doOnSuccess
import app.extensions.intOrZero
import app.extensions.parseIntOrZero
import app.extensions.toBooleanResult
import app.loyalty.redeem.RedeemState
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import app.account.api.CartService
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.sdk.model.checkout.DeliveryZone
import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward
import com.ralralor.dca.sdk.model.checkout.OrderVerify
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.checkout.PaymentSummary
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
import com.ralralor.dca.sdk.model.product.CategoryTypes
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.ProductNote
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.sdk.model.request.checkout.AddCartItemRequest
import com.ralralor.dca.sdk.model.request.checkout.SortBranchBy
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList

/**
 * Manager implementation for checkout operations.
 * Handles cart operations, branches, addresses, pricing and payment verification.
 */
open class CheckoutManagerImpl(
    private val checkoutRepository: CheckoutApi
) : BaseManager(), CartService {

    /**
     * Builds an Address from the selected branch and the stored guest details; getBillingAddress
     * uses it for pickup-style delivery types. Missing guest fields fall back to "Guest" names, an
     * empty phone and a fixed guest email. The street-like field falls back to the branch city
     * name when the branch has no address, and only the first district name is used.
     */
    open fun buildCurrentAddress(): Address {
        val prefs = getGuestInformation()
        val branch = getSelectedBranch()

        return Address(
            branch?.id.toString(),
            prefs?.name ?: "Guest",
            prefs?.lastName ?: "Guest",
            prefs?.phoneNumber ?: "",
            prefs?.email ?: "Guest@guest.com",
            branch?.address,
            branch?.city?.name,
            false,
            branch?.country,
            "",
            branch?.address ?: branch?.city?.name,
            "",
            branch?.district?.firstOrNull()?.name,
            Coordinates(branch?.location?.lat?.toDouble(), branch?.location?.long?.toDouble()),
            branch?.name
        )
    }

    override fun getPointsToBeEarned(): String {
        // Formats the cart's pointsToBeEarned through formatPoints, imported here as
        // toDisplayString. The call is made even when no cart exists, in which case it receives a
        // null receiver.
        return (getCurrentCart()?.pointsToBeEarned).toDisplayString()
    }

    open fun getLoyaltyPaymentSummary(): PaymentSummary? {
        // Finds the loyalty-discount line among the cart's payment summaries, and the first match
        // wins. Because isLoyaltyPaymentApplied and getDeliveryState test for this line, its
        // presence alone marks loyalty as redeemed, and the two amount getters below read their
        // balances from it.
        val loyaltySummary = getCurrentCart()?.paymentSummaries?.firstOrNull {
            it.code == PriceBreakdownItem.LoyaltyDiscount.code
        }
        return loyaltySummary
    }

    override fun getSubtotal(): Double? {
        return getCurrentCart()?.discountedSubtotal
    }

    /**
     * Returns 0.0 when there is no cart, no loyalty line or no monetary balance, because every
     * step in the chain is null-safe before orZero is applied.
     */
    override fun getLoyaltyMonetaryAmount(): Double {
        return (getLoyaltyPaymentSummary()?.loyaltyBalance?.monetary?.amount).orZero()
    }

    override fun getLoyaltyNonMonetaryAmount(): Double {
        return (getLoyaltyPaymentSummary()?.loyaltyBalance?.nonMonetary?.amount).orZero()
    }

    override fun getFormattedLoyaltyAmount(): String {
        // Joins the session currency, a space and the Double's default toString. An amount of 10
        // therefore shows as "10.0" after the currency, with no rounding and no locale formatting.
        return Session.provideCurrency() + " " + getLoyaltyMonetaryAmount()
    }

    override suspend fun isStoreCreditAvailable(): DcaResult<Boolean> {
        // Requests store credit with scope "balance" and no offset or paging, then reduces the
        // response to a Boolean result through toBooleanResult.
        return getStoreCredit("balance", null, null, null).toBooleanResult()
    }

    override suspend fun validateCart(): DcaResult<Boolean> {
        // Makes the same product-availability call as checkProductAvailability, reduced to a
        // Boolean result.
        return checkoutRepository.getProductAvailability().toBooleanResult()
    }

    override fun getCarPlate(): String? {
        // Logged-in users read the plate from the session user, and guests read it from the stored
        // guest information. Either source can yield null.
        val isLoggedIn = Session.isLoggedIn()
        val carPlate = if (isLoggedIn) Session.provideUser()?.carPlate
        else getGuestInformation()?.plateNumber

        return carPlate
    }

    override fun getCardIdentifier(cardId: String?): Boolean {
        // An explicit cardId takes priority, and only when it is null does the selected payment
        // method's code decide. The result is true for the four codes CARD, PAYFORT, IYZICO and
        // STRIPE_CREDIT_CARD, and false for any other code or when both are null.
        val code = cardId ?: getSelectedPaymentMethod()?.code

        return code == PaymentMethod2.CARD.code
                || code == PaymentMethod2.PAYFORT.code
                || code == PaymentMethod2.IYZICO.code
                || code == PaymentMethod2.STRIPE_CREDIT_CARD.code
    }

    override fun isStoreCreditDiscarded(): Boolean {
        // Checks the promotions of the cached cart, whereas isCouponApplied below reads the
        // repository's own promotion list. Returns false when there is no cart or no promotions.
        return getCurrentCart()?.promotions
            ?.any { it.storeCreditDiscard == true } ?: false
    }

    override fun isCouponApplied(): Boolean {
        return checkoutRepository.getPromotions()
            ?.any { it.coupon?.applied == true } ?: false
    }

    override fun isPaymentMethodAllowed(cartTotal: Double, paymentMethod: String?): Boolean {
        // A missing minimum order amount counts as 0.0, and the FREE method passes whatever the
        // total. Example: a minimum of 20 and a total of 15 with a card code gives false, and the
        // same total with FREE gives true. A total of 20 also gives true, because the comparison
        // is inclusive.
        return cartTotal >= getMinOrderAmount().orZero() || paymentMethod == PaymentMethod2.FREE.code
    }

    override fun calculateDiscount(cartTotal: Double): Double {
        // Returns the minimum minus the total, which is how much is still missing to reach the
        // branch minimum. Example: a minimum of 50 and a total of 30 give 20.0. A total above the
        // minimum gives a negative value, and no minimum gives 0.0.
        return (getMinOrderAmount()?.let {
            it - cartTotal
        }).orZero()
    }

    open fun getMinOrderAmount(): Double? {
        // Reads the current value of the selected-branch LiveData rather than calling
        // getSelectedBranch, so it is null until that LiveData holds a branch.
        // selectedDeliveryZone is filled by branchesLoaded only on branches returned from
        // searchBranch.
        return observeSelectedBranch().value?.selectedDeliveryZone?.minOrderAmount
    }

    override suspend fun checkProductAvailability(): DcaResult<ProductAvailabiltyError> {
        return checkoutRepository.getProductAvailability()
    }

    override fun observeCheckoutState(): kotlinx.coroutines.flow.Flow<CartItemEntity> {
        return checkoutRepository.observeCartItemState()
    }

    // Prefers the smallest zone that covers the distance, otherwise the widest zone.
    override fun findDeliveryZone(
        deliveryZoneList: List<DeliveryZone>?,
        distance: Double?,
        deliveryType: String?
    ): DeliveryZone? {
        // Only zones whose deliveryType equals the requested one are considered. A null list
        // leaves both candidates null, so the result is null.
        val deliveryZones = deliveryZoneList?.filter { it.deliveryType == deliveryType }
        val maxZone = deliveryZones?.maxByOrNull { it.maxRadius.orZero() }
        // Coverage is strict: a zone counts only when its maxRadius is greater than the distance,
        // and a missing radius counts as 0.0. Example: with radii 3, 5 and 10 and a distance of 4,
        // zones 5 and 10 remain and 5 is chosen. A distance of exactly 5 picks 10.
        val closestAvailableZone = deliveryZones?.filter { it.maxRadius.orZero() > distance.orZero() }
            ?.minByOrNull { it.maxRadius.orZero() }

        // A null or zero distance always takes the widest zone, and so does a distance that no
        // zone covers. Example: with radii 3, 5 and 10 and a distance of 12, no candidate remains,
        // so the 10 zone is returned.
        return closestAvailableZone.takeIf { !distance.isNullOrZero() } ?: maxZone
    }

    /**
     * Assigns each branch its delivery zone in place, mutating the BranchItem objects from the
     * response. A distance string that does not parse becomes 0.0, which makes findDeliveryZone
     * choose the widest matching zone.
     */
    open fun branchesLoaded(list: List<BranchItem>?, coordinates: Coordinates?, deliveryType: String?) {
        if (list != null) {
            for (item in list) {
                item.selectedDeliveryZone = findDeliveryZone(
                    item.deliveryZones,
                    (item.distance?.toDoubleOrNull()).orZero(),
                    deliveryType
                )
            }
        }
    }

    /**
     * Sorts in place, but only when the runtime list is a MutableList; any other list keeps its
     * server order. Branches whose distance is missing or not numeric get a null key, and Kotlin's
     * sortBy places those before all others.
     */
    open fun sortBranches(list: List<BranchItem>?) {
        (list as? MutableList<BranchItem>)?.sortBy { it.distance?.toDoubleOrNull() }
    }

    override fun getSelectedPaymentMethod(): PaymentMethod? {
        return checkoutRepository.getSelectedPaymentMethod()
    }

    override fun getPaymentMethod(): PaymentMethod? {
        return checkoutRepository.getDefaultPaymentMethod()
    }

    override fun getPaymentMethods(): List<PaymentMethod>? {
        return checkoutRepository.getPaymentMethods()
    }

    override fun getCurrentCart(): Cart? {
        return checkoutRepository.getCurrentCart()
    }

    /**
     * Takes the id of the stored BranchItem object, whereas getBranchId returns the separately
     * stored id string written by setSelectedBranchId.
     */
    override fun getStoreId(): String? {
        return checkoutRepository.getBranch()?.id?.toString()
    }

    override fun getBranchId(): String? {
        return checkoutRepository.getBranchId()
    }

    override fun setSelectedBranchId(branchId: String) {
        checkoutRepository.setBranchId(branchId)
    }

    override fun getCouponCode(): String? {
        return checkoutRepository.getCouponCode()
    }

    override fun getCustomerId(): String? {
        // The id set through setCustomerId wins. When none has been set, the session user id is
        // used.
        return customerId ?: Session.provideUserId()
    }

    override fun isPickupDeliveryType(deliveryType: String?): Boolean {
        // Only drive-thru and self-pickup count as pickup; dine-in and door delivery do not.
        return deliveryType == GetDeliveryType.DRIVE_THRU.code || deliveryType == GetDeliveryType.SELF_PICKUP.code
    }

    override fun isDeliverNow(): Boolean {
        // Compares the session delivery time with the literal "DELIVER_NOW". Missing delivery
        // information gives false.
        return Session.provideDeliveryInformation()?.deliveryTime == "DELIVER_NOW"
    }

    override fun isScheduleLaterEnabled(): Boolean {
        // Scheduling must be enabled both in the store configuration from the session auth and on
        // the selected branch. A null at either level counts as disabled.
        return Session.provideAuth()?.configuration?.store?.isScheduleLaterEnabled == true
                && getSelectedBranch()?.isScheduleLaterEnabled == true
    }

    override fun getTipsList(): DcaTipsList.ItemEntity? {
        return checkoutRepository.getTip()
    }

    override fun isEnabled(): Boolean? {
        return checkoutRepository.getBranch()?.isActive
    }

    override fun isDeliveryEnabled(): Boolean? {
        return checkoutRepository.isDeliveryEnabled()
    }

    override fun isGuestCheckout(): Boolean {
        // A null guest flag counts as not guest.
        return checkoutRepository.isGuest() == true
    }

    override suspend fun refreshTotals(): DcaResult<Totals> {
        return checkoutRepository.getCartTotals()
    }

    override fun observeCart(): kotlinx.coroutines.flow.Flow<Cart?> {
        return checkoutRepository.observeCart()
    }

    override fun observeSelectedBranch(): androidx.lifecycle.LiveData<BranchItem> {
        return checkoutRepository.observeBranch()
    }

    override suspend fun getCartItem(id: String?): DcaResult<GetCartItemResponse> {
        return checkoutRepository.getCartItem(id.orEmpty())
    }

    override suspend fun getCart(): DcaResult<Cart> {
        return checkoutRepository.getCart()
    }

    override fun clearCart() {
        checkoutRepository.clearCart()
    }

    override suspend fun clearCartItems(): DcaResult<Boolean> = checkoutRepository.clearCartItems()

    override fun resetCheckout() {
        // Clears only the per-order choices: guest details, payment method, coupon, tip and store
        // credit. The cart, the selected branch and the product notes are left as they are.
        checkoutRepository.clearGuestInformation()
        checkoutRepository.setPaymentMethod(null)
        checkoutRepository.setCouponCode(null)
        checkoutRepository.clearTip()
        checkoutRepository.clearStoreCredit()
    }

    override fun clearAddress() {
        // The cast selects the Address overload of setCurrentAddress for the null argument.
        Session.setCurrentAddress(null as Address?)
    }

    override fun refreshCart() {
        checkoutRepository.clearCartState()
    }

    override fun clearPaymentMethod() {
        checkoutRepository.setPaymentMethod(null)
    }

    override fun observePromotions(): kotlinx.coroutines.flow.Flow<PromotionsState> {
        return checkoutRepository.observePromotions()
    }

    override fun getPromotion(id: Int?): PromotionExpose? {
        return checkoutRepository.getPromotion(id)
    }

    override fun getDeliveryTitle(): String? {
        val deliveryType = Session.provideDeliveryInformation()?.deliveryType
        val doorDelivery = GetDeliveryType.DOOR_DELIVERY
        // Door delivery shows the session address title for logged-in users and the text "Guest"
        // for guests. Every other delivery type, including a missing one, shows the selected
        // branch name.
        return if (deliveryType == doorDelivery.code && Session.isLoggedIn()) {
            val address = Session.provideCurrentAddress()
            address?.toTitle()
        } else if (deliveryType == doorDelivery.code && !Session.isLoggedIn()) {
            "Guest"
        } else {
            val branch = getSelectedBranch()

            branch?.name
        }
    }

    override fun getBranchCode(): String? {
        return checkoutRepository.getBranch()?.identifier
    }

    override fun getSelectedBrandName(): String? {
        // Names only the first brand of the branch. Returns null when the LiveData holds no branch
        // or the branch has no brands.
        return observeSelectedBranch().value?.brand?.firstOrNull()?.name
    }

    override fun isCutleryNeeded(): Boolean {
        // With no guest information, or no value set in it, cutlery is assumed to be needed.
        // isContactlessDelivery below defaults to true in the same way.
        return getGuestInformation()?.needCutlery ?: true
    }

    override fun isContactlessDelivery(): Boolean {
        return getGuestInformation()?.contactlessDelivery ?: true
    }

    override fun getGuestInformation(): GuestInformation? {
        return checkoutRepository.getGuestInformation()
    }

    override fun setGuestInformation(information: GuestInformation?) {
        checkoutRepository.setGuestInformation(information)
    }

    override fun getDeliveryAddress(): Address? {
        // An empty or missing cart yields no address, which also makes isDeliveryValid and
        // isCheckoutReady false.
        return if (!isCartEmpty()) getBillingAddress() else null
    }

    override fun getBillingAddress(): Address? {
        val deliveryType = Session.provideDeliveryInformation()?.deliveryType
        // Door delivery, dine-in and an unset delivery type use the session's current address. Any
        // other non-empty type, such as the pickup ones, gets an address built from the selected
        // branch.
        return if (deliveryType != GetDeliveryType.DOOR_DELIVERY.code
            && deliveryType != GetDeliveryType.DINE_IN.code
            && !deliveryType.isNullOrEmpty()
        ) buildCurrentAddress() else Session.provideCurrentAddress()
    }

    override fun isCartEmpty(): Boolean {
        // True when there is no cart, no item list or an empty item list.
        return getCurrentCart()?.items.isNullOrEmpty()
    }

    override fun getSkus(): MutableSet<String> {
        val cart = getCurrentCart()
        val skus = mutableSetOf<String>()
        // Each line is compared with every line, itself included, so the cost grows with the
        // square of the item count, and the set keeps each repeated SKU once. Example: SKUs A, B,
        // A give {A}. A null SKU that repeats is stored as an empty string.
        cart?.items?.forEach { item ->
            // An SKU counts as duplicated when it appears in two or more cart lines.
            if ((cart.items?.filter { item.sku == it.sku }?.size).intOrZero() >= 2) {
                skus.add(item.sku.orEmpty())
            }
        }
        return skus
    }

    override fun setCouponCode(code: String?) {
        checkoutRepository.setCouponCode(code)
    }

    override fun removeSkuNote(sku: String?) {
        // Copies the stored notes, removes every note whose sku equals the argument and writes the
        // list back. A null sku removes only notes whose sku is null, and notes for other SKUs are
        // untouched.
        val newNotes = mutableListOf<ProductNote>()
        newNotes.addAll(getProductNotes().orEmpty())
        newNotes.removeAll { it.sku == sku }
        setProductNotes(newNotes)
    }

    override fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        checkoutRepository.setPaymentMethod(paymentMethod)
    }

    override fun selectPaymentMethod(paymentMethod: PaymentMethod?) {
        // Performs the same repository write as setPaymentMethod.
        checkoutRepository.setPaymentMethod(paymentMethod)
    }

    override fun setCustomerId(customerId: String?) {
        this.customerId = customerId
    }

    override fun setContactDetailsState(state: DcaContactDetails.Entity?) {
        checkoutRepository.setContactDetailsSelection(state)
    }

    override fun setGuest(enabled: Boolean) {
        checkoutRepository.setGuest(enabled)
    }

    override fun saveValue(sku: String, note: String) {
        val newNotes = mutableListOf<ProductNote>()
        // Old notes for the SKU are removed first. As a result, a blank note only deletes and
        // returns, and a new note never sits beside an older one for the same SKU.
        removeSkuNote(sku)
        if (note.isNullOrEmpty()) {
            return
        } else {
            newNotes.add(ProductNote(sku, note))
            // The new note goes first, and the stored notes are read again after the removal
            // above, so the saved list holds at most one note for this SKU.
            newNotes.addAll(getProductNotes().orEmpty())
            setProductNotes(newNotes)
        }
    }

    override fun isBranchAvailable(selectedBranch: String?, deliveryType: String?): Boolean {
        // Because && binds tighter than ||, this is true when the branch code and the delivery
        // type both match, when no branch code is stored, or when the cart is empty. Example: a
        // different branch, a stored code and a non-empty cart give false.
        return getBranchCode() == selectedBranch && (deliveryType == Session.provideDeliveryInformation()?.deliveryType) || getBranchCode().isNullOrEmpty() || isCartEmpty()
    }

    override fun setTipsList(tips: DcaTipsList.ItemEntity?) {
        checkoutRepository.setTip(tips)
    }

    override fun getDeliveryState(): RedeemState {
        // Reports Redeemed whenever the cart carries a loyalty-discount summary line, and Initial
        // otherwise. No other RedeemState is produced here.
        return if (isLoyaltyPaymentApplied()) {
            RedeemState.Redeemed
        } else {
            RedeemState.Initial
        }
    }

    override fun isLoyaltyPaymentApplied(): Boolean {
        return getLoyaltyPaymentSummary() != null
    }

    override fun getSelectedBranch(): BranchItem? {
        return checkoutRepository.getBranch()
    }

    override fun setSelectedBranch(branch: BranchItem) {
        checkoutRepository.setBranch(branch)
    }

    override fun getTotalPrice(): Double? {
        // Returns the value of the grand-total summary line, or null when there is no cart or no
        // such line. The cart-item states published below take a snapshot of this value.
        return getCurrentCart()?.paymentSummaries?.firstOrNull {
            it.code == PriceBreakdownItem.GrandTotal.code
        }?.value
    }

    override fun getContactDetail(): ContactDetail? {
        val isLoggedIn = Session.isLoggedIn()
        // Logged-in users are described from the session user and guests from the stored guest
        // information. Each path gives null when its source is missing, with no fallback to the
        // other.
        val contactDetail = if (isLoggedIn) {
            val user = Session.provideUser()
            user?.let {
                ContactDetail(
                    firstName = it.firstName,
                    lastName = it.lastName,
                    phone = it.phone,
                    email = it.email
                )
            }
        } else {
            val guest = checkoutRepository.getGuestInformation()
            guest?.let {
                ContactDetail(
                    firstName = it.name,
                    lastName = it.lastName,
                    phone = it.phoneNumber,
                    email = it.email
                )
            }
        }

        return contactDetail
    }

    override fun getContactDetailsState(): DcaContactDetails.Entity {
        return checkoutRepository.getContactDetails()
    }

    override suspend fun getTotals(): DcaResult<Totals> {
        return checkoutRepository.getTotals()
    }

    override suspend fun getPromotions(
        forceUpdate: Boolean?,
        brandId: String?
    ): DcaResult<List<PromotionExpose>> {
        // Builds the promotion filters: branch and brand are added only when known, while a
        // delivery_type filter is always added.
        val criteria = mutableListOf<FilterBy>()
        getBranchId()?.let {
            criteria.add(
                FilterBy(
                    "branch.entity_id", it,
                    CategoryTypes.SB_CATALOG.conditionType
                )
            )
        }
        brandId?.let {
            criteria.add(
                FilterBy(
                    "brand.entity_id", it,
                    CategoryTypes.SB_CATALOG.conditionType
                )
            )
        }

        // With no delivery type in the session, promotions are requested for door delivery.
        val selectedDeliveryType = if (Session.provideDeliveryInformation()?.deliveryType == null) {
            GetDeliveryType.DOOR_DELIVERY.code
        } else Session.provideDeliveryInformation()?.deliveryType

        criteria.add(
            FilterBy(
                "delivery_type", selectedDeliveryType, CategoryTypes.SB_CATALOG.conditionType
            )
        )

        return checkoutRepository.getPromotionExposes(forceUpdate, criteria)
    }

    override suspend fun getCheckoutStatus() {
        // Runs only when loyalty is enabled. It requests the cached loyalty reward with no keys
        // and no version, and the result is not used.
        if (Session.isLoyaltyEnabled()) removeDiscountAndReward(emptyList(), null)
    }

    override suspend fun removeDiscountAndReward(keys: List<String>, version: Int?): DcaResult<LoyaltyReward> {
        // Backed by getLoyaltyRewardCached, whereas applyDiscountAndReward uses the non-cached
        // getLoyaltyReward.
        return checkoutRepository.getLoyaltyRewardCached(keys, version)
    }

    override suspend fun applyDiscountAndReward(keys: List<String?>, version: Int?): DcaResult<LoyaltyReward> {
        // Null keys are dropped before the request, so a list containing only nulls sends an empty
        // list.
        return checkoutRepository.getLoyaltyReward(keys.filterNotNull(), version)
    }

    override suspend fun getDiscountsAndRewards(): DcaResult<List<DiscountAndReward>> {
        // Without a logged-in user and loyalty enabled, no request is made and an unknown-error
        // failure is returned. getActiveRewards below follows the same rule.
        return if (Session.isUserLoggedAndLoyaltyEnabled())
            checkoutRepository.getDiscountsAndRewards()
        else
            DcaResult.Fail(errorFactory.createUnknownError())

    }

    override suspend fun getActiveRewards(): DcaResult<List<ActiveReward>> {
        return if (Session.isUserLoggedAndLoyaltyEnabled())
            checkoutRepository.getActiveRewards()
        else
            DcaResult.Fail(errorFactory.createUnknownError())
    }

    override suspend fun getBranches(
        offset: Int,
        limit: Int,
        branchId: String?
    ): DcaResult<Branches> {

        // Delegates to searchBranch with the session delivery type and address coordinates.
        // Because brand filtering is off, branchId filters on entity_id, and the loaded branches
        // get zones and distance order.
        return searchBranch(
            offset,
            limit,
            Session.provideDeliveryInformation()?.deliveryType,
            Session.provideCurrentAddress()?.coordinates,
            entityId = branchId, withScheduleLater = null, sort = null, isBrandFiltering = false
        )
    }

    override suspend fun getOrderBranch(orderId: String?): DcaResult<BranchItem> {
        return checkoutRepository.getBranchItem(orderId.orEmpty())
    }

    override suspend fun applyLoyaltyPoints(points: String?): DcaResult<Totals> {
        return checkoutRepository.redeemLoyaltyPoints(points.orEmpty())
    }

    override suspend fun getOrderCart(orderId: String): DcaResult<Cart> {
        return checkoutRepository.reorder(orderId)
    }

    override suspend fun getOrderProducts(orderId: String?, branchId: String?): DcaResult<List<Product>> {
        // A non-null failure from requireNonNullParams is returned as is, and only after that
        // check is orderId forced with !!. A null branchId is sent as an empty string.
        val fail = requireNonNullParams(orderId)
        if (fail != null) {
            return fail
        }
        return checkoutRepository.getOrderProducts(orderId!!, branchId.orEmpty())
    }

    override suspend fun setProductOption(optionId: Int?, value: Double?): DcaResult<Boolean> {
        return checkoutRepository.setOptionValue(optionId, value)
    }

    override suspend fun placeOrder(
        identifier: String?,
        parameter: PlaceOrderParameter?
    ): DcaResult<PlaceOrder> {
        // Uses the same early return as getOrderProducts, so the !! below is reached only after
        // the check on parameter has passed. A null identifier is sent as an empty string.
        requireNonNullParams(parameter)?.let { return it }
        return checkoutRepository.placeOrder(identifier.orEmpty(), parameter!!)
    }

    override suspend fun applyCoupon(couponCode: String?): DcaResult<AddCoupon> {
        return checkoutRepository.applyCoupon(couponCode.orEmpty())

    }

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
        coordinates: Coordinates?,
        identifier: String?,
        carPlate: String?,
        needCutlery: Boolean?,
        contactlessDelivery: Boolean?,
        shipmentMethod: String?
    ): DcaResult<SetAddressResponse> {
        // city, countryId, shipmentMethod and coordinates are required, and the !! uses below come
        // after this check.
        val fail = requireNonNullParams(city, countryId, shipmentMethod, coordinates)
        if (fail != null) {
            return fail
        }
        // An empty or null street is replaced by the city, and a null identifier by "-1". Null
        // cutlery or contactless flags fall back to the guest information and then to true.
        return checkoutRepository.setAddress(
            firstName,
            lastName,
            phone,
            mail,
            building,
            city!!,
            countryId!!,
            postCode,
            if (!street.isNullOrEmpty()) street else city,
            note,
            area,
            coordinates!!,
            identifier ?: "-1",
            carPlate,
            needCutlery ?: getGuestInformation()?.needCutlery ?: true,
            contactlessDelivery ?: getGuestInformation()?.contactlessDelivery ?: true,
            shipmentMethod!!
        )
    }

    override suspend fun addCartItem(
        name: String?,
        sku: String?,
        qty: Int?,
        options: List<ProductItemOption>?,
        amount: Double?,
        branchId: String?,
        productNote: String?,
        image: String?
    ): DcaResult<Cart> {
        // A missing name, sku, qty or amount gives an unknown-error failure before any state is
        // published. A quantity of zero or less gives an invalid-params failure.
        if (sku.isNullOrEmpty() || qty == null || amount == null || name.isNullOrEmpty()) {
            return DcaResult.Fail(errorFactory.createUnknownError())
        }

        if (qty <= 0) {
            return DcaResult.Fail(errorFactory.createInvalidParamsError("Invalid quantity"))
        }

        // Publishes the fetching state first, with the current grand total, so observers see the
        // request start.
        publishFetchingState(
            CartItemEntity(
                sku = sku,
                quantity = qty,
                isUpdateNeeded = false,
                cartTotalPrice = getTotalPrice()
            )
        )

        // The given branchId wins; the selected branch's id is used only when branchId is null.
        val storeId = branchId?.parseIntOrZero() ?: getStoreId()?.parseIntOrZero()
        val addCartItemRequest = AddCartItemRequest(
            name,
            sku,
            qty,
            storeId,
            options ?: emptyList(),
            productNote
        )

        // Runs before the request is sent, so getCurrentCart already lists the new line while the
        // request is in flight.
        updateCartWithItem(name, sku, qty, amount, image)

        // On success, the published state carries the basket size computed from the returned cart
        // and the grand total read again at that moment.
        return checkoutRepository.addCartItem(addCartItemRequest).doOnSuccess {
            publishSuccessState(
                CartItemEntity(
                    sku = sku,
                    quantity = qty,
                    basketSize = it?.calculateQuantity(),
                    isUpdateNeeded = false,
                    cartTotalPrice = getTotalPrice()
                )
            )
        }
    }

    override suspend fun setCartItemQuantity(
        id: String,
        quantity: Int,
        sku: String
    ): DcaResult<Cart> {
        // Rejects an empty id with an unknown-error failure before anything is published.
        if (id.isNullOrEmpty()) {
            return DcaResult.Fail(errorFactory.createUnknownError())
        }

        publishFetchingState(
            CartItemEntity(
                sku = sku,
                quantity = 0,
                isUpdateNeeded = false,
                cartTotalPrice = getTotalPrice()
            )
        )

        checkoutRepository.setItemQuantity(sku.orEmpty(), 0)

        return checkoutRepository.updateCartItem(id, quantity, sku).doOnSuccess {
            publishSuccessState(
                CartItemEntity(
                    sku = sku,
                    quantity = 0,
                    basketSize = it?.calculateQuantity(),
                    isUpdateNeeded = false,
                    cartTotalPrice = getTotalPrice()
                )
            )
        }
    }

    override suspend fun updateCartItem(
        name: String?,
        sku: String?,
        id: Long?,
        qty: Int?,
        options: List<ProductItemOption>?,
        branchId: String?,
        productNote: String?
    ): DcaResult<Cart> {

        // Applies the same checks as addCartItem, with id required instead of amount.
        if (sku.isNullOrEmpty() || qty == null || id == null || name.isNullOrEmpty()) {
            return DcaResult.Fail(errorFactory.createUnknownError())
        }

        if (qty <= 0) {
            return DcaResult.Fail(errorFactory.createInvalidParamsError("Invalid quantity"))
        }

        publishFetchingState(
            CartItemEntity(
                sku = sku,
                quantity = qty,
                isUpdateNeeded = false,
                cartTotalPrice = getTotalPrice()
            )
        )
        // Records the new quantity for the SKU in the repository before the request is sent.
        checkoutRepository.setItemQuantity(sku, qty)
        // Branch ids are parsed with toIntOrNull, so a non-numeric branchId falls back to the
        // stored branch id. Example: "abc" with a stored "12" gives 12, and if neither parses the
        // result is null.
        val storeId = branchId?.toIntOrNull() ?: getBranchId()?.toIntOrNull()
        val updateCartRequest = UpdateCartItemRequest(
            name,
            sku,
            id,
            qty,
            storeId,
            options,
            productNote
        )
        return checkoutRepository.updateSingleCartItem(updateCartRequest).doOnSuccess {
            publishSuccessState(
                CartItemEntity(
                    sku = sku,
                    quantity = qty,
                    basketSize = it?.calculateQuantity(),
                    isUpdateNeeded = false,
                    cartTotalPrice = getTotalPrice()
                )
            )
        }

    }

    override suspend fun updateCartItems(cartItems: List<UpdateCartItemRequest>): DcaResult<Cart> {
        // Validates the whole batch first: a single quantity of zero or less fails the call and
        // nothing is sent. An empty list goes straight to the repository.
        for (request in cartItems) {
            if (request.qty <= 0) {
                return DcaResult.Fail(errorFactory.createInvalidParamsError("Invalid quantity"))
            }
        }
        return checkoutRepository.updateCartItems(cartItems)
    }

    override fun setBranches(branches: Branches?) {
        // Keeps the previously stored branch when it appears in the new page, matched by id
        // string, and otherwise selects the first item. A null or empty list leaves the selection
        // unchanged.
        val correctBranchId =
            branches?.items?.find { it.id.toString() == getBranchId() }
        if (correctBranchId != null) {
            setSelectedBranch(correctBranchId)
        } else {
            val branch = branches?.items?.firstOrNull()
            if (branch != null) setSelectedBranch(branch)
        }
    }

    override suspend fun searchBranch(
        offset: Int,
        limit: Int,
        deliveryType: String?,
        coordinates: Coordinates?,
        withScheduleLater: Boolean?,
        entityId: String?,
        sort: List<SortBranchBy>?,
        isBrandFiltering: Boolean,
    ): DcaResult<Branches> {
        val search = mutableListOf<FilterBy>()

        // Each criterion is added only when its input is present, so a call with no inputs
        // requests the page without filters.
        if (deliveryType != null) {
            search.add(
                FilterBy(
                    field = "delivery_type", value = deliveryType, conditionType = "eq"
                )
            )
        }


        // Coordinates filter only door-delivery searches, and the point string puts longitude
        // before latitude. Example: long 46.7 and lat 24.7 give "46.7,24.7".
        if (deliveryType == GetDeliveryType.DOOR_DELIVERY.code && coordinates != null) {
            val pointString = "${coordinates.long},${coordinates.lat}"
            search.add(
                FilterBy(
                    field = "points", value = pointString, conditionType = null
                )
            )
        }

        // A false or null flag adds no filter at all, rather than a false one.
        if (withScheduleLater == true) {
            search.add(
                FilterBy(
                    field = "schedule_later",
                    value = withScheduleLater.toString(),
                    conditionType = "eq"
                )
            )
        }

        // The same id filters on brand.entity_id when isBrandFiltering is set, and on the branch's
        // entity_id otherwise.
        if (entityId != null) {
            search.add(
                FilterBy(
                    field = if (isBrandFiltering) "brand.entity_id" else "entity_id",
                    value = entityId,
                    conditionType = "eq"
                )
            )
        }

        val result = checkoutRepository.getBranches(offset, limit, search, sort.orEmpty())

        // After success, zones are assigned before sorting. Both steps mutate the returned items
        // in place, so callers receive branches with zones set and in distance order.
        // searchBranches below does neither.
        return result.doOnSuccess {
            branchesLoaded(it?.items, coordinates, deliveryType)
            sortBranches(it?.items)
        }
    }

    override suspend fun searchBranches(
        offset: Int,
        limit: Int,
        query: String?,
        coordinates: Coordinates?,
        operational: Boolean?,
        branchId: String?,
        sort: List<SortBranchBy>?,
    ): DcaResult<Branches> {
        // The re-order screen's query is the session's delivery type: it asks for branches serving it.
        val search = listOfNotNull(
            query?.takeIf { it.isNotEmpty() }?.let {
                // A query equal to any DeliveryType code becomes an exact delivery_type filter,
                // and any other non-empty text becomes a name "like" filter. An empty query adds
                // nothing.
                if (GetDeliveryType.values().any { type -> type.code == it }) FilterBy(field = "delivery_type", value = it, conditionType = "eq")
                else FilterBy(field = "name", value = it, conditionType = "like")
            },
            coordinates?.let { FilterBy(field = "points", value = "${it.long},${it.lat}", conditionType = null) },
            operational?.takeIf { it }?.let { FilterBy(field = "is_active", value = it.toString(), conditionType = "eq") },
            branchId?.let { FilterBy(field = "entity_id", value = it, conditionType = "eq") },
        )
        // listOfNotNull drops each absent criterion. operational adds is_active only when it is
        // true, and coordinates here filter whatever the delivery type.
        return checkoutRepository.getBranches(offset, limit, search, sort.orEmpty())
    }

    override suspend fun searchBrand(
        offset: Int,
        limit: Int,
        filters: MutableList<FilterBy>,
        sort: MutableList<SortBranchBy>,
        withFilters: Boolean,
        branchId: String?,
        deliveryType: String?
    ): DcaResult<Brands> {
        val filtersList = arrayListOf<FilterBy>()
        // An explicit deliveryType overrides the session one for these filters.
        val selectedDeliveryType = deliveryType ?: Session.provideDeliveryInformation()?.deliveryType
        // With withFilters false, none of the automatic filters are added and only the caller's
        // filters are sent.
        if (withFilters) {

            if (selectedDeliveryType != null) {
                filtersList.add(
                    FilterBy(
                        field = "delivery_type", value = selectedDeliveryType, conditionType = "eq"
                    )
                )
            }

            // Branch filtering is skipped for door delivery, where the location filter below is
            // used instead.
            if (branchId != null && selectedDeliveryType != GetDeliveryType.DOOR_DELIVERY.code) {
                filtersList.add(
                    FilterBy(
                        field = "branch.entity_id", value = branchId, conditionType = "eq"
                    )
                )
            }

            if (selectedDeliveryType == GetDeliveryType.DOOR_DELIVERY.code) {
                val location = Session.provideCurrentAddress()?.coordinates

                if (location != null) {
                    val pointString = "${location.long},${location.lat}"

                    filtersList.add(
                        FilterBy(
                            field = "points", value = pointString, conditionType = null
                        )
                    )
                }
            }
        }

        // Caller filters are appended after the automatic ones.
        filters?.let { filtersList.addAll(it) }

        return checkoutRepository.getBrands(offset, limit, filtersList, sort.orEmpty())
    }

    override suspend fun getCategories(filters: List<FilterBy>?): DcaResult<List<Category>> {
        return checkoutRepository.getCategories(filters.orEmpty())
    }

    override fun getProductNote(sku: String?): String? {
        // Returns the first note for the SKU that has text; notes with empty text are skipped.
        return getProductNotes()?.find { it.sku == sku && !it.productNote.isNullOrEmpty() }?.productNote
    }

    override fun getProductNotes(): List<ProductNote>? {
        return checkoutRepository.getProductNotes()
    }

    open fun setProductNotes(notes: List<ProductNote>?) {
        checkoutRepository.setProductNotes(notes)
    }

    override suspend fun verifyPayfort(query: String?): DcaResult<VerifyPayfort> {
        // The raw query string is parsed with parseQuery before verification.
        return checkoutRepository.verifyPayfort(query.parseQuery())
    }

    override suspend fun verifyOrder(): DcaResult<OrderVerify> {
        // Only a verification with status true triggers getCheckoutStatus, which requests the
        // cached loyalty reward when loyalty is enabled.
        return checkoutRepository.verifyOrder().doOnSuccess { orderVerify ->
            if (orderVerify?.status == true) {
                getCheckoutStatus()
            }
        }
    }

    override suspend fun verifyIyzico(
        conversationId: String?,
        paymentId: String?,
        conversationData: String?
    ): DcaResult<VerifyIyzico> {
        // Null ids and null data are sent as empty strings.
        return checkoutRepository.verifyIyzico(conversationId.orEmpty(), paymentId.orEmpty(), conversationData.orEmpty())

    }

    override suspend fun getStoreCredit(
        scope: String?,
        utcOffset: String?,
        page: Int?,
        pageSize: Int?
    ): DcaResult<StoreCredit> {
        // A null scope or utcOffset becomes an empty string, while page and pageSize pass through
        // unchanged.
        return checkoutRepository.getStoreCredit(scope.orEmpty(), utcOffset.orEmpty(), page, pageSize)
    }


    override suspend fun setUseStoreCredit(useStoreCredit: Boolean): DcaResult<UseStoreCredit> {
        // Once the server accepts the change, the current cart is written back through
        // updateCartCache.
        return checkoutRepository.useStoreCredit(useStoreCredit).doOnSuccess {
            checkoutRepository.updateCartCache(checkoutRepository.getCurrentCart())
        }
    }

    /**
     * Set only through setCustomerId; while it is null, getCustomerId falls back to the session
     * user id.
     */
    private var customerId: String? = null

    override fun getCurrencyCode(): String = checkoutRepository.getCurrencyCode()

    override fun getLanguageCode(): String = Session.provideLanguage().orEmpty()

    /**
     * An empty string when no cart or no cart id exists.
     */
    override fun getCartId(): String = getCurrentCart()?.id?.toString().orEmpty()

    override suspend fun checkCartValid(): DcaResult<Boolean> = checkoutRepository.getUnavailableProducts().toBooleanResult()

    override fun getOrderNumber(): String = checkoutRepository.getOrderId()

    override fun getCountryCode(): String = checkoutRepository.getCountryId()

    override fun getSessionToken(): String = checkoutRepository.getCartToken()

    /**
     * Joins first and last name with a space and trims the result, so a missing part leaves no
     * stray space. No contact detail gives an empty string.
     */
    override fun getCustomerName(): String = getContactDetail()?.let { "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim() }.orEmpty()

    override fun getSelectedDeliveryType(): String = Session.provideDeliveryInformation()?.deliveryType.orEmpty()

    override fun setDeliveryType(deliveryType: String) {
        val information = Session.provideDeliveryInformation()
        // Keeps the date and time from the existing delivery information and changes only the
        // type. With nothing stored, a new record holding just the type is saved.
        Session.setDeliveryInformation(information?.copy(deliveryType = deliveryType) ?: DeliveryInformation(null, deliveryType, null))
    }

    /**
     * False when no branch is selected or the branch lists no delivery types.
     */
    override fun isDeliveryTypeAvailable(deliveryType: String): Boolean =
        getSelectedBranch()?.deliveryTypes?.any { it.code == deliveryType } == true

    override fun isPickupOnly(): Boolean = isPickupDeliveryType(getSelectedDeliveryType())

    /**
     * The discount is forced to 0.0 when absent, while the fee getters below stay nullable.
     */
    override fun getDiscountTotal(): Double = getPaymentSummaryValue(PriceBreakdownItem.Discount).orZero()

    override fun getDeliveryFee(): Double? = getPaymentSummaryValue(PriceBreakdownItem.Shipping)

    /**
     * The service fee is read from the Tax breakdown line.
     */
    override fun getServiceFee(): Double? = getPaymentSummaryValue(PriceBreakdownItem.Tax)

    /**
     * Returns the first summary whose code matches, or null when there is no cart, no summaries or
     * no match.
     */
    private fun getPaymentSummaryValue(item: PriceBreakdownItem): Double? =
        getCurrentCart()?.paymentSummaries?.firstOrNull { it.code == item.code }?.value

    override fun isStoreCreditUsed(): Boolean = checkoutRepository.isStoreCreditUsed() == true

    override fun setStoreCreditUsed(isUsed: Boolean) = checkoutRepository.setStoreCreditUsed(isUsed)

    /**
     * Inverts the repository's payment-required flag; an unknown flag stays null.
     */
    override fun isGiftOrder(): Boolean? = checkoutRepository.isPaymentRequired()?.not()

    override fun isDeliveryValid(): Boolean = getDeliveryAddress() != null

    override fun isPaymentValid(): Boolean = getSelectedPaymentMethod() != null

    /**
     * Requires a non-empty cart with a resolvable address and a selected payment method.
     */
    override fun isCheckoutReady(): Boolean = isDeliveryValid() && isPaymentValid()

    private fun setCartItemState(item: CartItemEntity?) {
        checkoutRepository.setCartItemState(item)
    }

    /**
     * Copies the entity with itemState set to fetching; a null entity is passed on as null.
     */
    private fun publishFetchingState(item: CartItemEntity?) {
        setCartItemState(
            item?.copy(itemState = DcaResult.Fetching())
        )
    }

    private fun publishSuccessState(item: CartItemEntity?) {
        // Works like publishFetchingState but marks the state as success.
        setCartItemState(
            item?.copy(itemState = DcaResult.Success())
        )
    }

    // Adds the item to the locally cached cart right away, before the server responds.
    private fun updateCartWithItem(name: String, sku: String, qty: Int, price: Double, image: String?) {
        val cartItems = mutableListOf<CartItem>()
        // The current items are copied first and the new line is appended after them, so an SKU
        // already in the cart gets a second line.
        cartItems.addAllNonNull(getCurrentCart()?.items)
        cartItems.add(createCartItem(name, sku, qty, price, image))
        val newCart = buildCartWithItems(cartItems)
        // The rebuilt cart replaces the cached one, dropping every field that buildCartWithItems
        // does not set.
        checkoutRepository.setCart(newCart)
    }

    /**
     * The Product carries only sku, name, image and price. The CartItem gets the quantity and the
     * price in two price fields, with everything else null.
     */
    private fun createCartItem(name: String, sku: String, qty: Int, price: Double, image: String?): CartItem {
        val product = Product("", sku, null, null, null, null, name, image, null, null, null, price, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        return CartItem(null, qty, null, null, price, price, null, null, null, null, product, null, null, null, null)
    }

    private fun buildCartWithItems(items: List<CartItem>): Cart {
        val objectTotalCode = PriceBreakdownItem.GrandTotal.code
        val grandTotal = getCurrentCart()?.paymentSummaries?.firstOrNull {
            it.code == PriceBreakdownItem.GrandTotal.code
        }?.value
        // Only the old grand-total line is kept, and the new item does not change it. Discount,
        // shipping, tax and loyalty lines are absent until another cart replaces this one, so
        // those getters return null or 0.0 in the meantime.
        val paymentSummaries = listOf(PaymentSummary(objectTotalCode, null, grandTotal, null, null, null, null))
        return Cart(null, null, null, null, items, null, paymentSummaries, null, null, null, null, null, null, null,
            null, null)
    }

    // Checkout step: the cart is fetched again only when none is cached.
    override fun shouldRefreshCart(): Boolean = getCurrentCart() == null

    override fun updateDeliveryTime(value: String?) {
        val information = Session.provideDeliveryInformation()
        // Replaces only the delivery time, keeping the date and type. With no stored information,
        // both become null.
        Session.setDeliveryInformation(DeliveryInformation(information?.deliveryDate, information?.deliveryType, value))
    }

    /**
     * Follows getDeliveryAddress, so it is null for an empty cart.
     */
    override fun getZipCode(): String? = getDeliveryAddress()?.postcode

    // The store credit summary is negative, so adding it lowers the total.
    override fun calculateStoreCreditTotal(total: Double): Double =
        total + getPaymentSummaryValue(PriceBreakdownItem.StoreCredit).orZero()

    // Uses the rewards already chosen for the cart, as the discount-and-reward screen left them.
    override suspend fun redeemRewards(): DcaResult<LoyaltyReward> = applyDiscountAndReward(emptyList())

    override suspend fun clearTip(): DcaResult<Boolean> = checkoutRepository.clearTips()

    override suspend fun deleteCoupon(): DcaResult<Totals> = checkoutRepository.removeCoupon()

    override suspend fun removeLoyaltyPoints(): DcaResult<Totals> = checkoutRepository.removeLoyaltyPoints()

    // No store or checkout setting carries these switches: split payment is left unset, so the
    // selected method is used, and the whole checkout is offered, not the cart alone.
    override fun isSplitPaymentEnabled(): Boolean? = null

    override fun isCartOnly(): Boolean = false

    companion object
}
