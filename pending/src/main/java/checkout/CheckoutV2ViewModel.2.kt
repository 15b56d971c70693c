/*
 * Drives the checkout screens: it reads cart, branch, payment and tip state through the
 * CartService, account data through the AccountApi, and the delivery context from Session. It
 * keeps the user's local choices in private fields, such as store credit toggles, cards, the
 * coupon, the tip and the order note. Asynchronous actions follow one pattern: mark a result
 * holder as fetching, call a manager, then publish the raw result or one converted by the matching
 * Mapper. Many getters read straight through to checkoutManager or Session instead of caching.
 * Decisions such as canPlaceOrder, isPaymentStepperMode and isDeliveryReady combine these local
 * flags with live cart and session data, so their answers change as the cart or session changes.
 */
package checkout

import analytics.toAnalyticsItem
import analytics.withLeadingComma
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.sdk.model.checkout.GuestInformation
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
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.delivery.DcaDeliveryDetail
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import app.checkout5.DeliveryType
import constants.PaymentMethodType
import app.checkout5.PriceBreakdownItem
import analytics.ecommerce2.AddPaymentInfoEvent
import analytics.ecommerce2.AddShippingInfoEvent
import app.delivery.ApplicableCouponsEntity
import app.delivery.BrandStepperData
import app.delivery.CardEntity
import app.delivery.CartPageEntity
import app.delivery.CheckoutPageEntity
import app.delivery.DeliveryTypePickerEntity
import app.delivery.PaymentPageEntity
import app.delivery.StoreCreditEntity
import app.analytics.events.DeliveryTimeSelectionEvent
import extensions.formatPrice
import extensions.isNullOrZero
import extensions.joinNonEmpty
import extensions.orEmptyText
import extensions.orZero
import extensions.parseIntOrZero
import extensions.valueOrZero
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.livedata.SingleEventLiveData
import livedata.setFetching
import livedata.setMapped
import livedata.setMappedList
import livedata.setResult
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import mapper.Mapper
import app.loyalty.redeem.RedeemState
import results.doOnSuccess
import scope.launchInViewModelScope

/**
 * The cmsManager parameter is not kept as a property; it is read once during construction to seed
 * cmsConfigState. Each Mapper turns one SDK model into the UI entity published by the methods that
 * use it.
 */
class CheckoutV2ViewModel(
    private val checkoutManager: CartService,
    private val accountManager: AccountApi,
    cmsManager: CmsService,
    private val checkoutPageMapper: Mapper<Cart, CheckoutPageEntity>,
    private val contactDetailMapper: Mapper<ContactDetail, DcaContactDetails.Entity>,
    private val setAddressMapper: Mapper<SetAddressResponse, PaymentPageEntity>,
    private val deliveryTypesMapper: Mapper<List<BranchCode>, DeliveryTypePickerEntity>,
    private val payWithMapper: Mapper<PaymentMethod, DcaPayWithList.PaymentItem>,
    private val payWithCardMapper: Mapper<SavedCard, DcaPayWithList.PaymentMethod.CreditCard>,
    private val creditCartIconMapper: Mapper<String?, Int?>,
    private val paymentSumMapper: Mapper<Cart, DcaPaymentSum.PaymentSumData>,
    private val totalsMapper: Mapper<Totals, DcaPaymentSum.PaymentSumData>,
    private val cartPageMapper: Mapper<Cart, CartPageEntity>,
    private val storeCreditMapper: Mapper<StoreCredit, StoreCreditEntity>,
    private val applicableCouponsMapper: Mapper<PromotionsState, ApplicableCouponsEntity>,
) : BaseViewModel() {

    /**
     * Holds the latest setStoreCredit coroutine so that a new toggle can cancel one still in
     * flight.
     */
    private var storeCreditJob: Job? = null
    /**
     * Read by verifyPlaceOrder, through shouldRedeemRewardsOnVerify, to decide whether rewards are
     * redeemed after a successful verification; getRedeemRewardsFlag exposes it as 1 or 0.
     */
    private var shouldRedeemRewards: Boolean = false
    /**
     * Set only by setPayfortCard; while it is null, getPayfortCardSelected returns null.
     */
    private var payfortCard: CardEntity? = null
    /**
     * Merged into savedCards by both branches of getSavedCards.
     */
    private var temporarySavedCard: SavedCard? = null
    private var selectedPayWith: DcaPayWithList.PaymentMethod.CreditCard? = null
    private var isPaymentPending: Boolean = false
    private var orderNote: String? = null
    private var deliveryDate: Date? = null
    private var loyaltyEligibility: Boolean? = null
    /**
     * Filled by a successful getStoreCredit or by setStoreCreditBalance; isStoreCreditApplied and
     * isPartialStoreCredit treat null as zero.
     */
    private var storeCreditBalance: Double? = null
    private var tipAmount: Double? = null
    /**
     * The last fallback in isStoreCreditEligible, used only when neither the checkout stepper
     * value nor the stored manager value is set.
     */
    private var initialStoreCreditChecked: Boolean? = null
    /**
     * Combined with the caller's checked flag in isStoreCreditSelected.
     */
    private var storeCreditCovered: Boolean? = null
    /**
     * applyStoreCredit writes either this field or checkoutStepperStoreCredit, depending on which
     * stepper is active; isStoreCreditEligible also overwrites this one with its resolved value.
     */
    private var paymentStepperStoreCredit: Boolean? = null
    private var checkoutStepperStoreCredit: Boolean? = null
    private var payWithList: List<DcaPayWithList.PaymentItem>? = null
    /**
     * Used by getPayWithItemsWithCards, which attaches it to every pay-with item, and by
     * isSelectedPayWithValid.
     */
    private var selectedPayWithItems: List<DcaPayWithList.PaymentMethod>? = null
    private var isTipsVisible: Boolean = false
    private var isSaveCardChecked: Boolean = false
    private var tipItem: DcaTipsList.ItemEntity? = null
    private var analyticsParams: Map<String, String>? = null
    private var couponName: String? = null
    private var couponDescription: String? = null
    /**
     * Set by applyCouponData: true only when the coupon data explicitly says true.
     */
    private var storeCreditPromotionValue: Boolean = false
    private var couponCode: String? = null
    private var iyzicoCard: CardEntity? = null
    /**
     * Second fallback in selectPaymentItem; it is compared with a card's code, not its id.
     */
    private var preferredMethodId: String? = null
    /**
     * Built by createSavedCard and merged into savedCards on the next getSavedCards, without
     * adding a duplicate.
     */
    private var createdCard: SavedCard? = null
    /**
     * One-shot flag: consumeInitialFlag returns true once after it is set, then resets it.
     */
    private var pendingInitialFlag: Boolean = false

    /**
     * Starts as false rather than null. setStoreCredit changes it only after the manager call
     * succeeds, so a failed toggle keeps the previous value; it gates isStoreCreditApplied and
     * isPaymentStepperMode.
     */
    private var storeCreditChecked: Boolean? = false
    /**
     * Captured once when the ViewModel is built, so later changes to the session delivery date are
     * not picked up; both analytics events and getFormattedDeliveryTime use this same text.
     */
    private val deliveryTimeText: String = Session.provideDeliveryInformation()?.deliveryDate.toString()
    /**
     * Replaced with the current time each time getCart succeeds.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Seeded from the manager's redeem state during construction; setCheckoutState and
     * applyLoyaltyState replace it later.
     */
    private val checkoutStateHolder: MutableState<RedeemState> = mutableStateOf(getInitialCheckoutState())
    private val loyaltyPointsState: MutableState<Double> = mutableStateOf(getInitialLoyaltyPoints())
    /**
     * The merged card list behind getSavedCardItems and hasMatchingCard; getSavedCards rebuilds it
     * and keeps the same instance.
     */
    private val savedCards = ArrayList<SavedCard>()
    /**
     * Read by isPlacingOrder and set by setPlacingOrderFlag; nothing else in this class toggles
     * it.
     */
    private val processingState: MutableState<Boolean> = mutableStateOf(false)
    private val cmsConfigState: MutableState<List<CmsConfigModal>> = mutableStateOf(cmsManager.getCmsConfigList())
    /**
     * Stays null until setGrandTotal or refreshGrandTotal runs.
     */
    private val grandTotalState: MutableState<Double?> = mutableStateOf(null)

    /**
     * Result holders such as this one are written by a single async method and read through a
     * get...Flow accessor typed as LiveData, so callers cannot write to them.
     */
    private val cartPageResult = SingleEventLiveData<DcaResult<CartPageEntity>>()
    private val setAddressResult = SingleEventLiveData<DcaResult<PaymentPageEntity>>()
    private val deliveryAddressesResult = MutableLiveData<DcaResult<List<Address>>>()
    private val deliveryTypesResult = SingleEventLiveData<DcaResult<DeliveryTypePickerEntity>>()
    private val userResult = SingleEventLiveData<DcaResult<User>>()
    private val userUpdateResult = SingleEventLiveData<DcaResult<User>>()
    private val payfortCardResult = MutableLiveData<DcaResult<DcaPayWithList.PaymentMethod.CreditCard>>()
    private val savedCardsResult = MutableLiveData<DcaResult<List<DcaPayWithList.PaymentMethod.CreditCard>>>()
    private val productAvailabilityResult = SingleEventLiveData<DcaResult<ProductAvailabiltyError>>()
    private val savedAddressesResult = MutableLiveData<DcaResult<List<Address>>>()
    private val checkoutPageResult = SingleEventLiveData<DcaResult<CheckoutPageEntity>>()
    private val useStoreCreditResult = SingleEventLiveData<DcaResult<UseStoreCredit>>()
    private val couponTotalsResult = SingleEventLiveData<DcaResult<DcaPaymentSum.PaymentSumData>>()
    private val branchesResult = SingleEventLiveData<DcaResult<Branches>>()
    private val placeOrderResult = SingleEventLiveData<DcaResult<PlaceOrder>>()
    private val orderVerifyResult = SingleEventLiveData<DcaResult<OrderVerify>>()
    private val storeCreditResult = SingleEventLiveData<DcaResult<StoreCreditEntity>>()
    private val paymentMethodsResult = MutableLiveData<DcaResult<List<PaymentMethod>>>()
    private val loyaltyCustomerResult = SingleEventLiveData<DcaResult<LoyaltyCustomer>>()
    private val applyLoyaltyPointsResult = SingleEventLiveData<DcaResult<DcaPaymentSum.PaymentSumData>>()
    private val removeLoyaltyPointsResult = SingleEventLiveData<DcaResult<DcaPaymentSum.PaymentSumData>>()
    private val addTipResult = SingleEventLiveData<DcaResult<Boolean>>()
    private val clearTipResult = SingleEventLiveData<DcaResult<Boolean>>()
    private val activeRewardsCountResult = MutableLiveData<DcaResult<Int>>()
    private val promotionsResult = MutableLiveData<DcaResult<List<PromotionExpose>>>()
    private val profileResult = MutableLiveData<DcaResult<User>>()

    /**
     * Runs only once, from the loyaltyPointsState initializer; later updates go through
     * setLoyaltyPoints.
     */
    private fun getInitialLoyaltyPoints(): Double {
        return checkoutManager.getLoyaltyPoints()
    }

    // False only when the total and both fees are all zero or missing.
    private fun hasPayableAmount(): Boolean {
        // Maps the whole cart on every call. When there is no cart, all three values are null, so
        // the method returns false. Example: a grand total of 0.0 with a delivery fee of 5.0
        // returns true.
        val priceSummary = getPriceSummary()
        if (priceSummary?.grandTotal.isNullOrZero() &&
            priceSummary?.deliveryFee?.amount.isNullOrZero() &&
            priceSummary?.serviceFee?.value.isNullOrZero()
        ) {
            return false
        }
        return true
    }

    /**
     * Needs three things at once: a logged-in session, a current address whose id is the literal
     * "-1", and isGuestAddress. isDeliveryReady uses this to refuse door delivery to such an
     * address.
     */
    private fun isCurrentAddressGuest(): Boolean {
        if (Session.isLoggedIn()) {
            val address = Session.provideCurrentAddress()
            if (address?.id == "-1" && isGuestAddress()) {
                return true
            }
        }
        return false
    }

    /**
     * Which method counts as selected depends on isPaymentStepperMode: the current method when
     * store credit is checked and something is still payable, otherwise the selected one.
     * buildAnalyticsParams reads it.
     */
    private fun getSelectedPaymentCode(): String? {
        return if (isPaymentStepperMode()) {
            getCurrentPaymentMethod()?.code
        } else {
            getSelectedPaymentMethod()?.code
        }
    }

    /**
     * Runs only once, from the checkoutStateHolder initializer.
     */
    private fun getInitialCheckoutState(): RedeemState {
        return checkoutManager.getRedeemState()
    }

    /**
     * selectPayWith sends the FREE method here and other methods to submitPaymentMethod;
     * selectFirstPaymentMethod always comes here.
     */
    private fun applyPaymentMethod(paymentMethod: PaymentMethod) {
        checkoutManager.selectPaymentMethod(paymentMethod)
    }

    private fun submitPaymentMethod(paymentMethod: PaymentMethod) {
        checkoutManager.setPaymentMethod(paymentMethod)
    }

    /**
     * Its only caller is updateAddress. The delivery type is not a parameter; it is read from
     * Session when the coroutine runs.
     */
    private fun setAddress(
        firstName: String?,
        lastName: String?,
        phoneNumber: String?,
        email: String?,
        street: String?,
        city: String?,
        country: String?,
        region: String?,
        address: String?,
        zipCode: String?,
        building: String?,
        coordinates: Coordinates,
        addressName: String?,
        note: String?,
        isContactlessDelivery: Boolean?,
        isCutleryRequested: Boolean?
    ) {
        launchInViewModelScope {
            val liveData = setAddressResult.setFetching()
            val deliveryType = Session.provideDeliveryInformation()?.deliveryType
            // The parameter order must match CartService.setAddress exactly, because most
            // arguments are nullable Strings and a swap would still compile.
            val result = checkoutManager.setAddress(
                firstName,
                lastName,
                phoneNumber,
                email,
                street,
                city,
                country,
                region,
                address,
                zipCode,
                building,
                coordinates,
                addressName,
                note,
                isContactlessDelivery,
                isCutleryRequested,
                deliveryType
            )
            // Publishes the response converted to the payment page entity by setAddressMapper.
            liveData.setMapped(result, setAddressMapper)
        }
    }

    fun setPayWithItems(payWithItems: List<DcaPayWithList.PaymentMethod>?) {
        selectedPayWithItems = payWithItems
    }

    fun getMaxDeliveryTimeText(): String? {
        // A null at any step of the chain gives null, because toString is called only on a
        // non-null max delivery time.
        return checkoutManager.getSelectedBranch()?.selectedDeliveryZone?.maxDeliveryTime?.toString()
    }

    fun getStoreCreditChecked(): Boolean? {
        return storeCreditChecked
    }

    fun setStoreCreditChecked(value: Boolean?) {
        storeCreditChecked = value
    }

    fun isContactlessDelivery(): Boolean {
        return checkoutManager.isContactlessDelivery()
    }

    /**
     * All three conditions are required. Example: checked true, cart useStoreCredit true, but a
     * balance of 0.0 returns false; a null balance also counts as 0.0.
     */
    fun isStoreCreditApplied(): Boolean {
        if (storeCreditChecked == true) {
            val cart = getCurrentCart()
            if (cart != null && cart.useStoreCredit == true && storeCreditBalance.orZero() > 0.0) {
                return true
            }
        }
        return false
    }

    fun setPayWithList(payWithList: List<DcaPayWithList.PaymentItem>?) {
        this.payWithList = payWithList
    }

    fun getPayfortCard(): CardEntity? {
        return payfortCard
    }

    fun setIyzicoCard(iyzicoCard: CardEntity?) {
        this.iyzicoCard = iyzicoCard
    }

    fun getPayfortCardFlow(): LiveData<DcaResult<DcaPayWithList.PaymentMethod.CreditCard>> {
        return payfortCardResult
    }

    fun isPaymentRequired(): Boolean {
        // isStoreCreditEligible relies on this, so store credit is never eligible for a
        // pickup-only checkout.
        return !checkoutManager.isPickupOnly()
    }

    fun setCheckoutState(state: RedeemState) {
        checkoutStateHolder.value = state
    }

    /**
     * Builds the display item from the stored card on each call. Example: the card number
     * "4111111111111111" gives the name "**** 1111" and the bin "411111". Unlike setPayfortCard,
     * it does not mark the item as selected.
     */
    fun getPayfortCardSelected(): DcaPayWithList.PaymentMethod.CreditCard? {
        if (payfortCard == null) {
            return null
        }
        val type = PaymentMethodType.PAYFORT
        return DcaPayWithList.PaymentMethod.CreditCard(
            id = type.code,
            addressText = null,
            code = type.code,
            name = "**** ${payfortCard?.cardNumber?.takeLast(4)}",
            bin = payfortCard?.cardNumber?.take(6),
            subtitle = payfortCard?.expiryDate,
            isDefault = false,
            icon = creditCartIconMapper.apply(payfortCard?.cardBrand),
            isExpired = false
        )
    }

    fun isStoreCreditSelected(isStoreCreditChecked: Boolean?): Boolean {
        // Because && binds tighter than ||, stepper mode alone makes this true. Example: checked
        // false with stepper mode true returns true; checked true with storeCreditCovered null
        // returns false unless in stepper mode.
        return isStoreCreditChecked == true && storeCreditCovered == true || isPaymentStepperMode()
    }

    fun setLoyaltyPoints(points: Double) {
        loyaltyPointsState.value = points
    }

    /**
     * Only publishes the manager's result; tipItem and tipAmount are not changed here.
     */
    fun addTip(tipId: Int?, amount: Double?) {
        launchInViewModelScope {
            val liveData = addTipResult.setFetching()
            val result = checkoutManager.addTip(tipId, amount)
            liveData.setResult(result)
        }
    }

    fun buildPaymentInfoEvent(): AddPaymentInfoEvent? {
        // Returns null when there is no cart or its items are null; an empty items list still
        // produces an event. Each item is tagged with the brand of the selected branch.
        val items = getCurrentCart()?.items?.map { it.toAnalyticsItem(getBrandName()) }
        if (items != null) {
            return AddPaymentInfoEvent(
                items,
                Session.provideStoreViewId(),
                Session.provideWebsiteId(),
                getSelectedBranch()?.id,
                Session.provideDeliveryInformation()?.deliveryType,
                deliveryTimeText
            )
        }
        return null
    }

    fun isSaveCardChecked(): Boolean {
        return isSaveCardChecked
    }

    fun setSaveCardChecked(value: Boolean) {
        isSaveCardChecked = value
    }

    fun refreshCartIfNeeded() {
        // Refetches only when the manager asks for it; the result arrives through
        // getCheckoutPageFlow.
        if (checkoutManager.shouldRefreshCart()) {
            getCart()
        }
    }

    fun canPlaceOrder(): Boolean {
        // The selected method must also appear in the mapped pay-with list, matched by code
        // against item id.
        val selectedItem = getPayWithMethods()?.firstOrNull { it.id == getSelectedPaymentMethod()?.code }
        val grandTotal = getCurrentCart()?.grandTotal()
        val cart = checkoutManager.getCart()
        // Store credit covering a null or zero grand total is enough by itself, and it is what
        // gets returned whenever the first branch does not return true.
        val isCoveredByStoreCredit = cart != null && cart.useStoreCredit == true && grandTotal.isNullOrZero()
        // isDeliveryReady must be exactly true; for door delivery with no current address it
        // returns null, which counts as not ready.
        if (getSelectedPaymentMethod() != null && selectedItem != null && isDeliveryDetailsValid() && isDeliveryReady() == true) {
            // The CARD, PAYFORT and IYZICO methods never pass here, even with valid details.
            // Example: CARD selected, store credit on and a grand total of 0 returns true; the
            // same with a grand total of 12.5 returns false.
            if (getSelectedPaymentMethod()?.code != PaymentMethodType.CARD.code &&
                getSelectedPaymentMethod()?.code != PaymentMethodType.PAYFORT.code &&
                getSelectedPaymentMethod()?.code != PaymentMethodType.IYZICO.code
            ) {
                return true
            }
        }
        return isCoveredByStoreCredit
    }

    fun setPaymentPending(value: Boolean) {
        isPaymentPending = value
    }

    fun isSelfServiceMode(): Boolean {
        return checkoutManager.isSelfService()
    }

    fun getPlaceOrderFlow(): LiveData<DcaResult<PlaceOrder>> {
        return placeOrderResult
    }

    fun isPaymentPending(): Boolean {
        return isPaymentPending
    }

    fun setRedeemRewardsOnVerify(value: Boolean) {
        // Takes effect only if set before verifyPlaceOrder runs.
        shouldRedeemRewards = value
    }

    fun isPaymentMethodAllowed(total: Double, paymentMethod: String?): Boolean {
        return checkoutManager.isPaymentMethodAllowed(total, paymentMethod)
    }

    fun getProfile() {
        // Publishes the manager's profile result into profileResult.
        launchInViewModelScope {
            val liveData = profileResult.setFetching()
            val result = accountManager.getProfile()
            liveData.setResult(result)
        }
    }

    fun isInRestaurantDelivery(): Boolean {
        // Compares the raw session delivery type string with the IN_RESTAURANT code; a missing
        // delivery type gives false.
        return Session.provideDeliveryInformation()?.deliveryType == DeliveryType.IN_RESTAURANT.code
    }

    fun setSelectedPayWith(item: DcaPayWithList.PaymentMethod.CreditCard?) {
        selectedPayWith = item
    }

    fun clearCheckout() {
        checkoutManager.clearCheckout()
    }

    fun getPromotionsFlow(): Flow<ApplicableCouponsEntity> {
        // Delegates to getApplicableCouponsFlow, so each call builds a new mapped Flow.
        return getApplicableCouponsFlow()
    }

    fun isTipsVisible(): Boolean {
        return isTipsVisible
    }

    fun setTipItem(item: DcaTipsList.ItemEntity?) {
        tipItem = item
    }

    fun clearTip() {
        launchInViewModelScope {
            val liveData = clearTipResult.setFetching()
            // setResult hands back the published result, so tipItem is cleared only when the call
            // succeeds.
            val result = liveData.setResult(checkoutManager.clearTip())
            result.doOnSuccess {
                tipItem = null
            }
        }
    }

    fun getApplicableCouponsFlow(): Flow<ApplicableCouponsEntity> {
        // Each emitted promotions state is converted by applicableCouponsMapper; unlike
        // getCartFlow, the Flow is not shared.
        val promotionsFlow = checkoutManager.getPromotionsStateFlow()
        return promotionsFlow.map { applicableCouponsMapper.apply(it) }
    }

    fun getPaymentStepperStoreCredit(): Boolean? {
        return paymentStepperStoreCredit
    }

    fun setTipsVisible(value: Boolean) {
        isTipsVisible = value
    }

    fun mapToProductOptions(choices: List<DcaOrderSummaryList.Choice>?): List<ProductItemOption>? {
        // Copies the choice fields by position into ProductItemOption; a null list gives null and
        // an empty list gives an empty list.
        return choices?.map { choice ->
            ProductItemOption(choice.id, choice.title, choice.value, choice.price, choice.quantity)
        }
    }

    fun getPromotions() {
        launchInViewModelScope {
            val liveData = promotionsResult.setFetching()
            val result = checkoutManager.getPromotions()
            liveData.setResult(result)
        }
    }

    fun getCheckoutStepperStoreCredit(): Boolean? {
        return checkoutStepperStoreCredit
    }

    fun setPlacingOrderFlag(value: Boolean) {
        processingState.value = value
    }

    fun deleteCouponFromCheckout() {
        launchInViewModelScope {
            val liveData = couponTotalsResult.setFetching()
            // Only couponCode is cleared on success; couponName and couponDescription keep the
            // values set by applyCouponData.
            val result = checkoutManager.deleteCoupon().doOnSuccess {
                couponCode = null
            }
            liveData.setMapped(result, totalsMapper)
        }
    }

    fun getRemoveLoyaltyPointsFlow(): LiveData<DcaResult<DcaPaymentSum.PaymentSumData>> {
        return removeLoyaltyPointsResult
    }

    fun isScheduleEnabled(): Boolean {
        return checkoutManager.isScheduleEnabled()
    }

    fun setTipAmount(amount: Double?) {
        tipAmount = amount
    }

    fun saveCheckoutValue(key: String?, value: String?) {
        checkoutManager.saveCheckoutValue(key, value)
    }

    fun getRedeemRewardsFlag(): Int {
        // Encodes the redeem flag as 1 or 0.
        return if (shouldRedeemRewards) 1 else 0
    }

    fun getInitialStoreCreditChecked(): Boolean? {
        return initialStoreCreditChecked
    }

    fun setStoreCredit(useStoreCredit: Boolean) {
        // An older toggle that is still suspended is cancelled, so it cannot publish over the
        // newer one.
        if (storeCreditJob != null && storeCreditJob?.isActive == true) {
            storeCreditJob?.cancel()
        }
        // Launched directly on Dispatchers.IO through viewModelScope instead of
        // launchInViewModelScope, so storeCreditJob can hold the Job.
        storeCreditJob = viewModelScope.launch(Dispatchers.IO) {
            val liveData = useStoreCreditResult.setFetching()
            // storeCreditChecked follows the request only on success, so a failure leaves the
            // earlier choice in place.
            val result = checkoutManager.setStoreCredit(useStoreCredit).doOnSuccess {
                storeCreditChecked = useStoreCredit
            }
            liveData.setResult(result)
        }
    }

    fun getActiveRewards() {
        launchInViewModelScope {
            // The rewards and cart requests run concurrently; both are awaited before counting.
            val rewardsDeferred = async { accountManager.getActiveRewards() }
            val cartDeferred = async { checkoutManager.fetchCart() }
            val rewardsResult = rewardsDeferred.await()
            val cartResult = cartDeferred.await()
            // If either request does not succeed, nothing is published, not even a fetching state.
            if (rewardsResult is DcaResult.Success && cartResult is DcaResult.Success) {
                val rewardsCount = rewardsResult.data?.size
                val discountSummary = cartResult.data?.paymentSummaries
                    ?.firstOrNull { it.code == PriceBreakdownItem.Discount.code }
                // A Discount line in the cart's payment summaries adds one. Example: 3 rewards
                // with a discount line give 4, and without it 3. Null rewards data with a discount
                // line gives 1; null rewards data without one gives null.
                val count = if (discountSummary != null) rewardsCount.valueOrZero() + 1 else rewardsCount
                // Marks fetching and sets the success value at once, so observers get the count
                // without a separate loading phase.
                activeRewardsCountResult.setFetching().setResult(DcaResult.Success(count))
            }
        }
    }

    fun shouldRedeemRewardsOnVerify(): Boolean {
        return shouldRedeemRewards
    }

    fun getStoreCreditCovered(): Boolean? {
        return storeCreditCovered
    }

    fun setPaymentStepperStoreCredit(value: Boolean?) {
        paymentStepperStoreCredit = value
    }

    fun getActiveRewardsCountFlow(): LiveData<DcaResult<Int>> {
        return activeRewardsCountResult
    }

    fun getSavedCards() {
        launchInViewModelScope {
            // Guests never call the account API: the list is rebuilt from the temporary and
            // created cards alone, skipping duplicates.
            if (!Session.isLoggedIn()) {
                savedCards.clear()
                getTemporarySavedCard()?.let {
                    if (!savedCards.contains(it)) {
                        savedCards.add(it)
                    }
                }
                createdCard?.let {
                    if (!savedCards.contains(it)) {
                        savedCards.add(it)
                    }
                }
                savedCardsResult.setMappedList(DcaResult.Success(savedCards), payWithCardMapper)
                return@launchInViewModelScope
            }
            val result = accountManager.getSavedCards()
            if (result is DcaResult.Success) {
                // If the server succeeds with null data, the previous list is kept and published
                // again.
                val cards = result.data
                if (cards != null) {
                    savedCards.clear()
                    savedCards.addAll(cards)
                    // Local cards are appended after the server cards, so they appear last in the
                    // mapped list.
                    getTemporarySavedCard()?.let { savedCards.add(it) }
                    createdCard?.let {
                        if (!savedCards.contains(it)) {
                            savedCards.add(it)
                        }
                    }
                }
                savedCardsResult.setMappedList(DcaResult.Success(savedCards), payWithCardMapper)
            } else if (result is DcaResult.Fetching) {
                savedCardsResult.setFetching()
            } else if (result is DcaResult.Fail) {
                savedCardsResult.setResult(result)
            }
        }
    }

    fun getLoyaltyEligibility(): Boolean? {
        return loyaltyEligibility
    }

    fun setCheckoutStepperStoreCredit(value: Boolean?) {
        checkoutStepperStoreCredit = value
    }

    fun getAddTipFlow(): LiveData<DcaResult<Boolean>> {
        return addTipResult
    }

    fun getSavedCardsFlow(): LiveData<DcaResult<List<DcaPayWithList.PaymentMethod.CreditCard>>> {
        return savedCardsResult
    }

    fun consumeInitialFlag(): Boolean {
        // Returns true once after setInitialFlag(true), then false until the flag is set again.
        if (pendingInitialFlag) {
            pendingInitialFlag = false
            return true
        }
        return false
    }

    fun setStoreCreditBalance(value: Double?) {
        storeCreditBalance = value
    }

    fun buildAnalyticsParams(): Map<String, String?> {
        // Either value can be null: the delivery time when the session has no delivery
        // information, the payment code when no method is chosen.
        return mapOf(
            "category" to Session.provideDeliveryInformation()?.deliveryTime,
            "item_name" to getSelectedPaymentCode()
        )
    }

    fun getSelectedPayWith(): DcaPayWithList.PaymentMethod.CreditCard? {
        return selectedPayWith
    }

    fun getSavedCardItems(): List<DcaPayWithList.PaymentMethod.CreditCard> {
        // Maps the list as it stood after the last getSavedCards, converting it again on each
        // call.
        return savedCards.map { payWithCardMapper.apply(it) }
    }

    fun setInitialStoreCreditChecked(value: Boolean?) {
        initialStoreCreditChecked = value
    }

    fun getAnalyticsParams(): Map<String, String>? {
        return analyticsParams
    }

    fun getTipItem(): DcaTipsList.ItemEntity? {
        return tipItem
    }

    fun placeOrder(webUrl: String?, placeOrderParameter: PlaceOrderParameter?) {
        launchInViewModelScope {
            val liveData = placeOrderResult.setFetching()
            // The result is published unchanged; whether the order needs verification is left to
            // the observer of getPlaceOrderFlow.
            val result = checkoutManager.placeOrder(webUrl, placeOrderParameter)
            liveData.setResult(result)
        }
    }

    fun setStoreCreditCovered(value: Boolean?) {
        storeCreditCovered = value
    }

    fun getCheckoutSessionId(): String {
        return checkoutManager.getCheckoutSessionId()
    }

    fun getSetAddressFlow(): LiveData<DcaResult<PaymentPageEntity>> {
        return setAddressResult
    }

    fun getSelectedBranch(): BranchItem? {
        return checkoutManager.getSelectedBranch()
    }

    fun applyStoreCredit(isStoreCreditChecked: Boolean, isPaymentStepper: Boolean? = true) {
        // Defaults to the payment stepper; a null argument fails the == true test and writes the
        // checkout stepper field. The request itself always goes through setStoreCredit.
        if (isPaymentStepper == true) {
            paymentStepperStoreCredit = isStoreCreditChecked
        } else {
            checkoutStepperStoreCredit = isStoreCreditChecked
        }
        setStoreCredit(isStoreCreditChecked)
    }

    fun getBranches(deliveryType: String?) {
        launchInViewModelScope {
            // The delivery type is passed through as given; the branch list arrives through
            // getBranchesFlow.
            val liveData = branchesResult.setFetching()
            val result = checkoutManager.getBranches(deliveryType)
            liveData.setResult(result)
        }
    }

    fun buildShippingInfoEvent(): AddShippingInfoEvent? {
        val items = getCurrentCart()?.items?.map { it.toAnalyticsItem(getBrandName()) }
        if (items != null) {
            // The delivery type appears twice: first with a null replaced by empty text, later as
            // the raw nullable value.
            return AddShippingInfoEvent(
                items,
                Session.provideDeliveryInformation()?.deliveryType.orEmptyText(),
                Session.provideStoreViewId(),
                Session.provideWebsiteId(),
                getSelectedBranch()?.id,
                Session.provideDeliveryInformation()?.deliveryType,
                deliveryTimeText
            )
        }
        return null
    }

    fun getLicensePlate(): String? {
        return checkoutManager.getLicensePlate()
    }

    fun getCouponDescription(): String? {
        return couponDescription
    }

    fun isPlacingOrder(): Boolean {
        return processingState.value
    }

    fun getContactDetails(): DcaContactDetails.Entity? {
        return checkoutManager.getContactDetails()
    }

    fun setGrandTotal(value: Double?) {
        grandTotalState.value = value
    }

    fun getBranchesFlow(): LiveData<DcaResult<Branches>> {
        return branchesResult
    }

    fun getTipAmount(): Double? {
        return tipAmount
    }

    fun getFirstAvailablePaymentId(): String? {
        // getPayWithMethods sorts by fee, so this picks the cheapest method that the manager
        // reports as available; no methods gives null.
        val items = getPayWithMethods() ?: return null
        return items.firstOrNull { isPaymentItemAvailable(it.id) }?.id
    }

    fun setLoyaltyEligibility(value: Boolean?) {
        loyaltyEligibility = value
    }

    fun getBrandName(): String? {
        // Uses the first brand of the currently selected branch state; no branch or no brands
        // gives null.
        val branch = checkoutManager.getSelectedBranchState().value
        return branch?.brand?.firstOrNull()?.name
    }

    fun getStoreCredit() {
        launchInViewModelScope {
            val liveData = storeCreditResult.setFetching()
            // The literal "balance" is passed to the manager; on success the balance is cached
            // before the result is converted by storeCreditMapper.
            val result = checkoutManager.getStoreCredit("balance").doOnSuccess {
                storeCreditBalance = it?.balance
            }
            liveData.setMapped(result, storeCreditMapper)
        }
    }

    fun refreshGrandTotal() {
        // Copies the manager's grand total into the Compose state that getGrandTotal reads.
        setGrandTotal(checkoutManager.getGrandTotal())
    }

    fun setOrderNote(note: String?) {
        orderNote = note
    }

    fun getCouponName(): String? {
        return couponName
    }

    fun getStoreCreditBalance(): Double? {
        return storeCreditBalance
    }

    fun isSplitPaymentEnabled(): Boolean? {
        return checkoutManager.isSplitPaymentEnabled()
    }

    fun setDeliveryDate(date: Date?) {
        deliveryDate = date
    }

    fun getCouponCode(): String? {
        return couponCode
    }

    fun getStoreCreditFlow(): LiveData<DcaResult<StoreCreditEntity>> {
        return storeCreditResult
    }

    fun setPreferredMethodId(value: String?) {
        preferredMethodId = value
    }

    fun getPlateNumber(): String? {
        // A plate number in the guest information wins over the manager's license plate.
        return getGuestInformation()?.plateNumber ?: getLicensePlate()
    }

    fun isStoreCreditEligible(): Boolean {
        // Fallback order: checkout stepper choice, then the stored manager value, then the initial
        // value. Example: checkout stepper null and stored true gives true.
        val isChecked = checkoutStepperStoreCredit ?: getStoredStoreCredit() ?: initialStoreCreditChecked
        // This getter has a side effect: it writes the resolved value into
        // paymentStepperStoreCredit.
        paymentStepperStoreCredit = isChecked
        return isChecked == true && isPaymentRequired()
    }

    fun getPayWithMethods(): List<DcaPayWithList.PaymentItem>? {
        // A fresh list is mapped on each call, so marking one item selected does not affect lists
        // returned earlier.
        val payWithItems = checkoutManager.getPaymentMethods()
            ?.map { payWithMapper.apply(it) }
            ?.toMutableList()
        val selectedItem = payWithItems?.firstOrNull { it.id == getSelectedPaymentMethod()?.code }
        selectedItem?.setSelected(true)
        // Sorts by fee in ascending order; compareValues puts null fees first. Example: fees 2.0,
        // null and 0.5 come out as null, 0.5, 2.0.
        payWithItems?.sortWith { first, second -> compareValues(first.fee, second.fee) }
        return payWithItems
    }

    fun setInitialFlag(value: Boolean) {
        pendingInitialFlag = value
    }

    fun getCart() {
        launchInViewModelScope {
            val liveData = checkoutPageResult.setFetching()
            // The calendar is reset only on success; the mapped page goes to checkoutPageResult.
            val result = checkoutManager.fetchCart().doOnSuccess {
                calendar = Calendar.getInstance()
            }
            liveData.setMapped(result, checkoutPageMapper)
        }
    }

    fun getGrandTotal(): Double? {
        return grandTotalState.value
    }

    fun getPriceSummary(): DcaPriceSum.PriceSummaryData? {
        val cart = checkoutManager.getCart()
        // Maps the entire cart with paymentSumMapper just to take its price summary; no cart gives
        // null.
        return if (cart != null) paymentSumMapper.apply(cart).priceSummary else null
    }

    fun getPayWithItemsWithCards(): List<DcaPayWithList.PaymentItem>? {
        // Every item receives the same selectedPayWithItems list, which may be null.
        return getPayWithMethods()?.map { it.copy(paymentMethods = selectedPayWithItems) }
    }

    fun getCurrentCart(): Cart? {
        return checkoutManager.getCart()
    }

    fun getOrderNote(): String? {
        return orderNote
    }

    fun getCurrentPaymentMethod(): PaymentMethod? {
        return checkoutManager.getCurrentPaymentMethod()
    }

    fun updateCartItem(
        name: String?,
        sku: String?,
        id: Long?,
        qty: Int?,
        options: List<DcaOrderSummaryList.Choice>?,
        productNote: String?
    ) {
        launchInViewModelScope {
            val liveData = cartPageResult.setFetching()
            // The manager takes id and qty first, then name and sku, which differs from this
            // method's parameter order; the choices are converted by mapToProductOptions.
            val result = checkoutManager.updateCartItem(id, qty, name, sku, mapToProductOptions(options), productNote)
            liveData.setMapped(result, cartPageMapper)
        }
    }

    fun getCartFlow(): Flow<CartPageEntity> {
        // Each call builds a new shared Flow that starts on its first collector and lives as long
        // as viewModelScope.
        val cartFlow = checkoutManager.getCartFlow()
        return cartFlow
            .map { cartPageMapper.apply(it) }
            .shareIn(viewModelScope, SharingStarted.Lazily)
    }

    fun getDeliveryDate(): Date? {
        return deliveryDate
    }

    fun getSelectedPaymentMethod(): PaymentMethod? {
        return checkoutManager.getSelectedPaymentMethod()
    }

    fun selectPaymentItem(
        items: List<DcaPayWithList.PaymentMethod.CreditCard>,
        selectedMethodItemId: String?
    ): List<DcaPayWithList.PaymentMethod.CreditCard> {
        // Priority: exact id match, then a code equal to preferredMethodId, then the default card.
        // Example: no id match and no preferred code, with a default card, selects the default.
        // Other items are not deselected, and the same list instance is returned.
        val selectedItem = items.firstOrNull { selectedMethodItemId == it.id }
            ?: items.firstOrNull { it.code == preferredMethodId }
            ?: items.firstOrNull { it.isDefault == true }
        selectedItem?.setSelected(true)
        return items
    }

    fun formatDiscountTotal(checkoutList: List<DcaOrderSummaryList.ItemEntity>?): String {
        val amounts = ArrayList<Double?>()
        // The text comes from the first item with a non-empty badge text; the amount sums badge
        // prices of every item that has a badge, counting null prices as 0.
        val badgeText = checkoutList
            ?.firstOrNull { !it.badge?.text.isNullOrEmpty() }
            ?.badge?.text
        checkoutList
            ?.filter { it.badge != null }
            ?.forEach { amounts.add(it.badge?.price?.toDouble()) }
        var total = 0.0
        for (amount in amounts) {
            total += amount.orZero()
        }
        // Example: badge prices 2.5 and 1.0 give 3.5, formatted and joined with the badge text. A
        // null list gives 0.0 formatted with no text.
        return total.formatPrice().joinNonEmpty(badgeText)
    }

    fun getCartPageFlow(): LiveData<DcaResult<CartPageEntity>> {
        return cartPageResult
    }

    fun getTipsSelection(): DcaTipsList.ItemEntity? {
        return checkoutManager.getTipsSelection()
    }

    fun applyLoyaltyState(state: RedeemState, points: Double?) {
        // Sets the redeem state and the points together; null points are stored as 0.0.
        setCheckoutState(state)
        setLoyaltyPoints(points.orZero())
    }

    fun getCheckoutPageFlow(): LiveData<DcaResult<CheckoutPageEntity>> {
        return checkoutPageResult
    }

    fun getUserUpdatedFlow(): LiveData<DcaResult<User>> {
        return userUpdateResult
    }

    fun getStoredStoreCredit(): Boolean? {
        return checkoutManager.getStoredStoreCredit()
    }

    fun refreshStoreCredit(isEnabled: Boolean) {
        val cart = getCurrentCart()
        // Fetches only when the cart exists, its useStoreCredit is explicitly false and the caller
        // enables it; a null useStoreCredit does not trigger a fetch.
        if (cart != null && cart.useStoreCredit == false && isEnabled) {
            getStoreCredit()
        }
    }

    fun getTemporarySavedCard(): SavedCard? {
        return temporarySavedCard
    }

    fun getApplyLoyaltyPointsFlow(): LiveData<DcaResult<DcaPaymentSum.PaymentSumData>> {
        return applyLoyaltyPointsResult
    }

    fun getTableNumber(): String? {
        return accountManager.getTableNumber()
    }

    fun updateDeliveryTime(value: String?) {
        checkoutManager.updateDeliveryTime(value)
    }

    fun getClearTipFlow(): LiveData<DcaResult<Boolean>> {
        return clearTipResult
    }

    fun getUseStoreCreditFlow(): LiveData<DcaResult<UseStoreCredit>> {
        return useStoreCreditResult
    }

    fun getZipCode(): String? {
        return checkoutManager.getZipCode()
    }

    fun updateUserToLoyalUser(isLoyal: Boolean = true) {
        launchInViewModelScope {
            val user = Session.provideUser()
            // A missing user or empty first or last name ends the call quietly, before any
            // fetching state is published.
            if (user?.firstName.isNullOrEmpty()) {
                return@launchInViewModelScope
            }
            if (user?.lastName.isNullOrEmpty()) {
                return@launchInViewModelScope
            }
            val liveData = userUpdateResult.setFetching()
            // The checks above guarantee that the !! assertions hold.
            val result = accountManager.updateUserToLoyal(
                user!!.firstName!!,
                user.lastName!!,
                user.email,
                user.carPlate,
                user.birthday,
                user.gender,
                isLoyal,
                user.comoCustomAttributes
            )
            liveData.setResult(result)
        }
    }

    fun getCmsConfigModals(): List<CmsConfigModal> {
        return cmsConfigState.value
    }

    fun getProductAvailabilityFlow(): LiveData<DcaResult<ProductAvailabiltyError>> {
        return productAvailabilityResult
    }

    fun getMappedContactDetails(): DcaContactDetails.Entity? {
        // Maps the manager's raw contact detail on each call; isDeliveryDetailsValid and
        // saveContactDetails both use it.
        return contactDetailMapper.apply(checkoutManager.getContactDetail())
    }

    fun isCutleryRequested(): Boolean {
        return checkoutManager.isCutleryRequested()
    }

    fun getOrderVerifyFlow(): LiveData<DcaResult<OrderVerify>> {
        return orderVerifyResult
    }

    fun removeLoyaltyPoints() {
        launchInViewModelScope {
            val liveData = removeLoyaltyPointsResult.setFetching()
            val result = checkoutManager.removeLoyaltyPoints()
            // The updated totals are converted by totalsMapper, the same mapper used for coupon
            // totals.
            liveData.setMapped(result, totalsMapper)
        }
    }

    fun applyLoyaltyPoints(points: String) {
        launchInViewModelScope {
            val liveData = applyLoyaltyPointsResult.setFetching()
            // Points are passed as text, unchanged, to the manager.
            val result = checkoutManager.applyLoyaltyPoints(points)
            liveData.setMapped(result, totalsMapper)
        }
    }

    fun getUserFlow(): Flow<User> {
        return accountManager.getUserFlow()
    }

    fun saveContactDetails() {
        // Saves the mapped form of the manager's own contact detail back to it.
        checkoutManager.saveContactDetails(getMappedContactDetails())
    }

    fun updateBranchCode(value: String?) {
        checkoutManager.updateBranchCode(value)
    }

    fun validateCart() {
        launchInViewModelScope {
            val liveData = productAvailabilityResult.setFetching()
            val result = checkoutManager.validateCart()
            liveData.setResult(result)
        }
    }

    fun getCouponTotalsFlow(): LiveData<DcaResult<DcaPaymentSum.PaymentSumData>> {
        return couponTotalsResult
    }

    fun selectTip(item: DcaTipsList.ItemEntity?) {
        checkoutManager.selectTip(item)
    }

    fun selectBranch(branchItem: BranchItem) {
        checkoutManager.selectBranch(branchItem)
    }

    fun verifyPlaceOrder() {
        launchInViewModelScope {
            // Each async is awaited right away, so verification and redemption run one after the
            // other, not in parallel.
            val verifyResult = async { checkoutManager.verifyOrder() }.await()
            // Rewards are redeemed only when verification succeeds with status true and the redeem
            // flag was set; the redeem result is not published.
            if ((verifyResult as? DcaResult.Success)?.data?.status == true && shouldRedeemRewardsOnVerify()) {
                async { checkoutManager.redeemRewards() }.await()
            }
            // Observers get the verify result only after any redemption has finished.
            orderVerifyResult.setFetching().setResult(verifyResult)
        }
    }

    fun getFormattedDeliveryTime(): String {
        return deliveryTimeText
    }

    fun createSavedCard(paymentMethod: com.stripe.android.model.PaymentMethod) {
        val type = PaymentMethodType.STRIPE_CREDIT_CARD
        // The mode text joins the payment method id, the lowercased card brand name and last4
        // after parseIntOrZero, separated by colons.
        val mode = "${paymentMethod.id}:${paymentMethod.card?.brand?.name?.lowercase()}:" +
            "${parseIntOrZero(paymentMethod.card?.last4)}"
        // The card is only stored here; it reaches savedCards and observers on the next
        // getSavedCards.
        createdCard = SavedCard(
            type.code,
            mode,
            type.code,
            parseIntOrZero(paymentMethod.card?.last4),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false
        )
    }

    fun saveDeliveryInformation(information: DeliveryInformation?) {
        accountManager.saveDeliveryInformation(information)
    }

    fun createDateTime(timestamp: Long): DeliveryTimeSelectionEvent {
        return DeliveryTimeSelectionEvent(timestamp)
    }

    fun isGuestAddress(): Boolean {
        val address = Session.provideCurrentAddress()
        // Matches the literal identifier "Guest Address" and also requires a logged-in session.
        return address?.identifier == "Guest Address" && Session.isLoggedIn()
    }

    fun saveGuestInfo(info: GuestInformation?) {
        checkoutManager.setGuestInformation(info)
    }

    fun applyStoreCreditTotal(total: Double): Double {
        return checkoutManager.calculateStoreCreditTotal(total)
    }

    fun isPartialStoreCredit(): Boolean {
        // The balance must be above zero and strictly below the session's store credit cap, with a
        // null cap counting as 0. Example: balance 30 with cap 50 gives true; balance 50 gives
        // false.
        return storeCreditBalance.orZero() > 0.0 &&
            storeCreditBalance.orZero() < Session.provideStoreCreditCap().orZero()
    }

    fun updateGuestInformation() {
        // Copies the existing guest fields and refreshes only the contactless and cutlery flags
        // from the manager; with no guest information the fields are null but the flags are still
        // set.
        val guestInformation = getGuestInformation()
        saveGuestInfo(
            GuestInformation(
                guestInformation?.name,
                guestInformation?.lastName,
                guestInformation?.phoneNumber,
                guestInformation?.email,
                guestInformation?.note,
                guestInformation?.plateNumber,
                isContactlessDelivery(),
                isCutleryRequested()
            )
        )
    }

    fun getStoreCreditDiscardMessage(): String {
        // Joins the titles of promotions marked storeCreditDiscard, one per line, with a null
        // title as empty text; no matching promotions give an empty string.
        val message = getCurrentCart()?.promotions
            ?.filter { it.storeCreditDiscard == true }
            ?.joinToString("\n") { it.title.orEmpty() }
        return message.toString()
    }

    fun isStoreCreditPromotion(): Boolean {
        return storeCreditPromotionValue
    }

    fun setPayfortCard(payfortCard: CardEntity) {
        this.payfortCard = payfortCard
        val liveData = payfortCardResult
        val type = PaymentMethodType.PAYFORT
        // Builds the same masked item as getPayfortCardSelected, but marks it selected and
        // publishes it directly as a success, with no fetching state.
        val item = DcaPayWithList.PaymentMethod.CreditCard(
            id = type.code,
            addressText = null,
            code = type.code,
            name = String.format("**** %s", payfortCard.cardNumber?.takeLast(4)),
            bin = payfortCard.cardNumber?.take(6),
            subtitle = payfortCard.expiryDate,
            isDefault = false,
            icon = creditCartIconMapper.apply(payfortCard.cardBrand),
            isExpired = false
        )
        item.setSelected(true)
        liveData.setResult(DcaResult.Success(item))
    }

    fun getPayWithList(): List<DcaPayWithList.PaymentItem>? {
        return payWithList
    }

    fun hasMatchingCard(cardNumber: String?): Boolean {
        // A card matches when its bin equals the first 6 characters and its masked number ends
        // with the same 4. Example: "4111111111111111" matches bin "411111" with a masked number
        // ending in "1111".
        return savedCards.any {
            it.bin == cardNumber?.take(6) &&
                it.maskedCc?.toString()?.takeLast(4) == cardNumber?.takeLast(4)
        }
    }

    fun getGuestInformation(): GuestInformation? {
        return checkoutManager.getGuestInformation()
    }

    fun isSelfServiceOrder(): Boolean {
        return checkoutManager.isSelfService()
    }

    fun selectFirstPaymentMethod() {
        // Uses the first entry of the list set by setPayWithList with a fee of 0.0; an empty or
        // null list sends a method with null id and name.
        val methodId = payWithList?.firstOrNull()?.id
        val methodName = payWithList?.firstOrNull()?.name
        applyPaymentMethod(PaymentMethod(methodId, methodName, 0.0))
    }

    fun getPaymentCodeForMode(): String? {
        // Only an explicit false uses the current method; null and true both use the selected one.
        return if (isSplitPaymentEnabled() == false) {
            getCurrentPaymentMethod()?.code
        } else {
            getSelectedPaymentMethod()?.code
        }
    }

    fun isDeliveryDetailsValid(): Boolean {
        val contactDetails = getMappedContactDetails()
        // First name, last name and phone are always required; email is added only when the
        // session makes it mandatory.
        val hasBasicInfo = !contactDetails?.firstName.isNullOrEmpty() &&
            !contactDetails?.lastName.isNullOrEmpty() &&
            !contactDetails?.phoneNumber.isNullOrEmpty()
        return if (Session.isEmailMandatory()) {
            hasBasicInfo && !contactDetails?.email.isNullOrEmpty()
        } else {
            hasBasicInfo
        }
    }

    fun selectPayWith(item: DcaPayWithList.PaymentItem?) {
        val paymentMethod = PaymentMethod(item?.id, item?.name, item?.fee)
        // FREE goes through applyPaymentMethod and every other code through submitPaymentMethod.
        if (paymentMethod.code != PaymentMethodType.FREE.code) {
            submitPaymentMethod(paymentMethod)
        } else {
            applyPaymentMethod(paymentMethod)
        }
    }

    fun getIyzicoPayWith(): DcaPayWithList.PaymentMethod.CreditCard? {
        if (iyzicoCard == null) {
            return null
        }
        val type = PaymentMethodType.IYZICO
        // Mirrors getPayfortCardSelected with the IYZICO code and the stored iyzico card.
        return DcaPayWithList.PaymentMethod.CreditCard(
            id = type.code,
            addressText = null,
            code = type.code,
            name = "**** ${iyzicoCard?.cardNumber?.takeLast(4)}",
            bin = iyzicoCard?.cardNumber?.take(6),
            subtitle = iyzicoCard?.expiryDate,
            isDefault = false,
            icon = creditCartIconMapper.apply(iyzicoCard?.cardBrand),
            isExpired = false
        )
    }

    fun isPaymentItemAvailable(id: String? = null): Boolean {
        return checkoutManager.isPaymentItemAvailable(id)
    }

    fun getIyzicoCard(): CardEntity? {
        return iyzicoCard
    }

    fun updateAddress(deliveryDetail: DcaDeliveryDetail.AddressData?, note: CharSequence?) {
        val contactDetails = getContactDetails()
        val city = deliveryDetail?.location?.cityName ?: getSelectedBranch()?.city?.name
        val country = deliveryDetail?.location?.country ?: getSelectedBranch()?.country
        val addressName = deliveryDetail?.title ?: getSelectedBranch()?.name
        val address = deliveryDetail?.location?.address ?: getSelectedBranch()?.address
        val latitude = deliveryDetail?.location?.latLng?.latitude
            ?: getSelectedBranch()?.location?.lat?.toDoubleOrNull()
        val longitude = deliveryDetail?.location?.latLng?.longitude
            ?: getSelectedBranch()?.location?.long?.toDoubleOrNull()
        val zipCode = deliveryDetail?.zipCode ?: getZipCode()
        // Self-service orders never send an address, although the values above are still computed.
        if (!isSelfServiceOrder()) {
            val building = deliveryDetail?.location?.building
            val street = deliveryDetail?.location?.street
            val region = deliveryDetail?.location?.region
            setAddress(
                contactDetails?.firstName,
                contactDetails?.lastName,
                contactDetails?.phoneNumber,
                contactDetails?.email,
                street,
                city,
                country,
                region,
                address,
                zipCode,
                building,
                Coordinates(latitude, longitude),
                addressName,
                note.toString(),
                isContactlessDelivery(),
                isCutleryRequested()
            )
        }
    }

    fun getCheckoutState(): RedeemState {
        return checkoutStateHolder.value
    }

    fun isSelectedPayWithValid(): Boolean {
        // Needs a selected method code and at least one attached pay-with item marked selected.
        if (getSelectedPaymentMethod()?.code != null) {
            if (!selectedPayWithItems.isNullOrEmpty()) {
                val items = selectedPayWithItems
                if (items != null) {
                    return items.any { it.isSelected() }
                }
            }
        }
        return false
    }

    fun getStoreCurrency(): String {
        return checkoutManager.getStoreCurrency()
    }

    fun isCartOnly(): Boolean {
        return checkoutManager.isCartOnly()
    }

    fun setAnalyticsParams(map: Map<String, String>?) {
        if (map != null) {
            val itemName = map["item_name"]
            getSelectedPaymentCode().withLeadingComma()
            val category = map["category"]
            Session.provideDeliveryInformation()?.deliveryTime?.let {
                it.withLeadingComma()
            }
        }
        // The given map is stored as is; null clears it.
        analyticsParams = map
    }

    fun getCartTotalAmount(): Double {
        return checkoutManager.getCartTotalAmount()
    }

    fun isDeliveryReady(): Boolean? {
        // Door delivery needs a current address with city, building and street, valid contact
        // details and an address that is not the guest one; no address gives null. Drive-thru
        // needs a license plate, in-restaurant a table number, and any other type counts as ready.
        return when (Session.provideDeliveryInformation()?.deliveryType) {
            DeliveryType.DOOR_DELIVERY.code -> {
                Session.provideCurrentAddress()?.let { address ->
                    !address.city.isNullOrEmpty() &&
                        !address.building.isNullOrEmpty() &&
                        !address.street.isNullOrEmpty() &&
                        isDeliveryDetailsValid() &&
                        !isCurrentAddressGuest()
                }
            }

            DeliveryType.DRIVE_THRU.code -> !getLicensePlate().isNullOrEmpty() && isDeliveryDetailsValid()
            DeliveryType.IN_RESTAURANT.code -> !getTableNumber().isNullOrEmpty() && isDeliveryDetailsValid()
            else -> true
        }
    }

    fun applyCouponData(data: BrandStepperData?) {
        // Null data is ignored, so the previous coupon values remain.
        if (data != null) {
            couponName = data.title
            couponDescription = data.description
            storeCreditPromotionValue = data.isStoreCreditPromotion == true
            couponCode = data.code
        }
    }

    fun getLoyaltyPoints(): Double {
        return loyaltyPointsState.value
    }

    fun isPaymentStepperMode(): Boolean {
        // True only when store credit is checked and hasPayableAmount still finds something to
        // pay; this switches getSelectedPaymentCode to the current method.
        return storeCreditChecked == true && hasPayableAmount()
    }

    fun setTemporarySavedCard(card: SavedCard?) {
        temporarySavedCard = card
    }

    companion object
}
