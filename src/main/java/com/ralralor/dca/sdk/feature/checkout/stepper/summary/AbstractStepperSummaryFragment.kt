/*
 * Drives the last checkout step, where the user reviews the order and places it. Setup wires the
 * summary widgets from values read from Session and an activity-scoped CheckoutV2ViewModel, while
 * the observers turn view-model results into UI updates, bottom sheets or launched screens.
 * Placing an order gathers the note, delivery switches, schedule date and card data into one
 * PlaceOrderParameter. The result then goes either straight to completion or through a payment
 * screen, a CVV prompt or an add-card screen whose launchers report back here. Subclasses fill in
 * cart loading, extra views, extra observers and the placed-order hook.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.ralralor.dca.core.model.DcaError
import android.app.Activity
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment.Companion.OpenMode as Origin
import com.ralralor.dca.sdk.feature.checkout.promotions.PromotionDetailFragment
import com.ralralor.dca.sdk.feature.checkout.promotions.PromotionDetailFragment.Companion.ButtonAction
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.core.BaseStepperFragment
import com.ralralor.dca.sdk.model.checkout.Card
import com.ralralor.dca.sdk.model.checkout.PlaceOrderInformation
import com.ralralor.dca.sdk.model.checkout.PlaceOrderParameter
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.cvv.DcaCvvPromptBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.notice.DcaNoticeBottomSheet
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.delivery.DcaDeliveryDetail
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList
import com.ralralor.dca.uipack.components.list.vertical.applicableCoupon.DcaApplicableCouponList
import com.ralralor.dca.uipack.components.payment.DcaPaymentInfo
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import com.ralralor.dca.uipack.components.user.DcaUserInfo
import com.stripe.android.view.AddPaymentMethodActivityStarter
import constants.AddressLocation
import app.checkout5.DeliveryType
import constants.PaymentMethodType
import constants.TipType
import app.checkout5.WizardStep
import app.ui.binding2.CheckoutSummaryBinding
import dates.format
import dialogs.DcaDialogBuilder
import app.delivery.BrandStepperData
import extensions.deliverySubtitle
import extensions.findToken
import extensions.formatLoyaltyAmount
import extensions.isCanteen
import extensions.toLoyaltyValue
import extensions.toModel
import extensions.toPaymentIcon
import joinloyalty.JoinLoyaltyContent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import loyalty.JoinLoyaltyCard
import app.loyalty.redeem.RedeemPointsCard
import app.loyalty.redeem.RedeemState
import observers.observeResource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import routing.ScreenOrigin
import app.resources2.DcaSdk
import app.R
import app.ui.bottomsheet.AppModalBottomSheet
import tracking.AdjustEvent
import app.R as UiR
import utils.formatMoney
import utils.indefinite
import utils.indexRangeOf
import app.ui.ext.isNullOrZero
import utils.makeSnackbar
import utils.makeTextSnackbar
import app.ui.ext.orZero
import app.ui.ext.setVisibleOrGone
import utils.showSnackbar
import app.ui.ext.showSuccess
import utils.toPointsText
import utils.withAction
import checkout.CheckoutV2ViewModel
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Besides being a stepper page, it receives callbacks from four kinds of child sheet shown through
 * childFragmentManager: location picks (onPick), bottom-sheet actions and cancels, CVV entry and
 * promotion actions.
 */
abstract class AbstractStepperSummaryFragment :
    BaseStepperFragment<CheckoutSummaryBinding>(),
    LocationPickerDialogFragment.OrderRequestBuilder,
    ActionListener,
    DcaCvvPromptBottomSheet.CvvPromptListener,
    PromotionDetailFragment.Listener {

    /**
     * Protected so subclasses can read it; the place-order routing writes it through setPromoCode.
     */
    protected var promoCode: String? = null
    /**
     * Text for the second delivery row. It is written by setupDeliveryTimes in onCreate, by
     * updateDeliveryEstimate and by the estimate observer. setupDeliveryDetail reads whichever
     * value was written last.
     */
    private var deliveryEstimate: String? = null
    /**
     * Keeps the indefinite delivery-error snackbar that showDeliveryError builds.
     */
    private var snackbar: Snackbar? = null
    /**
     * Title of the time row in the delivery detail. It starts from setupDeliveryTimes and is
     * replaced by the pickup branches of setupDeliveryDetail or by the time picked in onPick.
     */
    private var deliveryTimeLabel: String? = null
    /**
     * Id of the order that was placed. It is set by the place-order result or by setPendingNote,
     * and it must be set before openOrderDetails or cardLauncher's completion check read it.
     */
    private var placedOrderId: String? = null
    /**
     * Tells the stepper base which wizard step this page stands for.
     */
    override fun getState() = WizardStep.FOURTH_STEP
    /**
     * Written by the coupon validation result and by setRedeemChecked.
     */
    private var redeemChecked: Boolean? = false
    var balanceSwitch: Boolean? = null

    /**
     * Shared with the other stepper pages through the activity, so flags such as isCartLoaded
     * outlive this fragment's view.
     */
    val viewModel: CheckoutV2ViewModel by activityViewModel()

    /**
     * Runs for any result code when the login screen returns. It saves the delivery info again and
     * loads active rewards only when the user is logged in, logged in to loyalty and loyalty is
     * enabled. It then pushes the current store-credit switch state to the view model.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        updateDeliveryDetail()
        if (Session.isLoggedIn() && Session.isLoggedInToLoyalty() && Session.isLoyaltyEnabled()) {
            viewModel.loadActiveRewards()
        }
        viewModel.setUseStoreCredit(binding.storeCredit.dcaIsBalanceSwitchChecked)
    }

    /**
     * Registered at construction, as the Activity Result API requires, so it can be passed to
     * navigator.openPaymentPage.
     */
    internal val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        refreshPaymentMethods()
        // A paid page completes the order that waited for it
        if (result.data?.getBooleanExtra("status", false) == true) viewModel.onPaymentCompleted()
        // Compares with false, so a missing intent or missing result gives null and shows neither
        // completion nor the failure snackbar.
        if (result.data?.getBooleanExtra("status", false) == false) {
            binding.root.makeTextSnackbar(getString(R.string.payment_failed)).showSnackbar()
        }
    }

    /**
     * Launched by observeAddCard with the intent the view model supplies, and the payment methods
     * are refreshed on any return.
     */
    internal val cardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.refreshPaymentMethods()
        // An order that waited for its OTP is complete once the verify screen returns verified
        if (it.resultCode == Activity.RESULT_OK && placedOrderId != null) viewModel.onPaymentCompleted()
    }

    /**
     * Called from setupViews only the first time the shared view model reports the cart as not
     * loaded, together with loadCartState.
     */
    abstract fun loadPendingDiscounts()
    abstract fun loadCartState()
    /**
     * Called in the middle of setupViews, after the contactless switches are set and before the
     * note and the order summary.
     */
    abstract fun setupAdditionalViews()
    /**
     * Called from setupObservers after the payment-method observer and before the redeem-points
     * observer.
     */
    abstract fun observeAdditionalData()
    /**
     * Subclass hook run in onOrderCompleted after the cart is cleared and before the order details
     * open.
     */
    abstract fun onOrderPlaced()

    override val titleRes = R.string.summary_title

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): CheckoutSummaryBinding {
        return CheckoutSummaryBinding.inflate(inflater, container, attachToRoot)
    }

    override fun setupViews() {
        // Order matters: setupStoreCredit runs later and sets the store-credit visibility again,
        // so its rule replaces the config-based one set here.
        super.setupViews()
        if (Session.isLoggedIn()) {
            binding.storeCredit.setVisibleOrGone(viewModel.getStoreCreditEnabledByConfig() == true)
        }
        hideStepperNav()
        setupUserInfo()
        setupPaymentSection()
        setupSubmitButton()
        setupDeliveryDetail()
        setupLinkText()
        setupContactless()
        setupAdditionalViews()
        setupNote()
        setupOrderSummaryInfo()
        setupOrderSummaryList()
        setupToolbar()
        setupStoreCredit()
        setupTips()
        observePaymentResult()
        // Because the view model lives at activity level, this guard runs the subclass cart and
        // discount loading once per checkout, not on every view recreation.
        if (!viewModel.isCartLoaded()) {
            loadCartState()
            loadPendingDiscounts()
            viewModel.setCartLoaded(true)
        }
        // Raises the view model's initial flag when delivery details are not valid yet;
        // handleLoyaltyAction consumes it once a redeem finishes.
        if (!viewModel.isDeliveryDetailsValid()) {
            viewModel.setInitialFlag(true)
        }
        setupCouponList()
        // Runs last, so the loyalty ComposeView is set up after all other sections.
        setupLoyaltyRedeemCardComposeView()
    }

    override fun setupObservers() {
        // Each observe call subscribes to one view-model result. The order only decides
        // registration order, so observers do not depend on each other.
        super.setupObservers()
        observeTipsResult()
        observePlaceOrder()
        observePaymentUrl()
        observeStripePayment()
        observePaymentMethods()
        observeAdditionalData()
        observeRedeemPoints()
        observeCvvRequest()
        observeStoreCredit()
        observePriceSummary()
        observeCartUpdate()
        observeDeliveryEstimate()
        observeCouponValidation()
        observeRedeemableAmount()
        observeLoginRequest()
        observeApplicableCoupons()
        observeCartCache()
        observeAddCard()
    }

    private fun observeApplicableCoupons() {
        // flowWithLifecycle stops collecting below STARTED. distinctUntilChanged drops repeated
        // equal lists, and collectLatest cancels an unfinished block when a new list arrives.
        lifecycleScope.launch {
            viewModel.applicableCouponsFlow()
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest { coupons ->
                    binding.couponList.setup(coupons)
                }
        }
    }

    private fun observeCartCache() {
        // Feeds each distinct cached cart back into the view model; the same lifecycle gating
        // applies as for the coupon list.
        lifecycleScope.launch {
            viewModel.cartCacheFlow()
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest { cart ->
                    viewModel.onCartCacheUpdated(cart)
                }
        }
    }

    // -------------------------------------------------------------------------
    // Navigation
    // -------------------------------------------------------------------------

    private fun hideStepperNav() {
        (activity as CheckoutStepperActivity).setStepperLocked(false)
        (activity as CheckoutStepperActivity).setSummaryRequested(false)
    }

    private fun setupToolbar() {
        binding.toolbar.dcaContent = getString(R.string.checkout_title)
        // Goes back through the navigator, and finishes the activity when the navigator cannot go
        // back.
        binding.toolbar.onNavigationClickListener = {
            navigator?.navigateBack { activity?.finish() }
        }
    }

    /**
     * Shared failure handler for the cart-update and place-order observers. A delivery error
     * becomes a retry snackbar, an ApiDataHolderError closes the screen, and anything else goes to
     * the base error reporting.
     */
    private fun handleError(error: DcaError) {
        when (error) {
            is DcaError.DeliveryError -> showDeliveryError()
            is DcaError.ApiDataHolderError<*> -> navigator?.finish()
            else -> super.reportError(error)
        }
    }

    // -------------------------------------------------------------------------
    // Observers
    // -------------------------------------------------------------------------

    private fun observeLoginRequest() {
        // The emitted value is an Intent, launched through loginLauncher so the return refreshes
        // delivery, rewards and store credit.
        observeResource(viewModel.loginRequestResult(), progressView = null, fullScreenLoading = false, customErrorHandling = false) { intent ->
            loginLauncher.launch(intent)
        }
    }

    private fun observeCvvRequest() {
        // A CVV request only opens the prompt; the order is placed again in onCvvSubmitted once
        // the user enters the code.
        observeResource(viewModel.cvvRequestResult(), progressView = null, fullScreenLoading = true, customErrorHandling = false) {
            showCvvPrompt()
        }
    }

    private fun observeRedeemableAmount() {
        // Shows the payment-sum progress bar while loading and asks for confirmation with the
        // amount formatted in the session currency.
        observeResource(viewModel.redeemableAmountResult(), progressView = binding.paymentSum.progressBarView, fullScreenLoading = false, customErrorHandling = false) { amount ->
            showApproveRedeemSheet(amount)
        }
    }

    private fun observeRedeemPoints() {
        // A successful redeem gives the amount redeemed, which moves the loyalty card into the
        // Redeemed state with a success snackbar.
        observeResource(viewModel.redeemPointsResult(), progressView = null, fullScreenLoading = true, customErrorHandling = false) { amount ->
            onRedeemResult(RedeemState.Redeemed, amount, R.string.apply_done)
        }
    }

    private fun observeStoreCredit() {
        // Failures go straight to the base reportError and skip handleError's delivery-error path.
        observeResource(
            viewModel.storeCreditResult(),
            progressView = null,
            fullScreenLoading = false,
            customErrorHandling = true,
            onError = { super.reportError(it) }
        ) {
            setupStoreCreditPaymentInfo()
        }
    }

    private fun observeStripePayment() {
        // The client secret is handed to the Stripe handler. When it exists, its result listener
        // set in observePaymentResult places the order again.
        observeResource(viewModel.stripePaymentResult(), progressView = null, fullScreenLoading = true, customErrorHandling = false) { clientSecret ->
            stripePaymentHandler?.confirm(clientSecret)
        }
    }

    private fun observePriceSummary() {
        // The result entity is adjusted by setupPriceSum before both price views show it.
        observeResource(viewModel.priceSummaryResult(), progressView = binding.paymentSum.progressBarView, fullScreenLoading = false, customErrorHandling = false) {
            setupPriceSum(it)
        }
    }

    private fun observeCartUpdate() {
        // A successful cart update rebuilds the delivery detail; failures go through handleError,
        // so a delivery error offers to pick another location.
        observeResource(
            viewModel.cartUpdateResult(),
            progressView = binding.progressBar,
            fullScreenLoading = false,
            customErrorHandling = true,
            onError = { handleError(it) }
        ) {
            setupDeliveryDetail()
        }
    }

    private fun observeDeliveryEstimate() {
        // Only stores the text; it shows the next time setupDeliveryDetail runs.
        observeResource(viewModel.deliveryEstimateResult(), progressView = binding.progressBar, fullScreenLoading = false, customErrorHandling = false) { estimate ->
            deliveryEstimate = estimate
        }
    }

    private fun observeCouponValidation() {
        // Keeps whether the coupon validation reported the coupon as applied.
        observeResource(viewModel.couponValidationResult(), progressView = binding.paymentSum.progressBarView, fullScreenLoading = false, customErrorHandling = false) { isApplied ->
            redeemChecked = isApplied
        }
    }

    private fun observePlaceOrder() {
        // The order placed routes by its payment (3-D Secure, a gateway's page, a guest's OTP) before it completes here
        viewModel.placeOrderLiveData().observe(viewLifecycleOwner, PlaceOrderObserver(null, true, this, true, this)::invoke)
        // Completion path for orders that need no further payment step: the id is stored first
        // because onOrderCompleted opens the details by it.
        observeResource(
            viewModel.placeOrderResult(),
            progressView = null,
            fullScreenLoading = false,
            customErrorHandling = true,
            onError = { handleError(it) }
        ) { orderId ->
            placedOrderId = orderId
            onOrderCompleted()
        }
    }

    private fun observeAddCard() {
        // The emitted Intent opens the add-card screen; its return is handled by cardLauncher.
        observeResource(viewModel.addCardResult(), progressView = null, fullScreenLoading = true, customErrorHandling = false) { intent ->
            cardLauncher.launch(intent)
        }
    }

    private fun observePaymentUrl() {
        observeResource(viewModel.paymentUrlResult(), progressView = null, fullScreenLoading = true, customErrorHandling = false) { url ->
            navigator?.openPaymentPage(paymentLauncher, applyCardTemplate(url))
        }
    }

    private fun observeTipsResult() {
        // When tips arrive, the previous choice saved in the view model is shown again in the
        // list.
        observeResource(viewModel.tipsResult(), progressView = null, fullScreenLoading = false, customErrorHandling = false) {
            restoreTipSelection()
        }
    }

    private fun observePaymentMethods() {
        // Rebuilds the payment card whenever the method list changes, for example after
        // cardLauncher or paymentLauncher refresh it.
        observeResource(viewModel.paymentMethodsResult(), progressView = null, fullScreenLoading = false, customErrorHandling = false) {
            setupPaymentSection()
        }
    }

    private fun showApproveRedeemSheet(amount: Double) {
        // Shown without a tag argument, so its button goes to the else branch of onActionSelected.
        DcaApproveBottomSheet.show(
            childFragmentManager = childFragmentManager,
            entity = DcaApproveBottomSheet.Entity(
                title = getString(R.string.redeem_title),
                body = getString(R.string.redeem_body, amount.formatMoney(Session.provideCurrency())),
                positive = getString(R.string.redeem_positive),
                negative = getString(R.string.redeem_negative),
                image = R.drawable.ic_redeem,
                addCheckBox = true
            )
        )
    }

    private fun showPromoDiscardSheet() {
        // The tag must match the branch in onActionSelected that turns store credit on or resets
        // the switch.
        DcaApproveBottomSheet.show(
            tag = "promotion-discard-bottom-sheet",
            childFragmentManager = childFragmentManager,
            entity = DcaApproveBottomSheet.Entity(
                title = getString(R.string.promo_discard_title),
                body = viewModel.getPromoCode(),
                positive = getString(R.string.promo_discard_positive),
                negative = getString(R.string.promo_discard_negative),
                image = R.drawable.ic_discard,
                addCheckBox = true,
                showCloseIcon = false
            )
        )
    }

    /**
     * Dispatches on the sheet's tag. A NEUTRAL on the "Loyalty" sheet opens the loyalty terms. The
     * promotion-discard sheet turns store credit on when POSITIVE and turns the switch back off
     * otherwise. For any other tag, including null, POSITIVE opens home without clearing the back
     * stack.
     */
    override fun onActionSelected(tag: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        when (tag) {
            "Loyalty" -> {
                if (button == DcaBaseBottomSheetFragment.Action.NEUTRAL) {
                    navigator?.openTermsAndConditions(getString(R.string.loyalty_terms))
                }
            }
            "promotion-discard-bottom-sheet" -> {
                if (button == DcaBaseBottomSheetFragment.Action.POSITIVE) {
                    viewModel.setStoreCreditCheckedWithMode(true, false)
                } else {
                    binding.storeCredit.dcaIsBalanceSwitchChecked = false
                }
            }
            else -> {
                if (button == DcaBaseBottomSheetFragment.Action.POSITIVE) {
                    navigator?.openHome(clearBackStack = false)
                }
            }
        }
    }

    /**
     * Handles the Stripe add-payment-method result: on success the payment method is stored and
     * store credit is refreshed; any other result is ignored.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, resultCode, data)
        val result = AddPaymentMethodActivityStarter.Result.fromIntent(data)
        if (result is AddPaymentMethodActivityStarter.Result.Success) {
            viewModel.setStripePaymentMethod(result.paymentMethod)
            viewModel.refreshStoreCredit()
        }
    }

    private fun setupStoreCredit() {
        binding.storeCredit.dcaTitle = "${Session.provideStoreConfig()?.websiteName} ${getString(R.string.store_credit)}"
        // Shown only when store credit is enabled in the session and the view model reports a
        // non-zero discount.
        binding.storeCredit.setVisibleOrGone(
            Session.isStoreCreditEnabled() && !viewModel.getStoreCreditDiscount().isNullOrZero()
        )
        // The switch shows whether the cart uses store credit (turned on at the payment step)
        binding.storeCredit.dcaIsBalanceSwitchChecked = viewModel.getCurrentCart()?.useStoreCredit == true
        // Changes made while a store-credit request is pending are ignored. When store credit is
        // within its cap, turning it on asks first through the discard sheet. Every other change,
        // including turning it off, goes straight to the view model with the second argument
        // false.
        binding.storeCredit.onSwitchCheckedChangeListener = { isChecked ->
            if (!viewModel.isStoreCreditPending()) {
                // An applied promotion has to be discarded before store credit can be used.
                if (viewModel.isStoreCreditWithinCap() && isChecked) {
                    showPromoDiscardSheet()
                } else {
                    viewModel.setStoreCreditCheckedWithMode(isChecked, false)
                }
            }
        }
    }

    private fun setupContactless() {
        // The contactless switch starts from the delivery eligibility, and the cutlery switch
        // starts from self-service mode.
        binding.deliveryDetail.dcaSwitchContactlessDeliveryIsChecked = viewModel.getDeliveryEligibility()
        binding.deliveryDetail.dcaSwitchNeedCutlery = viewModel.isSelfServiceMode()
    }

    /**
     * Maps the card's action to the view model's next step: Initial opens editing, BackToInitial
     * returns to Initial, Editing stores the typed points and Redeemed consumes the initial flag.
     * Other states are ignored.
     */
    private fun handleLoyaltyAction(state: RedeemState, loyaltyPoints: String) {
        when (state) {
            RedeemState.Initial -> viewModel.setCheckoutState(RedeemState.Editing)
            RedeemState.BackToInitial -> viewModel.setCheckoutState(RedeemState.Initial)
            RedeemState.Editing -> viewModel.setStringState(loyaltyPoints)
            RedeemState.Redeemed -> viewModel.consumeInitialFlag()
            else -> Unit
        }
    }

    /**
     * Shows the success snackbar, saves delivery info again, then records the new redeem state and
     * amount in the view model.
     */
    private fun onRedeemResult(state: RedeemState, redeemedAmount: Double?, snackMessage: Int) {
        binding.root.makeSnackbar(snackMessage).showSuccess()
        updateDeliveryDetail()
        viewModel.updateRedeemState(state, redeemedAmount)
    }

    /**
     * Every path that places an order comes here: the submit button, the Stripe result and the CVV
     * prompt. Defaults leave card fields and the save-card flag null.
     */
    internal fun placeOrder(
        identifier: String?,
        paymentToken: String? = null,
        saveCard: Int? = null,
        cvv: String? = null,
        holderName: String? = null,
        cardNumber: String? = null,
        expiryMonth: String? = null,
        expiryYear: String? = null
    ) {
        // The note is read from the view here, not from the view model. The third info value is
        // the negation of the cutlery switch, and the schedule date is set only for scheduled
        // orders. The CVV goes both into the parameter and into the Card.
        viewModel.placeOrder(
            identifier,
            PlaceOrderParameter(
                paymentToken,
                saveCard,
                DcaSdk.getInstance().getPlatform(),
                cvv,
                PlaceOrderInformation(
                    binding.noteView.dcaText.toString(),
                    binding.deliveryDetail.dcaSwitchContactlessDeliveryIsChecked,
                    !binding.deliveryDetail.dcaSwitchNeedCutlery,
                    Session.provideDeliveryInformation()?.deliveryType,
                    viewModel.isTipIncluded(),
                    buildScheduleDate()
                ),
                Card(holderName, cardNumber, cvv, expiryMonth, expiryYear)
            )
        )
    }

    /**
     * Uses the same analytics parameters as both event and callback parameters, with the token
     * found under the "check out" event name in the session's Adjust config.
     */
    protected fun trackCheckoutEvent() {
        val params = viewModel.getAnalyticsParams()
        val token = Session.provideAdjust()?.events.findToken("check out")
        accountSession.track(AdjustEvent(eventToken = token, parameters = params, callbackParameters = params))
    }

    /**
     * Returns null unless delivery information exists with deliveryTime "SCHEDULE_LATER"; then the
     * delivery date is formatted with a numeric zone offset, or null if there is no date.
     */
    private fun buildScheduleDate(): String? {
        val information = Session.provideDeliveryInformation()
        if (information != null && information.deliveryTime == "SCHEDULE_LATER") {
            return information.deliveryDate?.format("yyyy-MM-dd'T'HH:mm:ssZ")
        }
        return null
    }

    private fun applyCardTemplate(url: String?): String? {
        val card = viewModel.getPayfortCard()
        return url
            ?.replace(Regex("CVV"), card?.cvv.orEmpty())
            ?.replace(Regex("CREDIT_CARD"), card?.number.orEmpty())
            ?.replace(Regex("CARD_HOLDER"), card?.holderName.orEmpty())
            ?.replace(Regex("EXPIRE_DATE"), card?.expiryDate.orEmpty())
    }

    /**
     * Order matters: the cart is cleared before the subclass hook, and the details screen is
     * opened before this one finishes.
     */
    private fun onOrderCompleted() {
        viewModel.clearCart()
        onOrderPlaced()
        openOrderDetails()
        navigator?.finish()
    }

    /**
     * Passes the order id from placedOrderId, the CHECKOUT origin as its enum ordinal and the
     * contact phone, if any.
     */
    private fun openOrderDetails() {
        navigator?.openOrderDetails(
            placedOrderId,
            ScreenOrigin.CHECKOUT.ordinal,
            phoneNumber = viewModel.getContactDetails()?.phone
        )
    }

    private fun refreshPaymentMethods() {
        viewModel.refreshPaymentMethods()
    }

    protected fun openPromotionDetail(coupon: DcaApplicableCouponList.CouponItem?) {
        PromotionDetailFragment.show(
            childFragmentManager = childFragmentManager,
            entity = PromotionDetailFragment.Entity(coupon?.promotionId)
        )
    }

    /**
     * APPLY first syncs the store-credit switch with the view model and saves delivery info, then
     * shows apply_done. REMOVE saves delivery info and shows remove_done. CONTINUE and any other
     * action show no snackbar.
     */
    override fun onPromotionAction(action: ButtonAction, promotionCode: String?) {
        val messageRes = when (action) {
            ButtonAction.APPLY -> {
                viewModel.setUseStoreCredit(binding.storeCredit.dcaIsBalanceSwitchChecked)
                updateDeliveryDetail()
                R.string.apply_done
            }
            ButtonAction.REMOVE -> {
                updateDeliveryDetail()
                R.string.remove_done
            }
            ButtonAction.CONTINUE -> null
            else -> null
        }
        messageRes?.let { showSnackMessage(it, true) }
    }

    private fun setupSubmitButton() {
        val summaryBinding = binding
        // The switch state is pushed to the view model before tracking and placing, so the order
        // uses what the user sees. Only the selected pay-with id and token are sent, without CVV
        // or save-card flag.
        summaryBinding.paymentSum.onSubmitButtonClickListener = {
            viewModel.setUseStoreCredit(summaryBinding.storeCredit.dcaIsBalanceSwitchChecked)
            trackCheckoutEvent()
            placeOrder(viewModel.getSelectedPayWith()?.id, viewModel.getSelectedPayWith()?.token)
        }
    }

    private fun setupUserInfo() {
        val contact = viewModel.getUserContact()
        binding.userInfo.setup(
            DcaUserInfo.UserInfoEntity(
                "${contact?.firstName} ${contact?.lastName}",
                contact?.phone.toString()
            )
        )
        // Jumps back to the first step and marks that the user should come back to the summary;
        // the host must be CheckoutStepperActivity or the cast throws.
        binding.userInfo.onActionTextClickListener = {
            (activity as CheckoutStepperActivity).setCurrentStep(WizardStep.FIRST_STEP)
            (activity as CheckoutStepperActivity).setSummaryRequested(true)
        }
    }

    /**
     * The trailing " - " is part of the title.
     */
    private fun buildBranchTitle(): String = "${viewModel.selectedBranch()?.name} - "

    private fun setupPaymentSection() {
        val method = viewModel.getSelectedPaymentMethod()
        // Store-credit payment shows only the store-credit method with no action link. Otherwise
        // the selected method, its label and a link back to the payment step are shown.
        if (viewModel.isPaidWithStoreCredit()) {
            setupStoreCreditPaymentInfo()
        }
        if (!viewModel.isPaidWithStoreCredit()) {
            binding.paymentInfo.setup(
                DcaPaymentInfo.Entity(
                    method?.code.toPaymentIcon(),
                    method?.title.toString(),
                    buildPaymentLabel()
                )
            )
            binding.paymentInfo.setDcaActionTextVisibility(true)
            // Unlocks the stepper before moving to the third step so the jump is allowed, and asks
            // the stepper to return here afterwards.
            binding.paymentInfo.onActionTextClickListener = {
                val stepperActivity = activity as CheckoutStepperActivity
                stepperActivity.setStepperLocked(false)
                stepperActivity.setCurrentStep(WizardStep.THIRD_STEP)
                stepperActivity.setSummaryRequested(true)
            }
        }
    }

    private fun setupStoreCreditPaymentInfo() {
        // Does nothing when the view model has no store-credit method, leaving the previous
        // payment card shown.
        val method = viewModel.getStoreCreditPaymentMethod() ?: return
        binding.paymentInfo.setup(
            DcaPaymentInfo.Entity(method.code.toPaymentIcon(), method.title.toString(), "")
        )
        binding.paymentInfo.setDcaActionTextVisibility(false)
    }

    /**
     * Card, Stripe card and Iyzico show the masked bin of the chosen pay-with, e.g. bin "4242"
     * gives "**** 4242"; without one they fall through to "". Payfort prefers the saved pay-with.
     * Otherwise it shows the typed card's brand in upper case and its last four digits, e.g. brand
     * "visa" and a number ending 1111 give "VISA 1111", or null without a card. Other methods show
     * the fee label and formatted fee only when the fee is non-zero.
     */
    private fun buildPaymentLabel(): String? {
        val method = viewModel.getSelectedPaymentMethod()
        when (method?.code) {
            PaymentMethodType.CARD.code,
            PaymentMethodType.STRIPE_CREDIT_CARD.code,
            PaymentMethodType.IYZICO.code -> {
                val payWith = viewModel.getSelectedPayWith()
                if (payWith != null) return "**** ${payWith.bin}"
            }
            PaymentMethodType.PAYFORT.code -> {
                return if (viewModel.getSelectedPayWith() != null) {
                    "**** ${viewModel.getSelectedPayWith()?.bin}"
                } else {
                    viewModel.getPayfortCard()?.let { card ->
                        "${card.brand?.uppercase(Locale.getDefault())} ${card.number?.takeLast(4)}"
                    }
                }
            }
            else -> {
                if (!method?.fee.isNullOrZero()) {
                    return "${getString(R.string.label_fee)}: ${method?.fee.formatMoney(Session.provideCurrency())}"
                }
            }
        }
        return ""
    }

    private fun setupDeliveryDetail() {
        val address = Session.provideCurrentAddress()
        // Listeners are set on each rebuild, and both delivery switches report any change to the
        // view model.
        binding.deliveryDetail.apply {
            myCanteen = DcaSdk.getInstance().isCanteen()
            dcaLocation = Session.provideCurrentAddress()?.toModel()
            onButtonClickListener = { onOpenLocationPicker() }
            onSwitchRowContactlessDeliveryListener = { viewModel.onDeliveryOptionsChanged() }
            onSwitchRowNeedCutleryListener = { viewModel.onDeliveryOptionsChanged() }
        }
        val title: String
        var description: String? = null
        var carDetails: String? = null
        var tableNumber: String? = null
        // Pickup types (drive-thru, self pickup, in restaurant) title the row with the branch.
        // Drive-thru adds car details and in-restaurant adds the table number. Only drive-thru and
        // self pickup replace deliveryTimeLabel with a pickup text. Door delivery and any other
        // type use the address identifier and the address text.
        when (Session.provideDeliveryInformation()?.deliveryType) {
            DeliveryType.DRIVE_THRU.code -> {
                title = buildBranchTitle()
                carDetails = viewModel.getCarDetails()
                deliveryTimeLabel = if (Session.provideDeliveryInformation()?.deliveryTime == "SCHEDULE_LATER") {
                    getString(R.string.pickup_schedule_later)
                } else {
                    getString(R.string.pickup_now)
                }
            }
            DeliveryType.SELF_PICKUP.code -> {
                title = buildBranchTitle()
                deliveryTimeLabel = if (Session.provideDeliveryInformation()?.deliveryTime == "SCHEDULE_LATER") {
                    getString(R.string.pickup_schedule_later)
                } else {
                    getString(R.string.pickup_now)
                }
            }
            DeliveryType.IN_RESTAURANT.code -> {
                title = buildBranchTitle()
                tableNumber = viewModel.getTableNumber()
            }
            else -> {
                title = "${address?.identifier.orEmpty()} - "
                description = address.toString()
            }
        }
        // Runs before the rows are built, so the time row uses the freshest estimate.
        updateDeliveryEstimate()
        val location = AddressLocation.create(
            address?.toString(),
            address?.building,
            address?.street,
            address?.area,
            address?.city,
            address?.countryId,
            address?.countryId,
            address?.countryId,
            address?.postcode,
            address?.note,
            LatLng(address?.coordinates?.lat.orZero(), address?.coordinates?.long.orZero())
        )
        // Carries the address and the child fragment manager for the delivery widget.
        val params = DcaDeliveryDetail.DeliveryParams(
            address?.id,
            address?.identifier,
            address?.note,
            location,
            fragmentManager = childFragmentManager
        )
        // Always two rows: the delivery-type row with its icon, guest note and guest flag, then
        // the time row with the clock icon.
        val rows = listOf(
            DcaDeliveryDetail.DeliveryItem(
                title,
                context?.deliverySubtitle(),
                description,
                viewModel.getGuestInformation()?.note,
                carDetails,
                deliveryTypeIcon(Session.provideDeliveryInformation()?.deliveryType),
                viewModel.isGuestCheckout(),
                tableNumber
            ),
            DcaDeliveryDetail.DeliveryItem(
                title = deliveryTimeLabel,
                description = deliveryEstimate.toString(),
                note = null,
                carDetails = null,
                icon = UiR.drawable.ic_clock
            )
        )
        binding.deliveryDetail.setup(rows, params)
    }

    /**
     * Without a delivery date it returns early, keeping the earlier estimate. Scheduled orders
     * show the date and time in the default locale's short style. Others show the selected zone's
     * maximum time in the delivery_within text.
     */
    private fun updateDeliveryEstimate() {
        val deliveryDate = Session.provideDeliveryInformation()?.deliveryDate ?: return
        deliveryEstimate = if (Session.provideDeliveryInformation()?.deliveryTime == "SCHEDULE_LATER") {
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(deliveryDate)
        } else {
            getString(
                UiR.string.delivery_within,
                viewModel.selectedBranch()?.selectedDeliveryZone?.maxDeliveryTime?.toString()
            )
        }
    }

    /**
     * Null or unknown types fall back to the door-delivery icon.
     */
    private fun deliveryTypeIcon(deliveryType: String?): Int = when (deliveryType) {
        DeliveryType.DOOR_DELIVERY.code -> R.drawable.ic_door_delivery
        DeliveryType.DRIVE_THRU.code -> R.drawable.ic_drive_thru
        DeliveryType.SELF_PICKUP.code -> R.drawable.ic_self_pickup
        DeliveryType.IN_RESTAURANT.code -> R.drawable.ic_in_restaurant
        else -> R.drawable.ic_door_delivery
    }

    /**
     * Adjusts the entity in place before showing it. The fee comes from the selected method, and
     * the title is replaced when the view model supplies one. The fee is cleared when store credit
     * with the current switch state covers the total. The cart's coupon code is used when the
     * entity has no text. A null entity is passed on unchanged.
     */
    protected fun setupPriceSum(entity: DcaPriceSum.Entity?) {
        entity?.fee = viewModel.getSelectedPaymentMethod()?.fee
        viewModel.getPaymentSumUpdateFlow()?.let { entity?.title = it }
        if (viewModel.isStoreCreditCoveringTotal(binding.storeCredit.dcaIsBalanceSwitchChecked)) {
            entity?.fee = null
        }
        if (entity?.text.isNullOrEmpty()) {
            entity?.couponCode = viewModel.getCurrentCart()?.couponCode
        }
        // The same entity object feeds both the payment sum and the order summary info.
        binding.paymentSum.dcaPriceSum.setup(entity)
        binding.orderSummaryInfo.setup(entity)
    }

    private fun setupNote() {
        binding.noteView.dcaText = viewModel.getNote()
        // Every text change is saved in the view model, so the note survives view recreation
        // through setupNote.
        binding.noteView.textListener = { viewModel.setNote(it.toString()) }
    }

    private fun setupOrderSummaryInfo() {
        binding.orderSummaryInfo.dcaStoreCreditText =
            getString(R.string.store_credit_balance, Session.provideStore()?.websiteName)
        // A click on the store-credit info only notifies the view model.
        binding.orderSummaryInfo.onActionTextViewClickListener = {
            viewModel.onStoreCreditInfoClicked()
        }
    }

    /**
     * Saves the current session address with the view model's selected delivery zone. It runs
     * after login, promotion changes and a redeem, so the saved delivery info follows them.
     */
    protected fun updateDeliveryDetail() {
        val address = Session.provideCurrentAddress()
        viewModel.saveDeliveryInformation(
            DcaDeliveryDetail.DeliveryParams(
                address?.id,
                address?.identifier,
                address?.note,
                address?.toModel()
            ),
            viewModel.getSelectedDeliveryZone()
        )
    }

    private fun setupLinkText() {
        val link = getString(R.string.terms_of_use)
        // Finds where the terms-of-use text sits inside the full link text and makes that span
        // clickable.
        val range = binding.linkTextView.text.toString().indexRangeOf(link)
        binding.linkTextView.setLinkRange(range.first, range.second, 1)
        binding.linkTextView.linkTextClickListener = {
            navigator?.openTermsOfUse()
        }
    }

    private fun setupCouponList() {
        binding.couponList.onItemClickListener = { _, coupon -> openPromotionDetail(coupon) }
    }

    private fun setupOrderSummaryList() {
        // Deletes by id, sku, name, price and quantity with an empty last argument, then tracks
        // the removal by sku.
        binding.orderSummaryList.onActionDeleteClickListener = { item ->
            viewModel.deleteCartItem(item?.id, item?.sku, item?.name, item?.price, item?.quantity, "")
            viewModel.trackItemRemoved(item?.sku)
        }
        // Editing asks for confirmation first; only the positive action edits the item, and the
        // item's message is shown when it has one.
        binding.orderSummaryList.onActionEditClickListener = { item ->
            context?.let { context ->
                val message = item?.editMessage
                DcaDialogBuilder(context).apply {
                    setPositiveAction { viewModel.editCartItem(item) }
                    setNegativeAction { }
                    if (message != null) {
                        setMessage(message)
                    }
                }.show()
            }
        }
        // Only made-to-order badges open the explanation sheet; other badges are ignored.
        binding.orderSummaryList.onBadgeInfoClickListener = { info ->
            if (info != null && info.isMadeToOrder) {
                showMadeToOrderSheet(info)
            }
        }
    }

    private fun showMadeToOrderSheet(item: DcaOrderSummaryList.Badge?) {
        DcaMadeToOrderBottomSheet.show(
            childFragmentManager = childFragmentManager,
            entity = DcaMadeToOrderBottomSheet.Entity(
                firstContentIcon = R.drawable.ic_made,
                firstContent = getString(R.string.made_first_title),
                firstContentResult = "${item?.title?.toInt()} ${getString(UiR.string.unit)}",

                secondContentIcon = R.drawable.ic_made,
                secondContent = getString(R.string.made_second_title),
                secondContentResult = "${item?.total?.toInt()} ${getString(UiR.string.unit)}",

                firstDescription = getString(R.string.made_first_desc, item?.title?.toInt()),
                secondDescription = getString(R.string.made_second_desc, item?.total?.toInt())
            )
        )
    }

    private fun observePaymentResult() {
        // When no Stripe handler exists, no listener is set. When it exists, each payment result
        // places the order again with save-card 0.
        stripePaymentHandler?.setOnPaymentResultListener {
            placeOrder(viewModel.getSelectedPayWith()?.id, viewModel.getSelectedPayWith()?.token, 0)
        }
    }

    // -------------------------------------------------------------------------
    // Loyalty
    // -------------------------------------------------------------------------

    private fun setupLoyaltyRedeemCardComposeView() {
        val composeView = binding.loyaltyComposeView
        val isLoyaltyEarnBurnProgramEnabled = Session.isIsLoyaltyEarnBurnProgramEnabled()
        composeView.setVisibleOrGone(isLoyaltyEarnBurnProgramEnabled)
        // The compose content is set only when the earn-burn program is on; otherwise the view is
        // gone and stays empty.
        if (isLoyaltyEarnBurnProgramEnabled) {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment view and not the fragment.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                // Both composables live in the same content. The sheet shows only when the view
                // model marks it visible, and the card always renders.
                JoinLoyaltyBottomSheet()
                LoyaltyRedeemableCard()
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun JoinLoyaltyBottomSheet() {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        // Visibility is held in the view model, so a dismiss only needs to clear the flag.
        AppModalBottomSheet(
            onDismissRequest = { viewModel.setJoinLoyaltySheetVisible(false) },
            visible = viewModel.isJoinLoyaltySheetVisible(),
            sheetState = sheetState
        ) { modifier ->
            JoinLoyaltyContent(
                modifier,
                viewModel.getLoyaltyCmsContent() ?: emptyList(),
                {
                    // Hides with animation first and clears the flag only when the hide job ends,
                    // so the sheet is not removed mid-animation.
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        viewModel.setJoinLoyaltySheetVisible(false)
                    }
                },
                {
                    // Same order as the close action, and the join request is sent only after the
                    // sheet has closed.
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        viewModel.setJoinLoyaltySheetVisible(false)
                        viewModel.joinLoyalty()
                    }
                }
            )
        }
    }

    @Composable
    private fun LoyaltyRedeemableCard() {
        // Users both logged in and joined see the redeem card; everyone else sees the join card.
        if (Session.isUserLoggedAndJoinedLoyalty()) {
            LoyalUserRedeemCard()
        } else {
            NonLoyalUserRedeemCard()
        }
    }

    @Composable
    private fun LoyalUserRedeemCard() {
        // Starts from the session's customer and follows the view model's flow while the lifecycle
        // is active, so the points balance updates live.
        val customer by viewModel.customerFlow()
            .collectAsStateWithLifecycle(initialValue = Session.provideCustomerInformation())
        val redeemableAmount = viewModel.getRedeemableAmount()
        RedeemPointsCard(
            icon = R.drawable.ic_loyalty,
            pointsBalance = customer?.loyaltyPoints.toPointsText(viewModel.getLoyaltyPointsBalance()),
            redeemableText = redeemableAmount.formatLoyaltyAmount(),
            currency = Session.provideCurrency() ?: "",
            burnRate = Session.provideLoyaltyBurnRate(),
            pointsValue = viewModel.getLoyaltyPointsBalance().orZero().toString(),
            redeemInput = viewModel.getRedeemInput(),
            redeemState = viewModel.getRedeemState(),
            minRedeemable = Session.provideLoyaltyMinRedeemable().toString(),
            burnedMinRedeemable = Session.provideLoyaltyBurnedMinRedeemable(),
            redeemableAmount = redeemableAmount.toLoyaltyValue(),
            redeemedAmount = viewModel.getRedeemedAmount().orZero(),
            pointsTitle = Session.provideLoyaltyPointsTitle(),
            title = stringResource(R.string.loyalty_redeem_title),
            onAction = { state, loyaltyPoints -> handleLoyaltyAction(state, loyaltyPoints) }
        )
    }

    @Composable
    private fun NonLoyalUserRedeemCard() {
        JoinLoyaltyCard(
            icon = R.drawable.ic_loyalty,
            onJoinClick = {
                if (Session.isLoggedIn()) {
                    viewModel.setJoinLoyaltySheetVisible(true)
                } else {
                    navigator?.navigate(Home.HomeAction(isLogin = true, fromCheckout = true, joinLoyalty = true))
                }
            }
        )
    }

    // -------------------------------------------------------------------------
    // Tips
    // -------------------------------------------------------------------------

    private fun setupTips() {
        val tipsList = binding.tipsList
        tipsList.setDcaCurrency(Session.provideCurrency())
        tipsList.onInfoIconClickListener = {
            showNoticeSheet(getString(R.string.tips_info_title), getString(R.string.tips_info_body))
        }

        // The tapped tip is stored first. A selected preset tip is added and selected at once. A
        // selected custom tip clears the input and the current tip, waiting for Apply. A
        // deselected tip clears the tip and the stored selection.
        tipsList.onItemClickListener = { tip ->
            viewModel.setTipsSelection(tip)
            tipsList.setEditable(true)
            tipsList.setViewState(tip)
            if (tip?.type != TipType.CUSTOM.code && tip != null && tip.isSelected) {
                viewModel.addTip(tip.id, tip.value)
                viewModel.selectTip(tip)
            } else if (tip != null && tip.type == TipType.CUSTOM.code && tip.isSelected) {
                tipsList.dcaInputText = ""
                viewModel.clearTip()
            } else if (tip != null && !tip.isSelected) {
                viewModel.clearTip()
                viewModel.setTipsSelection(null)
            }
        }

        // Needs a non-zero amount and a tips option with an id. The option is marked custom, the
        // amount is added as a tip, and a copy of the list's selected item with the new amount and
        // the session currency becomes the selected tip.
        tipsList.onApplyTextClickListener = { amount ->
            if (!amount.isNullOrZero() && viewModel.getTipsOption()?.id != null) {
                with(viewModel) {
                    getTipsOption()?.type = TipType.CUSTOM.code
                    addTip(getTipsOption()?.id, amount)
                    tipsList.selectedItem?.let { selectedTip ->
                        selectTip(
                            DcaTipsList.ItemEntity(
                                selectedTip.id,
                                selectedTip.name,
                                selectedTip.type,
                                amount,
                                Session.provideCurrency(),
                                selectedTip.isSelected
                            )
                        )
                    }
                }
            }
        }

        // Clears both the applied tip and the stored selection and unlocks the input for a new
        // amount.
        tipsList.onRemoveTextClickListener = {
            viewModel.clearTip()
            viewModel.setTipsSelection(null)
            tipsList.setEditable(true)
        }
    }

    /**
     * Runs when tips load. A saved custom tip puts its value back in the input and locks it, and a
     * saved preset tip only restores the selection. With nothing saved, the view model's default
     * option is selected.
     */
    fun restoreTipSelection() {
        val tip = viewModel.getTipsSelection()
        val tipsList = binding.tipsList
        if (tip != null) {
            tipsList.selectedItem = tip
            if (tip.type == TipType.CUSTOM.code) {
                tipsList.dcaInputText = tip.value?.toString()
                tipsList.setEditable(false)
            }
            tipsList.setViewState(tip)
        } else {
            tipsList.selectedItem = viewModel.getTipsOption()
            tipsList.setViewState(tipsList.selectedItem)
        }
    }

    /**
     * Called by the CVV sheet; places the order again with the selected pay-with, the view model's
     * save-card flag and the entered code.
     */
    override fun onCvvSubmitted(cvv: String) {
        placeOrder(
            viewModel.getSelectedPayWith()?.id,
            viewModel.getSelectedPayWith()?.token,
            viewModel.getSaveCardFlag(),
            cvv
        )
    }

    /**
     * Refreshes the cart, loads active rewards under the same three session checks as after login,
     * and always loads promotions.
     */
    override fun loadData() {
        super.loadData()
        viewModel.refreshCartIfNeeded()
        if (Session.isLoggedIn() && Session.isLoggedInToLoyalty() && Session.isLoyaltyEnabled()) {
            viewModel.loadActiveRewards()
        }
        viewModel.loadPromotions()
    }

    override fun onCancelled(tag: CharSequence?) {
        // Nothing to do when a bottom sheet is dismissed.
    }

    private fun showNoticeSheet(title: String?, text: String?) {
        DcaNoticeBottomSheet.show(
            childFragmentManager = childFragmentManager,
            entity = DcaNoticeBottomSheet.Entity(
                title = title,
                description = text
            )
        )
    }

    /**
     * Called by the location picker. It tracks the date, stores the branch both as stepper data
     * and by id, then sets the time label and the new delivery information. Only door delivery
     * replaces the session's current address.
     */
    override fun onPick(
        tag: CharSequence?,
        location: String?,
        type: DcaChooseType.ItemEntity?,
        time: DcaChooseType.ItemEntity?,
        date: Date?,
        branchId: String?,
        brandId: String?,
        isOpen: Boolean?,
        isBrandStepper: Boolean?,
        brandName: String?
    ) {
        trackDeliveryDate(date)
        viewModel.setSelectedBranch(BrandStepperData(brandId, branchId, brandName, isBrandStepper))
        viewModel.selectBranch(branchId)
        // save current address
        if (type?.id == DeliveryType.DOOR_DELIVERY.code) {
            Session.setCurrentAddress(location)
        }
        deliveryTimeLabel = time?.title
        viewModel.setDeliveryInformation(DeliveryInformation(date, type?.id, time?.id))
    }

    /**
     * A null date sends no tracking event.
     */
    private fun trackDeliveryDate(date: Date?) {
        date?.let {
            accountSession.track(viewModel.createDateTime(it.time))
        }
    }

    /**
     * The defaults are read from the session at call time, so the retry snackbar opens the picker
     * with the current type and date.
     */
    private fun onOpenLocationPicker(
        deliveryType: String? = Session.provideDeliveryInformation()?.deliveryType,
        deliveryDate: Date? = Session.provideDeliveryInformation()?.deliveryDate
    ) {
        LocationPickerDialogFragment.show(
            childFragmentManager = childFragmentManager,
            entity = LocationPickerDialogFragment.Entity(deliveryType, deliveryDate, openMode = Origin.CHECKOUT)
        )
    }

    private fun showDeliveryError() {
        // Indefinite, so it stays until the user taps retry or another snackbar replaces it.
        snackbar = binding.root.makeSnackbar(R.string.delivery_error)
        snackbar?.let {
            it.withAction(R.string.retry) { onOpenLocationPicker() }.indefinite().showSnackbar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so deliveryEstimate and deliveryTimeLabel have values
        // before setupDeliveryDetail first reads them.
        setupDeliveryTimes()
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model refresh each time the page comes back into view, e.g. after the
        // payment or add-card screens.
        viewModel.refreshOnResume()
    }

    private fun setupDeliveryTimes() {
        val minDeliveryTime = viewModel.selectedBranch()?.selectedDeliveryZone?.minDeliveryTime
        val maxDeliveryTime = viewModel.selectedBranch()?.selectedDeliveryZone?.maxDeliveryTime
        // Equal minimum and maximum give one number, e.g. 30 and 30 give "30"; otherwise a range,
        // e.g. 20 and 40 give "20-40".
        deliveryEstimate = if (minDeliveryTime == maxDeliveryTime) {
            getString(R.string.delivery_estimate, maxDeliveryTime.toString())
        } else {
            getString(R.string.delivery_estimate, "$minDeliveryTime-$maxDeliveryTime")
        }
        // Scheduled orders get the schedule-later label; any other delivery time, or none, gets
        // deliver-now.
        deliveryTimeLabel = if (Session.provideDeliveryInformation()?.deliveryTime == "SCHEDULE_LATER") {
            getString(R.string.schedule_later)
        } else {
            getString(R.string.deliver_now)
        }
    }

    private fun showCvvPrompt() {
        // The code entered comes back through onCvvSubmitted, which this fragment implements.
        DcaCvvPromptBottomSheet.show(
            childFragmentManager = childFragmentManager,
            entity = DcaCvvPromptBottomSheet.Entity(
                title = getString(R.string.cvv_title),
                description = getString(R.string.cvv_desc),
                image = R.drawable.ic_cvv,
                cvvHint = getString(R.string.cvv_title),
                buttonText = getString(R.string.cvv_button)
            )
        )
    }

    // The place-order routing's names for the summary's own members
    internal fun setPromoCode(code: String?) { promoCode = code }
    /**
     * Stores the value in redeemChecked, the field the coupon validation observer also writes.
     */
    internal fun setRedeemChecked(isRegistered: Boolean?) { redeemChecked = isRegistered }
    /**
     * Stores the order id in placedOrderId, so a later cardLauncher result can complete the order.
     */
    internal fun setPendingNote(orderId: String?) { placedOrderId = orderId }
    /**
     * Runs the same failure handling as the cart-update and place-order observers.
     */
    internal fun superOnError(error: DcaError) = handleError(error)
    internal fun formatCardTemplate(template: String?) = applyCardTemplate(template)
    /**
     * Refreshes the payment methods in the view model.
     */
    internal fun refreshPayment() = refreshPaymentMethods()

    companion object
}
