/*
 * Runs the shopping cart screen: it loads the cart, product suggestions, loyalty data and
 * promotions through CartViewModel and reacts to each result the view model publishes. Load
 * requests start in loadData and onResume, and their results come back through LiveData observers
 * and lifecycle-bound flows that setupObservers registers against the view lifecycle. Cart pages
 * collected from the cart flow are stored in viewModel.cartState, reported to analytics and handed
 * to the subclass's renderCart. Activity result launchers bring control back after sign-in,
 * product detail, registration and checkout, and each one reloads or refreshes the cart. Compose
 * cards for loyalty redemption and joining sit in a ComposeView inside the view-based layout.
 */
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
import androidx.lifecycle.Observer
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
import app.extensions.formatDate
import app.ui.ext.orZero as valueOrZero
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
import app.ui.ext.PriceFormatter.formatPrice
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.orZero
import app.ui.ext.showError
import app.ui.ext.showSuccess
import app.ui.ext2.setVisible as visibleIf
import helpers.formatRedeemAmount
import app.commerce.getDeliveryMessage
import app.commerce.getTokenForEvent
import app.commerce.isOpenNow
import app.commerce.cartItemAnalytics
import helpers.roundRedeemAmount
import app.commerce.cartListToAnalytics as toAnalyticsProduct
import app.zalsara.JoinLoyaltySheetContent
import app.loyalty.redeem.LoyaltyGuestRedeemCard as JoinLoyaltyCard
import app.loyalty.redeem.RedeemPointsCard
import app.base2.OrdersHost
import app.ui.ext.hideKeyboard
import app.loyalty.redeem.RedeemState
import app.navigation.NavigationHandler
import observers.observeResult
import com.ralralor.dca.core.model.DcaError
import app.R
import li.RelatedProductsTracker as ListTracker
import app.R as UiR

/**
 * Abstract base class containing the application logic of the cart screen.
 *
 * Subclasses provide the layout specific parts through the abstract setup and observe hooks.
 */
abstract class AbstractCartFragment : DcaBaseFragment<CartBinding>(),
    CartListener,
    ActionListener,
    LocationPickerDialogFragment.OrderRequestBuilder,
    PromotionDetailFragment.Listener {

    var loyaltyOptIn: Boolean? = null

    /**
     * Every sign-in, product and checkout flow comes back through the launchers below, which
     * AndroidX only accepts when registered before the fragment reaches CREATED, so they stay as
     * property initializers.
     */
    override val navigationMode = NavigationMode.ROOT
    override val screenName = "basket"
    override var showToolbarTitle = true

    /**
     * Koin resolves the view model lazily on first access and scopes it to this fragment; it is
     * open so a subclass can supply its own instance.
     */
    open val viewModel: CartViewModel by viewModel()

    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The cart is always reloaded after the login screen returns, whatever the result
            // code, because signing in can change whose cart is shown.
            viewModel.loadCart()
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
                    val sku = result.data?.getStringExtra("product_sku")
                    val name = result.data?.getStringExtra("product_name")
                    // The quantity defaults to 1 and the price to 0.0 when the extra is missing,
                    // but both stay null when the result carries no intent at all.
                    val quantity = result.data?.getIntExtra("product_quantity", 1)
                    val price = result.data?.getDoubleExtra("product_price", 0.0)
                    // The options come from the view model rather than from the result intent, so
                    // they must have been stored there before the product screen returned.
                    val options = viewModel.getProductOptions() ?: emptyList()
                    val note = result.data?.getStringExtra("product-note")

                    // The product is only added when a SKU came back; a result without one is
                    // ignored.
                    sku?.let {
                        viewModel.addProduct(name, it, quantity, options, price, note)
                    }
                }

                // Result code 1000 asks the cart to reload.
                1000 -> onReload()
            }
        }

    protected val reloadLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1000) {
                onReload()
            }
            viewModel.refresh()
        }

    protected val returnLauncher: ActivityResultLauncher<Intent> =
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
        // Loyalty data is requested only when the user is logged in, logged into loyalty and
        // loyalty is enabled for the session; if any of the three is false, no loyalty call is
        // made.
        if (Session.isLoggedIn() && Session.isLoggedInToLoyalty() && Session.isLoyaltyEnabled()) {
            viewModel.loadLoyalty()
        }
        viewModel.loadPromotions()
    }

    override fun onResume() {
        super.onResume()
        // A refresh on resume happens only when product notes are stored, while the tip is
        // reloaded on every resume.
        if (viewModel.getProductNotes()?.isNotEmpty() == true) {
            viewModel.refresh()
        }
        viewModel.loadTip()
        // The navigation row's sign-in is for guests; a return from signing in resumes the cart.
        binding.navigationRow.visibleIf(!Session.isLoggedIn())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): CartBinding = CartBinding.inflate(inflater, container, attachToParent)

    /**
     * setupDeliveryRow already refreshes the toolbar delivery row, so it shows branch data before
     * any observer fires.
     */
    override fun setupViews() {
        super.setupViews()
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
    abstract override fun setupNavigation()
    abstract fun setupAddressRow()
    /**
     * Called from the cart flow collector with each distinct page, which may be null, after
     * viewModel.cartState has been set to that page.
     */
    abstract fun renderCart(data: CartPageEntity?)
    abstract fun observeCartRows()
    abstract fun observeCartStatus()
    abstract fun observeDeliveryChanges()
    abstract fun observeOrderSummary()
    /**
     * Triggered by a 1000 result from the product or reload launchers and by onLoginSucceeded.
     */
    abstract fun onReload()

    private fun setupToolbar() {
        binding.navigationRow.apply {
            dcaContent = getString(R.string.cart_navigation_title)
            // Guests open the login screen from this row, and its result reloads the cart and,
            // when allowed, the loyalty data.
            onNavigationClickListener = {
                navigator?.openLogin { intent ->
                    signInLauncher.launch(intent)
                }
            }
        }
    }

    private fun setupSummary() {
        binding.orderSummaryInfo.apply {
            dcaStoreCreditText = (
                getString(R.string.store_credit_text, Session.provideStore()?.websiteName)
            )
            // Tapping the action text removes the applied coupon through the view model.
            onActionTextViewClickListener = {
                viewModel.deleteCoupon()
            }
        }
    }

    override fun setupObservers() {
        // Each observer is bound to viewLifecycleOwner, so registrations end with the view and are
        // made again when the view is recreated.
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

    // The observers beside this class (CartUpdateHandler, ProductAvailabilityObserver...) call these members under these names
    internal fun applyRedeemAndNotify(state: RedeemState, points: Double?, message: Int) = showSnackBarIdentity(state, points, message)
    internal fun handleError(e: DcaError) = showError(e)
    internal fun processCartChangesFromFragment(data: List<DcaCartList.ItemEntity>?) = processCartChanges(data)
    internal fun onLoginSucceeded() = onReload()
    internal fun showMessage(message: Int, isSuccess: Boolean) = (activity as? OrdersHost<*, *>)?.showMessage(message, isSuccess)

    private fun observeLoyaltyRedeem() {
        // Each result observer is an instance of a handler type wrapped into a LiveData Observer,
        // so the response logic lives in those handlers and not in this class.
        viewModel.getLoyaltyRedeemResult().observe(viewLifecycleOwner, Observer(PaymentSumObserver(null, false, this, false, this)))
    }

    private fun observeLoyaltyCancel() {
        viewModel.getLoyaltyCancelResult().observe(viewLifecycleOwner, Observer(PriceSumResultObserver(null, false, this, false, this)))
    }

    private fun observeApplicableCoupons() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection while the view is below STARTED,
            // distinctUntilChanged skips a list equal to the last one, and collectLatest cancels
            // an unfinished handler when a newer list arrives.
            viewModel.getApplicableCouponsFlow()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .distinctUntilChanged()
                .collectLatest(ApplicableCouponsCollector(this@AbstractCartFragment))
        }
    }

    private fun observeSelectedBranch() {
        // Each emitted branch becomes the selected branch before the toolbar refresh, so the
        // closed indicator is computed from that branch's opening days.
        viewModel.getBranchesFlow().observe(viewLifecycleOwner) { branch ->
            viewModel.setSelectedBranch(branch)
            refreshToolbarDelivery()
        }
    }

    private fun observeBranch() {
        viewModel.getBranchResult().observe(viewLifecycleOwner, Observer(BranchesResultObserver(null, true, this, false, this)))
    }

    private fun observeCartCache() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getCartFlow()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .distinctUntilChanged()
                .collectLatest { page ->
                    processCartChanges(page?.cartList)
                    viewModel.loadTip()
                    viewModel.cartState = page
                    renderCart(page)
                }
        }
    }

    private fun observeCart() {
        // The success block is empty; this observer only handles the loading and error side of the
        // result, and the page itself is drawn from the cart flow collected above.
        viewModel.getCartResult().observeResult(viewLifecycleOwner, null, true, this, false) { }
    }

    private fun observeCoupon() {
        viewModel.getCouponResult().observe(viewLifecycleOwner, Observer(BooleanResultObserver(null, true, this, false, this)))
    }

    private fun observeCouponRemoval() {
        viewModel.getRemoveCouponResult().observe(viewLifecycleOwner, Observer(PaymentSumResultObserver(null, true, this, false, this)))
    }

    private fun observeItemUpdate() {
        viewModel.getUpdateItemResult().observe(viewLifecycleOwner, Observer(CartUpdateHandler(null, true, this, false, this)))
    }

    /**
     * Shows the item and the order note again as they were before the failed update.
     */
    internal fun restoreSelection(item: DcaCartList.ItemEntity?, note: String?) {
        // Pushing the old item back into the list and the note back into its view reverts what the
        // user edited when the update failed.
        binding.cartList.updateItem(item)
        binding.noteView.dcaText = note
    }

    private fun observeItemRemoval() {
        viewModel.getRemoveItemResult().observe(viewLifecycleOwner, Observer(CartResultObserver(null, false, this, false, this)))
    }

    private fun observeSuggestions() {
        viewModel.getSuggestionsResult().observe(viewLifecycleOwner, Observer(SuggestionsResultObserver(null, false, this, false, this)))
    }

    private fun observeItemAddition() {
        viewModel.getAddItemResult().observe(viewLifecycleOwner, Observer(CartAddedObserver(null, false, this, false, this)))
    }

    private fun observeDelivery() {
        viewModel.getDeliveryResult().observe(viewLifecycleOwner, Observer(SetAddressResultObserver(null, true, this, false, this)))
    }

    private fun observeLoyalty() {
        viewModel.getLoyaltyResult().observe(viewLifecycleOwner, Observer(LoyaltyConsentHandler(null, true, this, false, this)))
    }

    private fun observeCheckout() {
        viewModel.getCheckoutResult().observe(
            viewLifecycleOwner,
            Observer(ProductAvailabilityObserver(binding.paymentSum.progressBarView, false, this, false, this, this))
        )
    }

    /**
     * Show snackBar after call complete on Loyalty api
     */
    private fun showSnackBarIdentity(
        identityType: RedeemState,
        idToBePassed: Double?,
        snackMessage: Int
    ) {
        // The success snackbar appears first, then the loyalty state is stored with the given
        // points.
        binding.root.makeSnackbarFromResource(snackMessage).showSuccess()
        viewModel.setLoyaltyState(identityType, idToBePassed)
    }

    private fun setupLoyaltyRedeemCardComposeView() {
        binding.composeView.apply {
            // The compose view is hidden and given no content when the earn-and-burn program is
            // off.
            val isLoyaltyEnabled = Session.isIsLoyaltyEarnBurnProgramEnabled()
            visibleIf(isLoyaltyEnabled)
            if (isLoyaltyEnabled) {
                // The composition is disposed when the view tree's lifecycle owner is destroyed,
                // which ties it to the fragment's view rather than to the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // The join sheet and the redeem card share one composition; the sheet only
                    // shows while viewModel.isJoinLoyaltySheetVisible is true.
                    JoinLoyaltyBottomSheet()
                    LoyaltyRedeemableCard()
                }
            }
        }
    }

    private fun setupCouponList() {
        binding.couponList
            .onItemClickListener = { _, item ->
                openPromotionDetailFromCoupon(item)
            }
    }

    private fun setupContinueButton() {
        // The empty-state button switches the home activity to the Discover tab.
        binding.emptyState.onButtonClickListener = {
            navigateToDiscover()
        }
    }

    /**
     * Show suggest list and sync it with the items already in the cart
     */
    open fun showSuggestions(itemRepresentations: List<DcaSuggestList.ItemEntity>?) {
        val suggestList = binding.suggestList
        // The list is hidden for a null or empty list; it is cleared before setup so items from an
        // earlier call do not remain.
        suggestList.visibleIf(!itemRepresentations.isNullOrEmpty())
        suggestList.clearItems()
        suggestList.setup(itemRepresentations, null)
        // The cart SKUs are read when a click happens, not when the list is set up, so they
        // reflect the cart at that moment.
        suggestList.onListItemClickListener = { viewId, item ->
            val cartSkus = viewModel.getCartSkus()
            when (viewId) {
                UiR.id.add_button -> {
                    // Products with options need the detail screen to pick them, and the chosen
                    // product returns through productAddLauncher.
                    if (item != null && item.hasOptions == true) {
                        navigator?.openProductDetail(item.sku, false, item.id) { intent ->
                            productAddLauncher.launch(intent)
                        }
                    } else {
                        // The suggestion is changed locally before the add call: a quantity of 0
                        // becomes 1 and hides the add button, while a null quantity stays null and
                        // the button stays visible.
                        item?.let { it.quantity = it.quantity?.plus(1) }
                        item?.let { it.isAddButtonVisible = it.quantity == null || it.quantity == 0 }
                        // Exactly one unit is added, with no options and no note.
                        viewModel.addToCart(
                            item?.title,
                            item?.sku,
                            1,
                            emptyList(),
                            item?.price,
                            null,
                            item?.thumbnail
                        )
                    }
                }

                UiR.id.decrease_button -> {
                    // For a SKU already in the cart only the suggestion's displayed quantity
                    // drops, e.g. 3 to 2, and the view scrolls to the cart list; no cart call is
                    // made in this branch.
                    if (cartSkus.contains(item?.sku)) {
                        item?.let { it.quantity = it.quantity?.minus(1) }
                        suggestList.updateItem(item)
                        scrollToTopOfCart()
                    } else {
                        viewModel.openProductOptions(
                            SuggestionOptionsEntity(
                                quantity = item?.quantity,
                                suggestion = item,
                                options = item?.choices
                            )
                        )
                    }
                }

                UiR.id.increase_button -> {
                    // A SKU already in the cart only raises the displayed quantity; otherwise a
                    // null or non-positive quantity, counted as 0, goes to updateQuantity, and a
                    // positive one opens the options picker.
                    if (cartSkus.contains(item?.sku)) {
                        item?.let { it.quantity = it.quantity?.plus(1) }
                        suggestList.updateItem(item)
                        scrollToTopOfCart()
                    } else if (item?.quantity.valueOrZero() <= 0) {
                        viewModel.updateQuantity(item?.cartId.toString(), item?.quantity, item?.sku)
                    } else {
                        viewModel.openProductOptions(
                            SuggestionOptionsEntity(
                                quantity = item?.quantity,
                                suggestion = item,
                                options = item?.choices
                            )
                        )
                    }
                }

                else -> {
                    // A tap anywhere else on a suggestion opens its product detail, with the
                    // result handled like the add button.
                    navigator?.openProductDetail(item?.sku, false, item?.id) { intent ->
                        productAddLauncher.launch(intent)
                    }
                }
            }
        }

        // The matching suggestion shows the cart quantity, e.g. 2 with 2 in the cart, though the
        // loaded suggestion already holds it. Only the first suggestion with that SKU is updated.
        viewModel.cartState?.cartList?.map { cartItem ->
            viewModel.suggestions?.firstOrNull { it.sku == cartItem.sku }?.let { suggestion ->
                suggestion.quantity = cartItem.quantity.valueOrZero()
                suggestion.choices = cartItem.choices
                // The cart line id is kept on the suggestion because the increase branch passes
                // cartId to updateQuantity.
                suggestion.cartId = cartItem.id
                suggestList.updateItem(suggestion)
            }
        }

        // The tracker is bound to the fragment's own lifecycle, not the view lifecycle used by the
        // observers.
        val tracker = this.tracker
        val trackerLifecycle = lifecycle
        suggestList.setupListTracker(
            ListTracker(
                tracker,
                titleDefault = "Basket (You May Also Like)",
                tracking = "basket_related_products",
                lifecycle = trackerLifecycle,
                storeViewId = Session.provideStoreViewId(),
                websiteId = Session.provideWebsiteId(),
                branchId = viewModel.getSelectedBranch()?.id,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                deliveryDate = viewModel.getDeliveryType(),
                adjustEvent = AdjustAnalyticsEvent(
                    Session.provideAdjust()?.events.getTokenForEvent("product impressions")
                )
            )
        )
    }

    override fun onActionSelected(
        tag: CharSequence?,
        action: DcaBaseBottomSheetFragment.Action
    ) {
        // Only the POSITIVE action is handled, by opening Discover; every other action, like
        // onCancelled, does nothing.
        when (action) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                navigateToDiscover()
            }

            else -> {}
        }
    }

    protected fun onCheckoutPressed() {
        // The cart is validated before isCheckoutAllowed is read, so the check uses the result of
        // that validation.
        viewModel.validateCart()
        if (!viewModel.isCheckoutAllowed()) {
            val snackBar = binding.root.makeSnackbarFromResource(R.string.cart_invalid_message)
            // The snackbar text may take up to five lines so a long invalid-cart message is not
            // cut off.
            snackBar.view.findViewById<TextView>(MaterialR.id.snackbar_text).maxLines = 5
            snackBar.showError()
        } else {
            // The total is the subtotal shown in the payment summary, or 0 when it is empty, so
            // the check uses what the user sees.
            val total = binding.paymentSum.dcaPriceSum.dcaSubTotal.orZero()
            if (viewModel.isPaymentAllowed(total, null)) {
                viewModel.proceedToCheckout()
            } else {
                // When payment is not allowed for this total, the minimum order sheet shows the
                // total after convertPoints instead of starting checkout.
                showMinOrderDialog(viewModel.convertPoints(total))
            }
        }
    }

    override fun onCancelled(tag: CharSequence?) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the Discover menu item is consumed; returning false leaves any other item to other
        // handlers.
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
                manager = this@AbstractCartFragment.childFragmentManager,
                entity = PromotionDetailFragment.Entity(selectedCoupon?.id),
            )
    }

    /**
     * Show the bottomsheet for MadeToOrder
     *
     * @param product selected cart product
     */
    fun showMadeToOrderSheet(product: DcaCartList.Badge?) {
        // The durations are cut down with toInt, so 30.7 minutes shows as 30, and a missing
        // product shows null in the text.
        DcaMadeToOrderBottomSheet.show(
            manager = this@AbstractCartFragment.childFragmentManager,
            entity = DcaMadeToOrderBottomSheet.Entity(
                firstContentIcon = R.drawable.ic_made_to_order,
                firstContent = getString(R.string.made_to_order_title),
                firstContentResult = "${product?.mtoSameDayDuration?.toInt()} ${getString(UiR.string.minutes_short)}",
                secondContentIcon = R.drawable.ic_made_to_order,
                secondContent = getString(R.string.made_to_order_next_day_title),
                secondContentResult = "${product?.mtoNextDayDuration?.toInt()} ${getString(UiR.string.minutes_short)}",
                firstDescription = getString(R.string.made_to_order_message_title, product?.mtoSameDayDuration?.toInt()),
                secondDescription = getString(R.string.made_to_order_message, product?.mtoNextDayDuration?.toInt()),
            )
        )
    }

    protected fun saveDeliveryChoice(
        date: Date?,
        typeModel: DcaChooseType.ItemEntity?,
        countryModel: DcaChooseType.ItemEntity?,
    ) {
        // notifyFlag is computed before deliveryDateText is replaced on the next line, so the
        // comparison uses the previously saved text.
        viewModel.notifyFlag = viewModel.deliveryDateText == viewModel.getSelectedBranch()?.id.toString()
        // The date is saved in 12-hour form with a day-period marker, e.g. 14:05 becomes
        // "2024-03-01 02:05:00 PM"; a null date leaves the text null.
        viewModel.deliveryDateText = date?.formatDate("yyyy-MM-dd hh:mm:ss aa")
        viewModel.saveDeliveryInformation(
            DeliveryInformation(
                deliveryDate = date,
                deliveryType = typeModel?.id,
                deliveryTime = countryModel?.id
            )
        )
        // The preference is saved after the delivery information; then the snackbar and the
        // toolbar row show the new choice.
        viewModel.savePreference(viewModel.deliveryDateText)
        updateDeliveryMessage()
        refreshToolbarDelivery()
    }

    protected fun setupDeliveryRow() {
        // The row exists only when the host is HomeActivity; in any other host no listener is set
        // and the refresh below returns early.
        val owner = activity as? HomeActivity
        val row = owner?.getToolbar()?.toolbarDeliveryTypeRow
        row?.onActionClickListener = {
            onOpenLocationPicker(
                Session.provideDeliveryInformation()?.deliveryType,
                Session.provideDeliveryInformation()?.deliveryDate,
            )
        }
        refreshToolbarDelivery()
    }

    internal fun refreshToolbarDelivery() {
        val owner = activity as? HomeActivity
        // Without a HomeActivity host or its toolbar row there is nothing to update.
        val row = owner?.getToolbar()?.toolbarDeliveryTypeRow ?: return
        val message = row.context?.getDeliveryMessage()
        row.setup(
            DcaDeliveryTypeRow.Entity(
                deliveryTime = message,
                address = getCustomerName()
            )
        )
        val now = Calendar.getInstance().time
        // The closed label shows when the current time falls outside the selected branch's opening
        // days.
        row.dcaTextClosedVisibility = (
            !now.isOpenNow(viewModel.getSelectedBranch()?.days)
        )
    }

    private fun updateDeliveryMessage() {
        // Dine-in orders get their own confirmation text; every other delivery type shares the
        // general one.
        val message =
            if (Session.provideDeliveryInformation()?.deliveryType == DeliveryType.IN_RESTAURANT.code) {
                R.string.delivery_dine_in_updated
            } else {
                R.string.delivery_info_updated
            }
        binding.root.makeSnackbarFromResource(message).showSuccess()
    }

    private fun onOpenLocationPicker(
        address: String?,
        deliveryDate: Date?,
        startForDate: Boolean = false,
    ) {
        // The picker is shown in the child fragment manager; startForDate is false unless a caller
        // passes true.
        LocationPickerDialogFragment.show(
            fragmentManager = childFragmentManager,
            entity = LocationPickerDialogFragment.Entity(
                address,
                deliveryDate,
                startForDate,
            )
        )
    }

    override fun onPromotionAction(action: PromotionDetailFragment.Companion.ButtonAction, discount: String?) {
        // Applying or removing a coupon shows a success message through an OrdersHost activity;
        // any other action shows nothing.
        val textResource = when (action) {
            PromotionDetailFragment.Companion.ButtonAction.APPLY -> R.string.coupon_applied
            PromotionDetailFragment.Companion.ButtonAction.REMOVE -> R.string.coupon_removed
            else -> { null }
        }

        textResource?.let {
            (activity as? OrdersHost<*, *>)?.showMessage(it, true)
        }
    }

    private fun onRedeemAction(state: RedeemState, loyaltyPoints: String) {
        // Initial moves to Editing, BackToInitial resets to Initial, Editing submits the typed
        // points, and Redeemed cancels the redemption; other states are ignored.
        when (state) {
            RedeemState.Initial -> viewModel.redeemState = RedeemState.Editing
            RedeemState.BackToInitial -> viewModel.redeemState = RedeemState.Initial
            RedeemState.Editing -> viewModel.redeemPoints(loyaltyPoints)
            RedeemState.Redeemed -> viewModel.cancelRedemption()
            else -> {}
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun JoinLoyaltyBottomSheet() {
        // skipPartiallyExpanded opens the sheet fully expanded with no half-height stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        AppModalBottomSheet(
            { viewModel.isJoinLoyaltySheetVisible = false },
            viewModel.isJoinLoyaltySheetVisible,
            sheetState = sheetState,
        ) { modifier ->
            JoinLoyaltySheetContent(
                modifier,
                viewModel.getJoinLoyaltyConfig() ?: emptyList(),
                {
                    // The flag is cleared in invokeOnCompletion, so the sheet finishes its hide
                    // animation before it leaves the composition.
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        viewModel.isJoinLoyaltySheetVisible = false
                    }
                },
                {
                    // This action opens login first and then hides the sheet the same way as the
                    // close action.
                    navigator?.openLogin { intent ->
                        signInLauncher.launch(intent)
                    }
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        viewModel.isJoinLoyaltySheetVisible = false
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
        val points = formatPoints(customer?.loyaltyPoints, viewModel.redeemedPoints)
        val amount = formatRedeemAmount(redeemableAmount)
        // A missing currency becomes an empty string, so the card never receives null.
        val currency = Session.provideCurrency() ?: ""
        val burnRate = Session.provideLoyaltyBurnRate()
        val redeemedPoints = viewModel.redeemedPoints.orZero().toString()
        val redeemInput = viewModel.redeemInput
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
            viewModel.redeemState,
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
            // Signed-in users get the join sheet at once; guests go to registration with the join
            // loyalty flag set.
            if (Session.isLoggedIn()) {
                viewModel.isJoinLoyaltySheetVisible = true
            } else {
                navigator?.openRegistration(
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
        // joined; failing either shows the join card.
        if (viewModel.isLoyaltyRedeemAvailable() && Session.isUserLoggedAndJoinedLoyalty()) {
            LoyalUserRedeemCard()
        } else {
            NonLoyalUserRedeemCard()
        }
    }

    private fun getCustomerName(): String {
        // A missing name falls back to a default string, and the literal name "Guest" is replaced
        // by its localized form.
        var name = viewModel.getCustomerName() ?: getString(R.string.customer_name_default)

        if (name == "Guest") {
            name = getString(R.string.customer_name_guest)
        }

        return name
    }

    fun updateCartItem(product: CartItemEntity?) {
        // The row is found by SKU; if no row matches, nothing changes.
        val cartItem = viewModel.findItemBySku(product?.sku)
        cartItem?.apply {
            quantity = product?.quantity
            // Quantity editing is allowed only when the product's item state is a Success result;
            // loading or failed items are locked.
            isQtyEnabled = product?.itemState is DcaResult.Success<*>
            binding.cartList.updateItem(cartItem)
        }
    }

    private fun processCartChanges(data: List<DcaCartList.ItemEntity>?) {
        // itemAvailability maps a cart line id to true for an addition and false for a removal; a
        // null or missing entry sends no event.
        data?.forEach { cartItem ->
            val analyticsAction = viewModel.itemAvailability[cartItem.id]
            analyticsAction?.let {
                // An addition sends an AddToCart event and an Adjust "add to cart" event whose
                // parameters are brand id, item name and price.
                if (analyticsAction) {
                    Session.run {
                        tracker.setCallback(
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
                            "brand_id" to cartItem.brandIdFromProduct,
                            "item_name" to cartItem.title,
                            "price" to cartItem.price?.toString(),
                        )
                        tracker.setCallback(
                            AdjustAnalyticsEvent(
                                name = provideAdjust()?.events.getTokenForEvent("add to cart"),
                                callbackParameters = product,
                                partnerParameters = product,
                            ),
                        )
                    }
                    // Clearing the entry reports each change once, e.g. id 7 marked true sends add
                    // events and is set to null, so the next emission of the same page sends
                    // nothing for it.
                    viewModel.itemAvailability[cartItem.id] = null
                } else {
                    Session.run {
                        // The removal events mirror the add events, but their Adjust parameters
                        // come from cartItemAnalytics instead of the hand-built map.
                        tracker.setCallback(
                            RemoveFromCartEvent(
                                cartItem.toAnalyticsProduct(),
                                1L, provideStoreViewId(),
                                provideWebsiteId(),
                                viewModel.getSelectedBranch()?.id,
                                provideDeliveryInformation()?.deliveryType,
                                viewModel.getDeliveryType()
                            )
                        )
                        // maps the cart item for the analytics event
                        val product = cartItem.cartItemAnalytics()
                        tracker.setCallback(
                            AdjustAnalyticsEvent(
                                name = provideAdjust()?.events.getTokenForEvent("removed from cart"),
                                callbackParameters = product,
                                partnerParameters = product,
                            ),
                        )
                    }
                    viewModel.itemAvailability[cartItem.id] = null
                }
            }
        }
    }

    open fun trackViewCart() {
        // The parameters come from the last stored cart page and are null before any page has been
        // collected.
        val cartData = viewModel.cartState?.adjustEventCartParameter
        tracker.setCallback(
            AdjustAnalyticsEvent(
                name = Session.provideAdjust()?.events.getTokenForEvent("view cart"),
                callbackParameters = cartData,
                partnerParameters = cartData,
            )
        )
    }

    internal fun proceedToCheckout() {
        // Checkout needs a login unless guest checkout is enabled; registration returns through
        // returnLauncher, which calls this method again once the user is logged in.
        if (!Session.isLoggedIn() && !Session.isGuestCheckoutEnabled()) {
            navigator?.openRegistration { intent ->
                returnLauncher.launch(intent)
            }
        } else {
            requireContext().hideKeyboard(binding.root)
            // The note is stored before the stepper opens so checkout uses the text the user
            // typed; the stepper's result refreshes the cart.
            viewModel.orderNote = binding.noteView.dcaText.toString()
            navigator?.openCheckoutStepper { intent ->
                cartUpdateLauncher.launch(
                    intent
                )
            }
        }
    }

    private fun scrollToTopOfCart() {
        // Scrolls to the cart list's top offset inside the scroll view.
        binding.scrollView.smoothScrollTo(0, binding.cartList.top)
    }

    private fun navigateToDiscover() {
        val home = activity as? HomeActivity
        // The tab is chosen by the ordinal of DISCOVER, so the tab order must match that enum;
        // outside HomeActivity nothing happens.
        home?.navigationController?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
    }

    /**
     * Show minimum order dialog if user not added min order value
     */
    private fun showMinOrderDialog(totalAmount: Double) {
        // The sheet can be dismissed, and a POSITIVE action that reaches onActionSelected opens
        // Discover.
        DcaApproveBottomSheet.show(
            manager = childFragmentManager,
            entity = DcaApproveBottomSheet.Entity(
                title = getString(R.string.min_order_title),
                description = getString(
                    R.string.min_order_message, formatPrice(
                        totalAmount, Session.provideCurrency()
                    )
                ),
                positiveText = getString(R.string.min_order_positive),
                negativeText = getString(R.string.min_order_negative),
                image = R.drawable.ic_min_order,
                isBottomSheetCancelable = true
            ),
            tag = "under_min_order_value"
        )
    }
}
