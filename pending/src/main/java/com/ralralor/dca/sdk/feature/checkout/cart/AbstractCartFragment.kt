package com.ralralor.dca.sdk.feature.checkout.cart

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.R as MaterialR
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.view.row.DcaDeliveryTypeRow
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.feature.checkout.promotions.PromotionDetailFragment
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.vertical.applicableCoupon.DcaApplicableCouponList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics2.AdjustAnalyticsEvent
import app.checkout.cart.CartListener
import app.checkout.cart.CartViewModel
import common.formatDate
import common.valueOrZero
import app.ui.bottomsheet.AppModalBottomSheet
import app.ui.binding2.CartBinding
import nav.deeplink.NavigationMode
import app.checkout5.DeliveryType
import app.delivery.CartItemEntity
import app.delivery.CartPageEntity
import entity.SuggestionOptionsEntity
import analytics.ecommerce2.AddToCartEvent
import analytics.ecommerce2.RemoveFromCartEvent
import extensions.formatPoints
import extensions.formatPrice
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.orZero
import app.ui.ext.showError
import app.ui.ext.showSuccess
import extensions.visibleIf
import helpers.formatRedeemAmount
import helpers.getDeliveryMessage
import helpers.getTokenForEvent
import helpers.isOpenAt
import helpers.productAnalytics
import helpers.roundRedeemAmount
import helpers.toAnalyticsProduct
import helpers.toAnalyticsProductWithOptions
import joinloyalty.JoinLoyaltySheetContent
import loyalty.JoinLoyaltyCard
import loyalty.RedeemPointsCard
import app.loyalty.redeem.RedeemState
import app.navigation.NavigationHandler
import observers.observeResult
import app.R
import tracking.ListTracker
import app.R as UiR

/**
 * Abstract base class containing the application logic of the cart screen.
 *
 * Subclasses provide the layout specific parts through the abstract setup and observe hooks.
 */
abstract class AbstractCartFragment : DcaBaseFragment<CartBinding>(),
    CartListener,
    ActionListener,
    LocationPickerDialogFragment.PickListener,
    PromotionDetailFragment.Listener {

    var loyaltyOptIn: Boolean? = null

    override val topLevelDestination = NavigationMode.ROOT
    override val screenName = "basket"
    override val showsToolbar = true

    open val viewModel: CartViewModel by viewModel()

    /**
     * The three launchers are registered in property initializers because AndroidX only allows
     * registerForActivityResult before the fragment reaches CREATED. Whatever the sign-in screen
     * returns, the cart is reloaded.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.loadCart()
            // Loyalty is loaded only when the user is logged in, has joined loyalty and loyalty is
            // enabled, the same check as in loadData.
            if (Session.isLoggedIn() && Session.isLoggedInToLoyalty() && Session.isLoyaltyEnabled()) {
                viewModel.loadLoyalty()
            }
        }

    private val cartUpdateLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            viewModel.refresh()
        }

    private val productAddLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // If the result carries no data, every extra is null. If only one extra is
                    // missing, quantity falls back to 1 and price to 0.0.
                    val sku = result.data?.getStringExtra("product_sku")
                    val name = result.data?.getStringExtra("product_name")
                    val quantity = result.data?.getIntExtra("product_quantity", 1)
                    val price = result.data?.getDoubleExtra("product_price", 0.0)
                    val options = viewModel.getProductOptions() ?: emptyList()
                    val note = result.data?.getStringExtra("product-note")

                    // Nothing is added without a SKU.
                    sku?.let {
                        viewModel.addProduct(name, it, quantity, options, price, note)
                    }
                }

                // Result code 1000 asks the cart to reload.
                1000 -> onReload()
            }
        }

    /**
     * A 1000 result reloads first, and the refresh after it runs for every result code.
     */
    protected val reloadLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1000) {
                onReload()
            }
            viewModel.refresh()
        }

    /**
     * Reached after the registration flow started from proceedToCheckout: a now logged-in user
     * goes on to checkout, anyone else just sees a refreshed cart.
     */
    private val returnLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            if (Session.isLoggedIn()) {
                proceedToCheckout()
            } else {
                viewModel.refresh()
            }
        }

    override fun loadData() {
        super.loadData()
        viewModel.loadCart()
        viewModel.loadSuggestions(SuggestedProductArea.CART)
        if (Session.isLoggedIn() && Session.isLoggedInToLoyalty() && Session.isLoyaltyEnabled()) {
            viewModel.loadLoyalty()
        }
        viewModel.loadApplicableCoupons()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on resume only when product notes are pending. Tip validation runs on every
        // resume.
        if (viewModel.getProductNotes()?.isNotEmpty() == true) {
            viewModel.refresh()
        }
        viewModel.validateTip()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): CartBinding = CartBinding.inflate(inflater, container, attachToParent)

    override fun setupCartViewBinding() {
        super.setupCartViewBinding()
        setupDeliveryRow()
        setupContinueButton()
        setupDrawerItems()
        setupNavigation()
        setupSummary()
        setupToolbar()
        setupAddressRow()
        setupCouponList()
        setupLoyaltyRedeemCardComposeView()
    }

    /**
     * Abstract methods that apps MUST implement for white-label customization.
     */
    abstract fun setupDrawerItems()
    abstract fun setupNavigation()
    abstract fun setupAddressRow()
    abstract fun renderCartLayout(data: CartPageEntity?)
    abstract fun observeCartRows()
    abstract fun observeCartStatus()
    abstract fun observeDeliveryChanges()
    abstract fun observeOrderSummary()
    abstract fun onReload()

    private fun setupToolbar() {
        getBinding().navigationRow.apply {
            setDcaContent(getString(R.string.cart_navigation_title))
            setOnNavigationClickListener {
                getNavigationHandler()?.openLogin { intent ->
                    signInLauncher.launch(intent)
                }
            }
        }
    }

    private fun setupSummary() {
        getBinding().orderSummaryInfo.apply {
            setDcaStoreCreditText(
                getString(R.string.store_credit_text, Session.provideStore()?.websiteName)
            )
            setOnActionTextViewClickListener {
                viewModel.getCouponEventsFlow()
            }
        }
    }

    override fun setupObservers() {
        super.setupObservers()
        observeItemRemoval()
        observeCartStatus()
        observeItemAddition()
        observeCoupon()
        observeItemUpdate()
        observeSuggestions()
        observeLoyaltyCancel()
        observeCheckout()
        observeCartRows()
        observeCartCache()
        observeCart()
        observeLoyaltyRedeem()
        observeDeliveryChanges()
        observeOrderSummary()
        observeBranch()
        observeSelectedBranch()
        observeApplicableCoupons()
        observeLoyalty()
        observeCouponRemoval()
        observeDelivery()
    }

    private fun observeLoyaltyRedeem() {
        // The flags passed to observeResult differ between observers and are kept per call.
        viewModel.getLoyaltyRedeemResult().observeResult(viewLifecycleOwner, null, false, this, false) { }
    }

    private fun observeLoyaltyCancel() {
        viewModel.getLoyaltyCancelResult().observeResult(viewLifecycleOwner, null, false, this, false) { }
    }

    private fun observeApplicableCoupons() {
        lifecycleScope.launch {
            viewModel.getApplicableCouponsFlow()
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest { }
        }
    }

    private fun observeSelectedBranch() {
        viewModel.getBranchesFlow().observe(viewLifecycleOwner) { branch ->
            viewModel.setSelectedBranch(branch)
            refreshToolbarDelivery()
        }
    }

    private fun observeBranch() {
        viewModel.getBranchResult().observeResult(viewLifecycleOwner, null, true, this, false) { }
    }

    private fun observeCartCache() {
        lifecycleScope.launch {
            // distinctUntilChanged skips re-emissions of an equal page, so analytics and rendering
            // run once per real change. collectLatest drops a page that is still being handled
            // when a newer one arrives.
            viewModel.getCartFlow()
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest { page ->
                    processCartChanges(page?.items)
                    renderCartLayout(page)
                }
        }
    }

    private fun observeCart() {
        viewModel.getCartResult().observeResult(viewLifecycleOwner, null, true, this, false) { }
    }

    private fun observeCoupon() {
        viewModel.getCouponResult().observeResult(viewLifecycleOwner, null, true, this, false) { }
    }

    private fun observeCouponRemoval() {
        viewModel.getRemoveCouponResult().observeResult(viewLifecycleOwner, null, true, this, false) { }
    }

    private fun observeItemUpdate() {
        viewModel.getUpdateItemResult().observeResult(viewLifecycleOwner, null, true, this, false) { }
    }

    private fun observeItemRemoval() {
        viewModel.getRemoveItemResult().observeResult(viewLifecycleOwner, null, false, this, false) { }
    }

    private fun observeSuggestions() {
        viewModel.getSuggestionsResult().observeResult(viewLifecycleOwner, null, false, this, false) { }
    }

    private fun observeItemAddition() {
        viewModel.getAddItemResult().observeResult(viewLifecycleOwner, null, false, this, false) { }
    }

    private fun observeDelivery() {
        viewModel.getDeliveryResult().observeResult(viewLifecycleOwner, null, true, this, false) { }
    }

    private fun observeLoyalty() {
        viewModel.getLoyaltyResult().observeResult(viewLifecycleOwner, null, true, this, false) { }
    }

    private fun observeCheckout() {
        viewModel.getCheckoutResult().observeResult(
            viewLifecycleOwner,
            getBinding().paymentSum.getProgressBarView(),
            false,
            this,
            false
        ) { }
    }

    /**
     * Show snackBar after call complete on Loyalty api
     */
    private fun showSnackBarIdentity(
        identityType: RedeemState,
        idToBePassed: Double?,
        snackMessage: Int
    ) {
        showSuccess(makeSnackbarFromResource(getBinding().root, snackMessage))
        viewModel.setLoyaltyState(identityType, idToBePassed)
    }

    private fun setupLoyaltyRedeemCardComposeView() {
        getBinding().composeView.apply {
            // Content is set only when the program is enabled; otherwise the view is just hidden.
            val isLoyaltyEnabled = Session.isIsLoyaltyEarnBurnProgramEnabled()
            visibleIf(isLoyaltyEnabled)
            if (isLoyaltyEnabled) {
                // Ties the composition to the view tree lifecycle, so it is disposed with the
                // fragment view rather than on window detach.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    JoinLoyaltyBottomSheet()
                    LoyaltyRedeemableCard()
                }
            }
        }
    }

    private fun setupCouponList() {
        getBinding().couponList
            .setOnItemClickListener { _, item ->
                openPromotionDetailFromCoupon(item)
            }
    }

    private fun setupContinueButton() {
        getBinding().emptyCartView.setOnButtonClickListener {
            navigateToDiscover()
        }
    }

    /**
     * Show suggest list and sync it with the items already in the cart
     */
    open fun showSuggestions(itemRepresentations: List<DcaSuggestList.ItemEntity>?) {
        val suggestList = getBinding().suggestList
        suggestList.visibleIf(!itemRepresentations.isNullOrEmpty())
        suggestList.setItems(itemRepresentations)
        suggestList.setOnListItemClickListener { viewId, item ->
            val cartSkus = viewModel.getCartSkus()
            when (viewId) {
                UiR.id.add_button -> {
                    // Products with options need the product screen. Its result comes back through
                    // productAddLauncher.
                    if (item != null && item.hasOptions == true) {
                        getNavigationHandler()?.openProduct(item.sku, false, item.id) { intent ->
                            productAddLauncher.launch(intent)
                        }
                    } else {
                        // A null quantity stays null after plus(1), so the add button stays
                        // visible for it. Only a non-null, non-zero quantity hides it.
                        item?.let { it.quantity = it.quantity?.plus(1) }
                        item?.let { it.showAddButton = it.quantity == null || it.quantity == 0 }
                        viewModel.addToCart(
                            item?.title,
                            item?.sku,
                            1,
                            emptyList(),
                            item?.price,
                            null,
                            item?.trackingId
                        )
                    }
                }

                UiR.id.decrease_button -> {
                    // Items already in the cart change quantity locally. Other items go through
                    // the product options flow.
                    if (cartSkus.contains(item?.sku)) {
                        item?.let { it.quantity = it.quantity?.minus(1) }
                        suggestList.updateItem(item)
                        scrollToTopOfCart()
                    } else {
                        viewModel.openProductOptions(
                            SuggestionOptionsEntity(
                                quantity = item?.quantity,
                                suggestion = item,
                                options = item?.options
                            )
                        )
                    }
                }

                UiR.id.increase_button -> {
                    if (cartSkus.contains(item?.sku)) {
                        item?.let { it.quantity = it.quantity?.plus(1) }
                        suggestList.updateItem(item)
                        scrollToTopOfCart()
                    } else if (item?.quantity.valueOrZero() <= 0) {
                        viewModel.updateSuggestionQuantity(item?.itemId.toString(), item?.quantity, item?.sku)
                    } else {
                        viewModel.openProductOptions(
                            SuggestionOptionsEntity(
                                quantity = item?.quantity,
                                suggestion = item,
                                options = item?.options
                            )
                        )
                    }
                }

                else -> {
                    getNavigationHandler()?.openProduct(item?.sku, false, item?.id) { intent ->
                        productAddLauncher.launch(intent)
                    }
                }
            }
        }
        suggestList.clearItems()

        // Adds the cart quantity onto the matching suggestion, e.g. a suggestion at 0 with 2 in
        // the cart shows 2. Only the first suggestion with that SKU is updated, and a null
        // suggestion quantity stays null.
        viewModel.getCartPage()?.items?.map { cartItem ->
            viewModel.getSuggestions()?.firstOrNull { it.sku == cartItem.sku }?.let { suggestion ->
                suggestion.quantity = suggestion.quantity?.plus(cartItem.quantity.valueOrZero())
                suggestion.cartItemUid = cartItem.uid
                suggestion.cartItemId = cartItem.id
                suggestList.updateItem(suggestion)
            }
        }

        val tracker = analyticsAdapter
        val trackerLifecycle = lifecycle
        suggestList.setupListTracker(
            ListTracker(
                tracker,
                listName = "Basket (You May Also Like)",
                listId = "basket_related_products",
                lifecycle = trackerLifecycle,
                storeViewId = Session.provideStoreViewId(),
                websiteId = Session.provideWebsiteId(),
                branchId = viewModel.getSelectedBranch()?.id,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                orderType = viewModel.getDeliveryType(),
                impressionEvent = AdjustAnalyticsEvent(
                    Session.provideAdjust()?.events.getTokenForEvent("product impressions")
                )
            )
        )
    }

    override fun onActionSelected(
        tag: CharSequence?,
        action: DcaBaseBottomSheetFragment.Action
    ) {
        // The tag is not checked, so a positive action from any bottom sheet shown through this
        // listener opens the discover tab.
        when (action) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                navigateToDiscover()
            }

            else -> {}
        }
    }

    protected fun onCheckoutPressed() {
        // Validation runs first so that isCheckoutAllowed reads the current result.
        viewModel.validateCart()
        if (!viewModel.isCheckoutAllowed()) {
            val snackBar = makeSnackbarFromResource(getBinding().root, R.string.cart_invalid_message)
            // Raised to 5 lines so the whole invalid-cart message fits instead of being cut short.
            snackBar.view.findViewById<TextView>(MaterialR.id.snackbar_text).maxLines = 5
            showError(snackBar)
        } else {
            // Uses the subtotal shown in the payment summary; a missing value counts as 0.
            val total = getBinding().paymentSum.getDcaPriceSum().getDcaSubTotal().orZero()
            if (viewModel.isPaymentAllowed(total, null)) {
                viewModel.proceedToCheckout()
            } else {
                showMinOrderDialog(viewModel.convertPoints(total))
            }
        }
    }

    override fun onCancelled(tag: CharSequence?) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_discover) {
            navigateToDiscover()
            return true
        }
        return false
    }

    private fun openPromotionDetailFromCoupon(selectedCoupon: DcaApplicableCouponList.CouponItem?) {
        PromotionDetailFragment
            .Companion
            .show(
                fragmentManager = this@AbstractCartFragment.childFragmentManager,
                args = PromotionDetailFragment.PromotionEntity(selectedCoupon?.id),
            )
    }

    /**
     * Show the bottomsheet for MadeToOrder
     *
     * @param product selected cart product
     */
    fun showMadeToOrderSheet(product: DcaCartList.ItemEntity?) {
        DcaMadeToOrderBottomSheet.show(
            fragmentManager = this@AbstractCartFragment.childFragmentManager,
            data = DcaMadeToOrderBottomSheet.Entity(
                bannerResource = R.drawable.ic_made_to_order,
                bannerTitle = getString(R.string.made_to_order_title),
                timesBannerMinTime = "${product?.estimatedDuration?.toInt()} ${getString(UiR.string.minutes_short)}",
                nextDayBannerResource = R.drawable.ic_made_to_order,
                nextDayBannerTitle = getString(R.string.made_to_order_next_day_title),
                timesBannerNextDayMinTime = "${product?.nextDayDuration?.toInt()} ${getString(UiR.string.minutes_short)}",
                title = getString(R.string.made_to_order_message_title, product?.estimatedDuration?.toInt()),
                message = getString(R.string.made_to_order_message, product?.nextDayDuration?.toInt()),
            )
        )
    }

    protected fun saveDeliveryChoice(
        date: Date?,
        typeModel: DcaChooseType.ChooseTypeItem?,
        countryModel: DcaChooseType.ChooseTypeItem?,
    ) {
        // Evaluated before the new delivery date is set, so it compares the previous date text.
        viewModel.setCartState(viewModel.getDeliveryDateText() == viewModel.getSelectedBranch()?.id.toString())
        // hh is 12-hour with an AM/PM marker, so 14:30 is written as 02:30:00 PM.
        viewModel.setDeliveryDate(date?.formatDate("yyyy-MM-dd hh:mm:ss aa"))
        viewModel.saveDeliveryInformation(
            DeliveryInformation(
                deliveryDate = date,
                deliveryType = typeModel?.id,
                deliveryCountry = countryModel?.id
            )
        )
        // Runs after setDeliveryDate, so it reads the date text at that point.
        viewModel.savePreference(viewModel.getDeliveryDateText())
        updateDeliveryMessage()
        refreshToolbarDelivery()
    }

    protected fun setupDeliveryRow() {
        // The row lives in the host toolbar. Outside HomeActivity no listener is attached.
        val owner = activity as? HomeActivity
        val row = owner?.getToolbarOwner()?.getToolbarDeliveryTypeRow()
        row?.setOnActionClickListener {
            onOpenLocationPicker(
                Session.provideDeliveryInformation()?.deliveryType,
                Session.provideDeliveryInformation()?.deliveryDate,
            )
        }
        refreshToolbarDelivery()
    }

    private fun refreshToolbarDelivery() {
        val owner = activity as? HomeActivity
        // Nothing to update unless the host is HomeActivity with a delivery type row.
        val row = owner?.getToolbarOwner()?.getToolbarDeliveryTypeRow() ?: return
        val message = row.context?.getDeliveryMessage()
        row.setup(
            DcaDeliveryTypeRow.DeliveryInfo(
                deliveryAddress = message,
                customerName = getCustomerName()
            )
        )
        val now = Calendar.getInstance().time
        // The "closed" text is shown when the current branch is not open at the current time.
        row.setDcaTextClosedVisibility(
            !isOpenAt(now, viewModel.getCurrentBranch()?.days)
        )
    }

    private fun updateDeliveryMessage() {
        val message =
            if (Session.provideDeliveryInformation()?.deliveryType == DeliveryType.IN_RESTAURANT.value) {
                R.string.delivery_dine_in_updated
            } else {
                R.string.delivery_info_updated
            }
        showSuccess(makeSnackbarFromResource(getBinding().root, message))
    }

    private fun onOpenLocationPicker(
        address: String?,
        deliveryDate: Date?,
        startForDate: Boolean = false,
    ) {
        LocationPickerDialogFragment.show(
            fragmentManager = childFragmentManager,
            args = LocationPickerDialogFragment.LocationPickerArgs(
                address,
                deliveryDate,
                startForDate,
            )
        )
    }

    override fun performAction(action: PromotionDetailFragment.Companion.ButtonAction?, discount: String?) {
        val textResource = when (action) {
            PromotionDetailFragment.Companion.ButtonAction.APPLY -> R.string.coupon_applied
            PromotionDetailFragment.Companion.ButtonAction.REMOVE -> R.string.coupon_removed
            else -> { null }
        }

        // Only apply and remove show a snackbar.
        textResource?.let {
            showSnackBar(it, true)
        }
    }

    private fun onRedeemAction(state: RedeemState, loyaltyPoints: String) {
        // Initial opens editing, BackToInitial returns to Initial, Editing submits the entered
        // points and Redeemed cancels the redemption. Any other state is ignored.
        when (state) {
            RedeemState.Initial -> viewModel.setRedeemState(RedeemState.Editing)
            RedeemState.BackToInitial -> viewModel.setRedeemState(RedeemState.Initial)
            RedeemState.Editing -> viewModel.redeemPoints(loyaltyPoints)
            RedeemState.Redeemed -> viewModel.cancelRedemption()
            else -> {}
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun JoinLoyaltyBottomSheet() {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        AppModalBottomSheet(
            { viewModel.setJoinLoyaltySheetVisible(false) },
            viewModel.isJoinLoyaltySheetVisible(),
            sheetState = sheetState,
        ) { modifier ->
            JoinLoyaltySheetContent(
                modifier,
                viewModel.getJoinLoyaltyConfig() ?: emptyList(),
                {
                    // The sheet is marked hidden only after the hide animation finishes.
                    // invokeOnCompletion also runs if the launch is cancelled, so the flag is
                    // reset either way.
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        viewModel.setJoinLoyaltySheetVisible(false)
                    }
                },
                {
                    // Login is started first; the sheet then closes the same way as when
                    // dismissed.
                    getNavigationHandler()?.openLogin { intent ->
                        signInLauncher.launch(intent)
                    }
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        viewModel.setJoinLoyaltySheetVisible(false)
                    }
                },
            )
        }
    }

    /**
     *  Show LoyalUserRedeemCard if customer is loyal
     */
    @Composable
    private fun LoyalUserRedeemCard() {
        val customer by viewModel.getCustomerFlow()
            .collectAsStateWithLifecycle(initialValue = Session.provideCustomerInformation())
        val redeemableAmount = viewModel.getRedeemableAmount()
        val points = formatPoints(customer?.loyaltyPoints, viewModel.getRedeemedPoints())
        val amount = formatRedeemAmount(redeemableAmount)
        val currency = Session.provideCurrency() ?: ""
        val burnRate = Session.provideLoyaltyBurnRate()
        val redeemedPoints = viewModel.getRedeemedPoints().orZero().toString()
        val redeemInput = viewModel.getRedeemInput()
        val minRedeemable = Session.provideLoyaltyMinRedeemable().toString()
        val burnedMinRedeemable = Session.provideLoyaltyBurnedMinRedeemable()
        RedeemPointsCard(
            Modifier,
            R.drawable.ic_loyalty,
            points,
            amount,
            currency,
            burnRate,
            redeemedPoints,
            redeemInput,
            viewModel.getRedeemState(),
            minRedeemable,
            burnedMinRedeemable,
            roundRedeemAmount(redeemableAmount),
            viewModel.getEarnedPoints().orZero(),
            Session.provideLoyaltyPointsTitle(),
            stringResource(R.string.loyalty_redeem_title),
        ) { state, loyaltyPoints ->
            onRedeemAction(state, loyaltyPoints)
        }
    }

    /**
     *  Show NonLoyalUserRedeemCard if customer is NonLoyal
     */
    @Composable
    private fun NonLoyalUserRedeemCard() {
        JoinLoyaltyCard(Modifier, R.drawable.ic_loyalty) {
            // Logged-in users get the join sheet. Guests are sent to registration, with the
            // join-loyalty step requested.
            if (Session.isLoggedIn()) {
                viewModel.setJoinLoyaltySheetVisible(true)
            } else {
                getNavigationHandler()?.openRegistration(
                    Home.HomeAction(true, true, showJoinLoyalty = true)
                )
            }
        }
    }

    /**
     * Show the redeem card for loyal users and the join card otherwise
     */
    @Composable
    private fun LoyaltyRedeemableCard() {
        // The redeem card needs both redemption to be available and the user to be logged in and
        // joined; otherwise the join card is shown.
        if (viewModel.isLoyaltyRedeemAvailable() && Session.isUserLoggedAndJoinedLoyalty()) {
            LoyalUserRedeemCard()
        } else {
            NonLoyalUserRedeemCard()
        }
    }

    private fun getCustomerName(): String {
        var name = viewModel.getCustomerName() ?: getString(R.string.customer_name_default)

        // The literal name "Guest" is replaced by the localized guest label, and a null name by
        // the default label.
        if (name == "Guest") {
            name = getString(R.string.customer_name_guest)
        }

        return name
    }

    fun updateCartItem(product: CartItemEntity?) {
        // Looked up by SKU. Nothing happens when no cart item matches.
        val cartItem = viewModel.findItemBySku(product?.sku)
        cartItem?.apply {
            quantity = product?.quantity
            // Quantity controls are enabled only when the item's last result is a success.
            isQtyEnabled = product?.itemState is DcaResult.Success<*>
            renderCartItem(cartItem, viewModel.getCouponCodes())
        }
    }

    private fun processCartChanges(data: List<DcaCartList.CartItem>?) {
        // The flag stored per item id means true for a pending add and false for a pending remove.
        // A null entry tracks nothing.
        data?.forEach { cartItem ->
            val analyticsAction = viewModel.getItemsById()[cartItem.id]
            analyticsAction?.let {
                if (analyticsAction) {
                    Session.run {
                        analyticsAdapter.track(
                            AddToCartEvent(
                                cartItem.toAnalyticsProduct(),
                                1L, provideStoreViewId(),
                                provideWebsiteId(),
                                viewModel.getSelectedBranch()?.id,
                                provideDeliveryInformation()?.deliveryType,
                                viewModel.getDeliveryType()
                            )
                        )
                        // maps the cart item for the analytics event
                        val product = mapOf(
                            "brand_id" to cartItem.brandId,
                            "item_name" to cartItem.title,
                            "price" to cartItem.price?.toString(),
                        )
                        analyticsAdapter.track(
                            AdjustAnalyticsEvent(
                                event = provideAdjust()?.events.getTokenForEvent("add to cart"),
                                purchaseDataMapped = product,
                                purchaseData = product,
                            ),
                        )
                    }
                    // Reset to null after tracking so a later emission of the same page does not
                    // send the add events again.
                    viewModel.getItemsById()[cartItem.id] = null
                } else {
                    Session.run {
                        analyticsAdapter.track(
                            RemoveFromCartEvent(
                                cartItem.toAnalyticsProductWithOptions(viewModel.getSelectedOptions()),
                                1L, provideStoreViewId(),
                                provideWebsiteId(),
                                viewModel.getSelectedBranch()?.id,
                                provideDeliveryInformation()?.deliveryType,
                                viewModel.getDeliveryType()
                            )
                        )
                        // maps the cart item for the analytics event
                        val product = cartItem.productAnalytics()
                        analyticsAdapter.track(
                            AdjustAnalyticsEvent(
                                event = provideAdjust()?.events.getTokenForEvent("removed from cart"),
                                purchaseDataMapped = product,
                                purchaseData = product,
                            ),
                        )
                    }
                    // Same reset for the remove events.
                    viewModel.getItemsById()[cartItem.id] = null
                }
            }
        }
    }

    open fun trackViewCart() {
        val cartData = viewModel.getCartPage()?.analyticsData
        analyticsAdapter.track(
            AdjustAnalyticsEvent(
                event = Session.provideAdjust()?.events.getTokenForEvent("view cart"),
                purchaseDataMapped = cartData,
                purchaseData = cartData,
            )
        )
    }

    protected fun proceedToCheckout() {
        // Without a login, checkout needs guest checkout to be enabled; otherwise registration
        // runs first, and returnLauncher continues to checkout afterwards.
        if (!Session.isLoggedIn() && !Session.isGuestCheckoutEnabled()) {
            getNavigationHandler()?.openRegistration { intent ->
                returnLauncher.launch(intent)
            }
        } else {
            hideKeyboard()
            // The note is stored before the stepper opens, so checkout gets the text typed here.
            viewModel.setOrderNote(getBinding().noteView.getDcaText().toString())
            getNavigationHandler()?.openCheckoutStepper { intent ->
                cartUpdateLauncher.launch(
                    intent
                )
            }
        }
    }

    private fun scrollToTopOfCart() {
        getBinding().scrollView.smoothScrollTo(0, getBinding().cartContainer.top)
    }

    private fun navigateToDiscover() {
        val home = activity as? HomeActivity
        // The tab is picked by enum ordinal, so reordering HomeTab changes which tab opens.
        home?.getNavigationController()?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
    }

    /**
     * Show minimum order dialog if user not added min order value
     */
    private fun showMinOrderDialog(totalAmount: Double) {
        // The title and message read the amount given by onCheckoutPressed, already passed through
        // convertPoints.
        DcaApproveBottomSheet.show(
            fragmentManager = childFragmentManager,
            data = DcaApproveBottomSheet.Entity(
                title = getString(R.string.min_order_title),
                message = getString(
                    R.string.min_order_message, formatPrice(
                        totalAmount, Session.provideCurrency()
                    )
                ),
                positiveButtonTitle = getString(R.string.min_order_positive),
                negativeButtonTitle = getString(R.string.min_order_negative),
                imageRes = R.drawable.ic_min_order,
                isCancelable = true
            ),
            tag = "under_min_order_value"
        )
    }
}
