/*
 * Drives the payment step of a checkout stepper by sharing the activity-scoped CheckoutV2ViewModel
 * with the hosting CheckoutStepperActivity. The base fragment's hooks run this fragment's
 * loadData, setupViews and observeData, which request payment and store credit data, wire the
 * pay-with list, store credit switch, order summary and Compose loyalty cards, and subscribe to
 * the view model's LiveData. Most observers end up in refreshPayWithSelection, updatePriceSum or
 * updateButtonEnabled, so every change in cart, store credit or totals is turned back into list
 * selection, fees and the continue button state. Picking a method may leave for Stripe's
 * add-payment screen or CardPaymentFragment, and Stripe's result comes back through
 * handleActivityResult. Continue stores the chosen method in the view model before asking the
 * activity to change step.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dca.api.TagListBinder
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.checkout.checkout.CardPaymentFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.core.BaseStepperFragment
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.delivery.DcaDeliveryDetail
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import com.stripe.android.view.AddPaymentMethodActivityStarter
import app.ui.binding2.CheckoutBinding
import extensions.formatLoyaltyPoints
import app.ui.ext.makeSnackbarFromResource
import extensions.roundLoyaltyPoints
import app.ui.ext2.setVisible
import app.ui.ext.showSuccess
import app.zalsara.JoinLoyaltySheet
import kotlinx.coroutines.launch
import livedata.observer
import app.loyalty.redeem.LoyaltyGuestRedeemCard
import loyalty.LoyaltyRedeemCard
import app.loyalty.redeem.RedeemState
import app.ui.bottomsheet.AppModalBottomSheet
import app.checkout5.PaymentMethod2
import app.checkout5.WizardStep
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.R
import util.asDeliveryDetailLocation
import util.formatLoyaltyValue
import util.getRemainingLoyaltyBalance
import checkout.CheckoutV2ViewModel

internal class StepperPaymentFragment : BaseStepperFragment<CheckoutBinding>(), ActionListener {

    /**
     * Koin's activityViewModel scopes this instance to the activity, so selection, flags and
     * loyalty state survive this fragment and are seen by the other stepper steps.
     */
    val viewModel: CheckoutV2ViewModel by activityViewModel()
    /**
     * Tells the base stepper which wizard step this fragment represents.
     */
    override fun getState(): WizardStep = WizardStep.FOURTH_STEP

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
        CheckoutBinding.inflate(inflater, container, attach)

    override val titleRes: Int = R.string.payment_step_title

    override fun loadData() {
        super.loadData()
        viewModel.initPayment()
        viewModel.getCheckoutSessionId()
        if (viewModel.getPayWithItems() == null && !Session.isStoreCreditEnabled) {
            updateDeliveryDetail()
        }
        // Store credit is fetched only for logged-in users in stores where it is enabled; in every
        // other case delivery detail is pushed to the view model right away.
        if (Session.isStoreCreditEnabled && Session.isLoggedIn) {
            viewModel.loadStoreCredit()
        } else {
            updateDeliveryDetail()
        }
    }

    override fun setupViews() {
        super.setupViews()
        setupContinueButton()
        updateButtonEnabled()
        setupActionClick()
        updatePriceSum(viewModel.getPriceSummary())
        setupStoreCredit()
        setupPayWithList()
        dispatchNavigationEvent()
        setupLoyaltyComposeView()
    }

    override fun observeData() {
        super.observeData()
        observeCartChanges()
        observeErrors()
        observeLoading()
        observeProgress()
        observeSummary()
        observeStoreCredit()
        observePaymentEvents()
        observeLoyaltyState()
        observeStoreCreditState()
        observeTotals()
    }

    /**
     * The Stripe result is parsed from any returned intent without checking requestCode; only a
     * Success result creates a saved card, after which the checkout session id is requested again
     * so it reflects the new card.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, resultCode, data)
        AddPaymentMethodActivityStarter.Result.fromIntent(data).let { result ->
            if (result is AddPaymentMethodActivityStarter.Result.Success) {
                val paymentMethod = result.paymentMethod
                viewModel.createSavedCard(paymentMethod)
                viewModel.getCheckoutSessionId()
            }
        }
    }

    /**
     * Totals can change which method or store credit option is valid, so the continue button is
     * re-evaluated on every emission.
     */
    private fun observeTotals() = viewModel.totals.observe(
        viewLifecycleOwner, observer(renderLayoutOnFinish = true, page = this) {
            updateButtonEnabled()
        }
    )

    /**
     * The selected method's fee is written into the incoming payment sum before it is rendered, so
     * the shown total includes that fee.
     */
    private fun observePaymentEvents() = viewModel.paymentEvents.observe(
        viewLifecycleOwner, observer(page = this) { paymentSum ->
            binding.paymentSum.setup(applyFeeToPaymentSum(paymentSum))
        }
    )

    /**
     * Observers are removed first because this runs from observeData, onResume and item clicks;
     * without the removal each call would stack another observer and refreshPayWithSelection would
     * fire several times per change.
     */
    private fun observeCartChanges() {
        viewModel.cartChanges.removeObservers(viewLifecycleOwner)
        viewModel.cartChanges.observe(viewLifecycleOwner, observer(page = this) {
            refreshPayWithSelection()
        })
    }

    private fun observeErrors() = viewModel.errors.observe(
        viewLifecycleOwner, observer(page = this) {
            updateDeliveryDetail()
        }
    )

    private fun observeProgress() = viewModel.progress.observe(
        viewLifecycleOwner, observer(
            progress = binding.progress,
            page = this,
            onError = { updateButtonEnabled() }
        ) {
            updateButtonEnabled()
        }
    )

    /**
     * Failures are silent but turn the balance switch off, so the UI never keeps showing store
     * credit as on after it failed to load.
     */
    private fun observeStoreCredit() = viewModel.storeCredit.observe(
        viewLifecycleOwner, observer(
            progress = binding.progress,
            page = this,
            silentError = true,
            onError = { binding.storeCredit.dcaIsBalanceSwitchChecked = false }
        ) {
            refreshPayWithSelection()
            updateButtonEnabled()
        }
    )

    private fun observeLoading() = viewModel.loading.observe(
        viewLifecycleOwner, observer(
            progress = binding.progress,
            page = this,
            onError = { updateButtonEnabled() }
        ) {
            updateDeliveryDetail()
        }
    )

    private fun observeSummary() = viewModel.summary.observe(
        viewLifecycleOwner, observer(
            progress = binding.progress,
            page = this
        ) {
            updatePriceSum(it)
        }
    )

    private fun observeLoyaltyState() = viewModel.loyaltyState.observe(
        viewLifecycleOwner, observer(renderLayoutOnFinish = true, page = this) {
            handleLoyaltyState(it.state, it.redeemedAmount, it.snackMessage)
        }
    )

    private fun observeStoreCreditState() = viewModel.storeCreditState.observe(
        viewLifecycleOwner, observer(renderLayoutOnFinish = true, page = this) {
            refreshPayWithSelection()
            updateButtonEnabled()
        }
    )

    private fun setupContinueButton() {
        binding.button.setOnClickListener { onContinueClicked(it) }
    }

    /**
     * One-shot tracking: the view model flag is set before the event is tracked, so returning to
     * this step does not resend it; when the event is null nothing is tracked and the flag stays
     * false.
     */
    private fun dispatchNavigationEvent() {
        if (!viewModel.isTipsEnabled) {
            viewModel.addShippingInfoEvent?.let {
                viewModel.setTipsEnabled(true)
                tracker.track(it)
            }
        }
    }

    /**
     * Same one-shot pattern as dispatchNavigationEvent, guarded by isCartLoaded and sending
     * addPaymentInfoEvent once Continue is pressed.
     */
    private fun dispatchStepEvent() {
        if (!viewModel.isCartLoaded) {
            viewModel.addPaymentInfoEvent?.let {
                viewModel.setCartLoaded(true)
                tracker.track(it)
            }
        }
    }

    /**
     * Builds delivery params from the session's current address; the first field is always null,
     * and with no address the other three fields are null too.
     */
    private fun updateDeliveryDetail() {
        Session.provideCurrentAddress().let { address ->
            viewModel.setDeliveryDetail(
                DcaDeliveryDetail.DeliveryParams(
                    null,
                    address?.identifier,
                    address?.note,
                    address?.asDeliveryDetailLocation()
                ), viewModel.deliveryDetailsCheck
            )
        }
    }

    /**
     * Advances the redeem card's state machine: Initial opens editing, BackToInitial resets to
     * Initial, Editing applies the entered points and Redeemed removes them; any other state is
     * ignored.
     */
    private fun applyLoyaltyState(state: RedeemState, loyaltyPoints: String) {
        when (state) {
            RedeemState.Initial -> viewModel.setRedeemState(RedeemState.Editing)
            RedeemState.BackToInitial -> viewModel.setRedeemState(RedeemState.Initial)
            RedeemState.Editing -> viewModel.applyLoyaltyPoints(loyaltyPoints)
            RedeemState.Redeemed -> viewModel.removeLoyaltyPoints()
            else -> Unit
        }
    }

    /**
     * The Stripe credit card code hands off to the Stripe host, whose result returns through
     * handleActivityResult; every other method pushes CardPaymentFragment tagged "card-payment"
     * with the currently selected inner item id.
     */
    private fun navigateToPaymentMethod(paymentMethodId: String?, selectedPaymentId: String?) {
        if (paymentMethodId == PaymentMethod2.STRIPE_CREDIT_CARD.code) {
            getStripeHost()?.openPaymentMethod(this)
        } else {
            getNavigator()?.navigateTo(
                fragment = CardPaymentFragment.newInstance(selectedPaymentId),
                tag = "card-payment"
            )
        }
    }

    /**
     * Both the selected item and the selected method are written to the view model before the
     * event is tracked and the step changes, so the next step reads the final choice.
     */
    private fun onContinueClicked(view: View) {
        viewModel.setSelectedPayWith(
            binding.payWith.dcaSelectedMethodItem)
        viewModel.selectPayWith(
            binding.payWith.dcaSelectedMethod
        )
        dispatchStepEvent()
        (activity as CheckoutStepperActivity).goToStep(WizardStep.FOURTH_STEP)
    }

    /**
     * The checks run in order and each one that matches overwrites the previous result, so the
     * store credit checks at the end win; e.g. no method selected and isStoreCreditChecked false
     * disables the button, but isStoreCreditAvailable true re-enables it. A null
     * isStoreCreditChecked skips the first rule, and when no rule matches the button keeps its
     * prior state.
     */
    private fun updateButtonEnabled() {
        with(viewModel) {
            if (isStoreCreditChecked == false) binding.button.isEnabled = selectedPaymentMethod?.code != null
            if (isPaymentItemAvailable(selectedPaymentMethod?.code)) binding.button.isEnabled = isSelectedPayWithValid
            if (isStoreCreditAvailable) binding.button.isEnabled = true
            if (isStoreCreditPending == true || isStoreCreditApplicable)
                binding.button.isEnabled = true
        }
    }

    /**
     * With the earn-burn program off the view is hidden and no content is set; otherwise the
     * composition is disposed with the fragment's view tree lifecycle rather than on window
     * detach.
     */
    private fun setupLoyaltyComposeView() {
        binding.composeView.apply {
            val isLoyaltyEarnBurnProgramEnabled = Session.isIsLoyaltyEarnBurnProgramEnabled
            setVisible(isLoyaltyEarnBurnProgramEnabled)
            if (!isLoyaltyEarnBurnProgramEnabled) return@apply
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JoinLoyaltyBottomSheet()
                LoyaltyRedeemableCard()
            }
        }
    }

    /**
     * A top-level click selects the method, then for available payment items re-attaches the cart
     * observer so cart changes from the payment screen refresh the list; every click then updates
     * the button and price sum, since the fee depends on the method.
     */
    private fun setupPayWithList() = binding.payWith.apply {
        viewModel.getPayWithItems().let {
            TagListBinder.bind(this, it)
        }
        setOnItemClickListener { _, payWith ->
            viewModel.selectPayWith(payWith)
            // Summary is marked as not requested whenever this fragment leaves for a payment
            // screen, both here and for AddNew inner items.
            if (viewModel.isPaymentItemAvailable(payWith?.id)) {
                observeCartChanges()
                // Methods without inner items open their payment screen directly
                if (payWith?.items.isNullOrEmpty()) {
                    navigateToPaymentMethod(payWith?.id, dcaSelectedMethod?.id)
                    (activity as CheckoutStepperActivity).setSummaryRequested(false)
                }
            }
            updateButtonEnabled()
            updatePriceSum(viewModel.getPriceSummary())
        }
        // Only the AddNew inner item opens a payment screen; choosing an existing inner item just
        // re-evaluates the button.
        setOnInnerItemClickListener {
            if (it is DcaPayWithList.PaymentMethod2.AddNew) {
                navigateToPaymentMethod(it.id, dcaSelectedMethod?.id)
                (activity as CheckoutStepperActivity).setSummaryRequested(false)
            }
            updateButtonEnabled()
        }
    }

    /**
     * When store credit is available but not applicable, the switch is turned off, the tip cleared
     * and the list forced onto the FREE code with the store credit pay-with items; otherwise the
     * normal items are rebound with their current selection.
     */
    private fun refreshPayWithSelection() {
        if (viewModel.isStoreCreditAvailable && !viewModel.isStoreCreditApplicable) {
            binding.storeCredit.dcaIsBalanceSwitchChecked = false
            viewModel.clearTip()
            binding.payWith.apply {
                selectedItem = PaymentMethod2.FREE.code
                dcaIsEnabled = true
                TagListBinder.bind(this, viewModel.getStoreCreditPayWith())
            }
        } else {
            binding.payWith.apply {
                TagListBinder.bind(this, viewModel.getPayWithItemsWithSelection())
            }
        }
    }

    /**
     * Kotlin's apply returns its receiver, so priceSummaryWithFee is the same object as
     * priceSummary; the coupon code fallback written to priceSummary.text therefore shows up in
     * what is rendered, and applied store credit clears the fee set just before.
     */
    private fun updatePriceSum(priceSummary: DcaPriceSum.Entity?) {
        val priceSummaryWithFee = applyFeeToPriceSum(priceSummary)
        val isStoreCreditChecked = viewModel.isStoreCreditApplied(binding.storeCredit.dcaIsBalanceSwitchChecked)
        if (isStoreCreditChecked) {
            priceSummaryWithFee?.paymentFee = null
        }
        if (priceSummary?.text.isNullOrEmpty()) priceSummary?.text = viewModel.cart?.couponCode
        binding.apply {
            paymentSum.dcaPriceSum.setup(priceSummaryWithFee)
            orderInfo.setup(priceSummaryWithFee)
        }
    }

    /**
     * Tapping the action text in the order summary removes the applied coupon.
     */
    private fun setupActionClick() {
        binding.orderInfo.setOnActionTextViewClickListener {
            viewModel.removeCoupon()
        }
    }

    /**
     * Mutates the passed entity in place and returns it, or returns null for null input.
     */
    private fun applyFeeToPriceSum(priceSummary: DcaPriceSum.Entity?) = priceSummary?.apply {
        paymentFee = viewModel.selectedPaymentMethod?.fee
    }

    /**
     * Like applyFeeToPriceSum, the fee is written into the nested price sum of the same entity
     * that is returned.
     */
    private fun applyFeeToPaymentSum(paymentSumData: DcaPaymentSum.Entity?): DcaPaymentSum.Entity? {
        paymentSumData?.priceSum?.paymentFee = viewModel.selectedPaymentMethod?.fee
        return paymentSumData
    }

    /**
     * Sets the store credit texts from the store name, shows the switch only for logged-in users
     * with store credit enabled, and enables the pay-with list only when isPayWithEnabled is
     * exactly true.
     */
    private fun setupStoreCredit() = binding.let { binding ->
        binding.orderInfo.dcaStoreCreditText =
            getString(R.string.store_credit_order_summary, Session.provideStore()?.websiteName)
        binding.storeCredit.apply {
            dcaTitle =
                Session.provideStoreConfig()?.websiteName.plus(" ").plus(getString(R.string.store_credit))
            setVisible(Session.isStoreCreditEnabled && Session.isLoggedIn)
            setOnSwitchCheckedChangeListener {
                // Switch changes are ignored while the view model is processing.
                if (viewModel.isProcessing) return@setOnSwitchCheckedChangeListener

                // Turning store credit on discards an applied promotion, so ask first
                if (viewModel.isStoreCreditEligible && it && viewModel.isStoreCreditPromotion != true) {
                    showPromotionDiscardSheet()
                    return@setOnSwitchCheckedChangeListener
                }
                // Reached when no confirmation is needed; the confirmed case is applied later in
                // onActionSelected.
                viewModel.setStoreCreditSelected(it)
            }
        }
        binding.payWith.apply {
            dcaIsEnabled = viewModel.isPayWithEnabled == true
        }
    }

    /**
     * Shows the success snackbar, refreshes delivery detail, then hands the state and amount to
     * the view model.
     */
    private fun handleLoyaltyState(state: RedeemState, redeemedAmount: Double?, snackMessage: Int) {
        binding.root.makeSnackbarFromResource(snackMessage).showSuccess()
        updateDeliveryDetail()
        viewModel.applyLoyaltyState(state, redeemedAmount)
    }

    /**
     * The tag must stay identical to the one compared in onActionSelected, which is how the user's
     * answer is routed back to the store credit switch.
     */
    private fun showPromotionDiscardSheet() {
        DcaApproveBottomSheet.show(
            "promotion-discard-bottom-sheet",
            childFragmentManager,
            DcaApproveBottomSheet.Entity(
                getString(R.string.promotion_discard_title),
                viewModel.getCouponDescription(),
                getString(R.string.promotion_discard_action),
                getString(R.string.promotion_discard_dismiss),
                R.drawable.ic_promotion_discard,
                true,
                false
            )
        )
    }

    /**
     * Visibility is driven by the view model flag; both callbacks animate the sheet closed first
     * and clear the flag only once hiding completes, so the sheet leaves the composition after its
     * animation.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun JoinLoyaltyBottomSheet() {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        AppModalBottomSheet(
            onDismissRequest = { viewModel.setJoinLoyaltyOpen(false) },
            visible = viewModel.isJoinLoyaltySheetVisible,
            sheetState = sheetState
        ) { modifier ->
            JoinLoyaltySheet(
                modifier = modifier,
                cmsConfigModals = viewModel.getCmsConfigModals().orEmpty(),
                onJoinLoyaltyClick = {
                    coroutineScope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        viewModel.setJoinLoyaltyOpen(false)
                    }
                },
                onSheetDismiss = {
                    coroutineScope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        viewModel.setJoinLoyaltyOpen(false)
                    }
                }
            )
        }
    }

    /**
     * The session's customer information is the initial value, so the card renders before the
     * points flow emits; loyaltyValue is read on every recomposition and feeds both the balance
     * text and the remaining amount.
     */
    @Composable
    private fun LoyalUserRedeemCard() {
        val user by viewModel.getLoyaltyPointsFlow()
            .collectAsStateWithLifecycle(Session.provideCustomerInformation())
        val loyaltyValue = viewModel.getLoyaltyValue()
        LoyaltyRedeemCard(
            icon = R.drawable.ic_loyalty,
            totalLoyaltyPoints = formatLoyaltyPoints(user?.loyaltyPoints, viewModel.getLoyaltyPoints()),
            loyaltyBalance = formatLoyaltyValue(loyaltyValue),
            currencyCode = Session.provideCurrency().orEmpty(),
            loyaltyBurnRate = Session.provideLoyaltyBurnRate(),
            formattedLoyaltyPoints = roundLoyaltyPoints(viewModel.getLoyaltyPoints()).toString(),
            formattedLoyaltyCurrency = viewModel.getLoyaltyCurrency(),
            redeemState = viewModel.getRedeemState(),
            minimumLoyaltyRedeemable = Session.provideLoyaltyMinRedeemable().toString(),
            minLoyaltyBurnedRedeemable = Session.provideLoyaltyBurnedMinRedeemable(),
            loyaltyAmount = getRemainingLoyaltyBalance(loyaltyValue),
            redeemedAmount = roundLoyaltyPoints(viewModel.getLoyaltyAmount()),
            programTitle = Session.provideLoyaltyPointsTitle(),
            programTerms = stringResource(R.string.loyalty_program_terms),
            onRedeemStateChanged = { loyaltyState, appliedPoints ->
                applyLoyaltyState(loyaltyState, appliedPoints)
            },
        )
    }

    @Composable
    private fun LoyaltyRedeemableCard() {
        // Users who are logged in and have joined loyalty get the redeem card; everyone else gets
        // the guest card.
        if (Session.isUserLoggedAndJoinedLoyalty) LoyalUserRedeemCard() else NonLoyalUserRedeemCard()
    }

    /**
     * Logged-in users open the join sheet through the view model flag; guests are sent home with a
     * login action flagged as coming from checkout.
     */
    @Composable
    private fun NonLoyalUserRedeemCard() {
        LoyaltyGuestRedeemCard(
            icon = R.drawable.ic_loyalty,
            onJoinLoyaltyProgram = {
                if (Session.isLoggedIn) {
                    viewModel.setJoinLoyaltyOpen(true)
                } else {
                    getNavigator()?.openHomeWithAction(
                        Home.HomeAction(
                            isLogin = true,
                            cleanFlow = true,
                            fromCheckout = true
                        )
                    )
                }
            }
        )
    }

    /**
     * The view model is activity-scoped and outlives this fragment, so its checkout state is
     * cleared when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.checkoutState = null
    }

    override fun onCancelled(sheetTag: CharSequence?) = Unit

    /**
     * Only the promotion discard sheet is handled: the positive button applies store credit, and
     * any other button turns the switch back off because the user's switch-on was never applied.
     */
    override fun onActionSelected(sheetTag: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        if (sheetTag == "promotion-discard-bottom-sheet") {
            when (button) {
                DcaBaseBottomSheetFragment.Action.POSITIVE -> viewModel.setStoreCreditSelected(true)
                else -> binding.storeCredit.dcaIsBalanceSwitchChecked = false
            }
        }
    }

    /**
     * Re-attaches the cart observer if the selected method is an available payment item, then
     * reloads the cart so coming back from a payment screen triggers a fresh cart emission.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isPaymentItemAvailable(binding.payWith.dcaSelectedMethod?.id)) {
            observeCartChanges()
        }
        viewModel.loadCart()
    }

    companion object {
        fun newInstance(): StepperPaymentFragment {
            return StepperPaymentFragment()
        }
    }
}
