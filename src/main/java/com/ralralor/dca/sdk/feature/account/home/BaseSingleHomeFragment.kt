/*
 * Drives a scrolling home screen whose content is the shared list homeViewModel.homeSections,
 * shown in a two-column grid through a delegate adapter, with a sticky horizontal catalog, a
 * basket indicator, an active-order slider and a delivery-type row around it. Many observers of
 * view-model results and flows change that list, the basket or the order slider, then call
 * refreshHomeAdapter to redraw everything. Taps inside sections arrive as one action string plus
 * data in the dispatcher built by setupRecyclerView, which opens sheets, screens or cart updates.
 * homeAdapter is assigned only at the end of setupViews, so no observer may redraw before that.
 * Subclasses supply the launchers, the hooks and the abstract observe methods.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.ApplyPromoCodeEvent
import app.commerce.cartItemToAnalytics
import app.commerce.getTokenForEvent
import app.commerce.productAnalytics
import app.extensions.intOrZero
import app.resources2.ResourceIds
import app.ui.ext.PriceFormatter
import app.ui.ext.getItemTop
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showSuccess
import app.ui.ext2.setVisible
import account.home.HomeViewModel
import account.home.HomeViewModel2
import analytics.ecommerce2.AddToCartEvent
import analytics2.AdjustAnalyticsEvent
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import app.checkout5.OrderStatusTitle
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import com.adjust.sdk.AdjustEvent
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.framework.view.row.DcaDeliveryTypeRow
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.feature.account.review.ReviewsFragment
import com.ralralor.dca.sdk.feature.checkout.promotions.PromotionDetailFragment
import com.ralralor.dca.sdk.feature.product.pdp.DcaNutritionPdpBottomSheet
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.notice.DcaNoticeBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.promotion.DcaPromotionBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.reviewSubmit.DcaReviewSubmitBottomSheet
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.image.DcaImageView
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.RateBarAdapter
import com.ralralor.dca.uipack.components.restaurantDeliveryDetail.DcaRestaurantDeliveryDetail
import databinding.FragmentBaseSingleHomeBinding
import app.home.delegates.activeOrderDelegate
import app.home.delegates.videoSliderDelegate
import app.home.delegates.basketIndicatorDelegate as basketDelegate
import app.home.delegates.catalogOfferDelegate as categoryHeaderDelegate
import app.home.delegates.promoSectionDelegate as dividerDelegate
import app.home.delegates.emptySectionDelegate as emptyStateDelegate
import app.home.delegates.horizontalOrderDelegate as orderHistoryDelegate
import app.home.delegates.createProductDelegate as productGridDelegate
import app.home.delegates.createCaloriesProductDelegate as productListDelegate
import app.home.delegates.promotionListDelegate as promotionsDelegate
import app.home.delegates.restaurantDetailDelegate
import app.home.delegates.itemListDelegate
import app.home.delegates.productCatalogDelegate
import app.home.delegates.bannerSliderDelegate
import analytics.event.ButtonClickEvent as ClickEvent
import app.ui.ext.orZero
import kotlin.text.toIntOrNull
import app.commerce.getDeliveryTypeLabel
import app.ui.ext2.hasPermission
import app.commerce.isYoutubeUrl as isExternalVideoUrl
import app.commerce.isOpenNow
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import app.checkout.cart.StateListener as CartUpdateListener
import livedata.observeResource as observeResult
import app.checkout5.DeliveryType
import app.navigation2.Navigator
import app.navigation.NavigationHandler
import app.base2.OrdersHost
import app.resources2.DcaSdk
import app.R
import app.ui.feedback.ResumableTimer as RefreshTimer
import nav.deeplink.NavigationMode as ToolbarNavigationType
import li.RelatedProductsTracker as ProductImpressionTracker
import app.R as UiR
import app.ui.ext.getPrimaryColor
import app.ui.ext.isNullOrZero
import app.ui.ext.smoothScrollToPosition as smoothScrollToTop
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

/**
 * Abstract base for the home screen; besides its base fragment it answers review-submit,
 * location-picker order-building and promotion-detail callbacks, and every subclass must provide
 * both launchers and all hooks below.
 */
abstract class BaseSingleHomeFragment : AbstractHomeFragment<FragmentBaseSingleHomeBinding>(),
    DcaReviewSubmitBottomSheet.ReviewSubmitListener,
    LocationPickerDialogFragment.OrderRequestBuilder,
    PromotionDetailFragment.Listener {

    /**
     * Read only inside launchForResult, when that lambda runs, so a subclass may set it up after
     * this base class is constructed.
     */
    protected abstract val resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Read only inside launchIntent, at call time, which keeps the base constructor from touching
     * a value the subclass has not initialised yet.
     */
    abstract val intentLauncher: ActivityResultLauncher<Intent>

    //region Hooks
    abstract fun refreshActiveOrderLayout()

    /**
     * Run on each success of itemResultFlow, before setHostState(ResourceIds.J4, true).
     */
    abstract fun refreshContent()

    /**
     * Called only when branches have loaded, selectDefaultBranch has still left hasSelectedBranch
     * exactly false, and isBranchDialogShown is false.
     */
    abstract fun showBranchPicker()

    /**
     * Called from every onScrolled event of the listener that setupScrollListener adds, so it runs
     * many times during one fling.
     */
    protected abstract fun refreshActiveOrder()

    /**
     * Called from observeCartItemStateFlow(homeViewModel2) right after the quantity has been taken
     * from basketSize.
     */
    protected abstract fun updateBasket()
    //endregion

    protected val launchForResult: (Intent) -> Unit = { intent -> resultLauncher.launch(intent) }

    /**
     * Same deferred pattern as launchForResult, forwarding to intentLauncher.
     */
    protected val launchIntent: (Intent) -> Unit = { intent -> intentLauncher.launch(intent) }

    // Keeps the horizontal catalog in sync with the section scrolled into view
    protected fun setupScrollListener() {
        // Last state reported by onScrollStateChanged; it starts idle, so the header selection
        // below changes only after a drag or settle has begun.
        var scrollState = RecyclerView.SCROLL_STATE_IDLE
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                // Passes the last visible adapter position to the slider index; with no
                // GridLayoutManager this is null and intOrZero turns it into 0.
                homeViewModel.setSliderIndex(layoutManager?.findLastVisibleItemPosition().intOrZero())

                // Prefers the first fully visible row; when none is fully visible (NO_POSITION,
                // -1), as when one tall section fills the screen, it falls back to the first
                // partly visible row.
                var position = layoutManager?.findFirstCompletelyVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION) {
                    position = layoutManager?.findFirstVisibleItemPosition()
                }
                // getOrNull yields null for an index outside homeSections, so no header is picked
                // in that case.
                val section = homeViewModel.homeSections.getOrNull(position.intOrZero())
                // A null top for the catalog row becomes -1, which counts as not reached. Example:
                // indexOfCatalog 3, first row 5, catalog top null gives isFilterReached false, so
                // the horizontal catalog shows.
                val catalogPosition =
                    binding.recyclerView.getItemTop(homeViewModel.indexOfCatalog) ?: -1
                val isFilterReached =
                    position.intOrZero() <= homeViewModel.indexOfCatalog || catalogPosition > 0

                // The sticky catalog shows only once the inline catalog row has scrolled above the
                // top of the list.
                binding.horizontalCatalog.setVisible(!isFilterReached)

                // Selection follows only user drags and settling scrolls, and only when the row at
                // the top is a header section.
                if ((scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) &&
                    section is DcaHomeSectionContainer.HomeSection.HeaderSection
                ) {
                    val productSections = homeViewModel.homeSections
                        .filterIsInstance<DcaHomeSectionContainer.HomeSection.HeaderSection>()
                    // When the list cannot scroll further down the last header is chosen, because
                    // the final categories may never reach the top. Example: four headers and the
                    // bottom reached gives index 3, whatever header is on top.
                    val index = if (!binding.recyclerView.canScrollVertically(1)) {
                        productSections.lastIndex
                    } else productSections.indexOf(section)
                    binding.horizontalCatalog.setSelectedItemPosition(index)
                }
                // Runs on every scroll callback, not only when the visible section changes.
                refreshActiveOrder()
            }
        })
    }

    // Shows progress and errors for a result, then hands the data to the callbacks
    private inline fun <T> observeResult(
        liveData: LiveData<DcaResult<T>>,
        progressView: View? = null,
        showLoading: Boolean = true,
        trackable: Trackable = this,
        silentError: Boolean = false,
        crossinline onFetching: (T?) -> Unit = {},
        crossinline onFail: (DcaError) -> Unit = {},
        crossinline onSuccess: (T?) -> Unit = {},
    ) {
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and added again
        // each time this runs for a new view.
        liveData.observe(viewLifecycleOwner) { holder ->
            progressView?.setVisible(holder is DcaResult.Fetching)
            // Fetching, Fail and Success are handled; any other DcaResult subtype throws
            // IllegalArgumentException inside the observer.
            when (holder) {
                is DcaResult.Fetching -> {
                    // With showLoading the trackable's loading is shown here and dismissed on Fail
                    // or Success; Fetching also passes any partial data to onFetching.
                    if (showLoading) trackable.show()
                    onFetching(holder.data)
                }
                is DcaResult.Fail -> {
                    if (showLoading) trackable.dismiss()
                    // silentError only stops the error report; onFail is still called with the
                    // error.
                    if (!silentError) trackable.reportError(holder.e)
                    onFail(holder.e)
                }
                is DcaResult.Success -> {
                    if (showLoading) trackable.dismiss()
                    onSuccess(holder.data)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Each call below uses this class's private observeResult with the trailing lambda as
     * onSuccess and showLoading left at true, so every fetch shows and dismisses the trackable's
     * loading.
     */
    override fun observeViewModel() {
        // A new totals result reloads the basket items, sends ApplyPromoCodeEvent with the
        // formatted cartTotal, then sets host state ResourceIds.L.
        observeResult(homeViewModel.totalsFlow) { _: Totals? ->
            homeViewModel.refreshBasketItems()
            tracker.setCallback(ApplyPromoCodeEvent(PriceFormatter.format(homeViewModel.cartTotal)))
            setHostState(ResourceIds.L, true)
        }

        // Acts only when result is exactly true; the product changed is currentProduct, set by the
        // favourite-click action, and it takes the returned wishListItemId as its favoriteId.
        observeResult(homeViewModel.addFavoriteFlow) { data: AddFavoriteProductResponse? ->
            if (data != null && data.result == true) {
                binding.root.makeSnackbarFromResource(ResourceIds.r1).showSuccess()
                homeViewModel.currentProduct?.let { product ->
                    product.isFavorite = true
                    product.favoriteId = data.addFavoriteProductsItem.wishListItemId
                    homeViewModel.updateFavoriteItem(product)
                }
            }
        }

        // A failed add also reloads the basket items, so the basket is refetched whether the add
        // worked or not.
        observeResult(
            homeViewModel.cartAddResultFlow,
            onFail = { homeViewModel.refreshBasketItems() },
        ) { cart: Cart? ->
            if (cart != null) {
                // Analytics are sent only when findCartItemBySku finds the item in the returned
                // cart; the AddToCartEvent carries the branch and delivery values read from
                // Session at this moment.
                homeViewModel.findCartItemBySku(cart)?.let { item ->
                    val tracker = this.tracker
                    tracker.setCallback(
                        AddToCartEvent(
                            item.cartItemToAnalytics(homeViewModel.getBrandName()),
                            1L,
                            Session.provideStoreViewId(),
                            Session.provideWebsiteId(),
                            homeViewModel.selectedBranch?.id,
                            Session.provideDeliveryInformation()?.deliveryType,
                            Session.provideDeliveryInformation()?.deliveryDate?.toString(),
                        )
                    )
                    // The same product analytics map is passed as both parameter maps of the
                    // Adjust event, whose token is looked up under "add to cart".
                    val params = item.product.productAnalytics()
                    tracker.setCallback(
                        AdjustAnalyticsEvent(
                            Session.provideAdjust()?.events.getTokenForEvent("add to cart"),
                            params,
                            params,
                        )
                    )
                }
                // A cart of exactly one item after the add adds the footer sections; larger carts
                // do not add them again here.
                if (cart.items?.size == 1) {
                    homeViewModel.addFooterSections()
                }
                if (homeViewModel.latestOrder != null) {
                    refreshActiveOrderLayout()
                }
            }
            // Runs on every success, including a null cart.
            homeViewModel.refreshBasketItems()
        }

        observeResult(homeViewModel.itemResultFlow) { _: Boolean? ->
            refreshContent()
            setHostState(ResourceIds.J4, true)
        }

        observeResult(homeViewModel.branchesFlow) { data: Branches? ->
            with(homeViewModel) {
                // The default branch is chosen before the check, so the picker appears only when
                // no default could be picked; a null hasSelectedBranch does not open it.
                setBranches(data)
                selectDefaultBranch()
                if (hasSelectedBranch == false && !isBranchDialogShown) {
                    showBranchPicker()
                }
            }
            // Runs after every branches success, whether or not the picker opened.
            refreshActiveOrderLayout()
        }

        // Mirrors the add case: only a result of exactly true clears the flag on currentProduct,
        // and favoriteId is left as it was.
        observeResult(homeViewModel.removeFavoriteFlow) { data: RemoveFavoriteProductsResponse? ->
            if (data?.result == true) {
                binding.root
                    .makeSnackbarFromResource(ResourceIds.favoriteRemovedMessage)
                    .showSuccess()
                homeViewModel.currentProduct?.let {
                    it.isFavorite = false
                    homeViewModel.updateFavoriteItem(it)
                }
            }
        }

        // Success rebuilds the order slider and the orders section.
        observeResult(homeViewModel.ordersFlow) { orderResults: List<DcaHorizontalOrderList.OrderItem2.Item>? ->
            val orderSliderList = homeViewModel.buildOrderSliders(orderResults)
            // ordersFlow is also observed by observeActiveOrders; both handlers run on each result
            // and both may start a refresh timer.
            homeViewModel.addFooterSections()
            binding.orderSliderList.setVisible(!orderSliderList.isNullOrEmpty())
            binding.orderSliderList.submitItems(orderSliderList)
            // The collapsed active-order card is hidden on every orders result; it shows again
            // only through setActiveOrderExpanded(false).
            binding.cardViewActiveOrder.setVisible(false)
            val section = homeViewModel.homeSections.filterIsInstance<DcaHomeSectionContainer.HomeSection.OrderHistoriesSection>().firstOrNull()
            // The first order-history section, when present, is told whether a user is logged in,
            // read from Session at this moment.
            section?.isLogin = Session.isLoggedIn()
            // The section shows at most five delivered orders
            section?.data = orderResults?.filter { it.deliveryStatus == OrderStatusTitle.ORDER_DELIVERED.title }?.take(5)
            refreshHomeAdapter()
            // startRefreshTimer replaces the timer only for a positive timestamp; the next call
            // then schedules whichever timer is current, the new one or the earlier one.
            startRefreshTimer(homeViewModel.getOrderTimestamp(orderResults))
            refreshTimer?.scheduleTimer()
        }

        // Updates one order in place: it is not added to the order-history list, only swapped for
        // the entry with the same id.
        observeResult(homeViewModel.latestOrderFlow) { order: DcaHorizontalOrderList.OrderItem2.Item? ->
            if (order != null) {
                val orderSliderList = homeViewModel.buildOrderSliders(listOf(order))
                homeViewModel.addFooterSections()
                binding.orderSliderList.setVisible(!orderSliderList.isNullOrEmpty())
                binding.orderSliderList.submitItems(orderSliderList)
                val section = homeViewModel.homeSections.filterIsInstance<DcaHomeSectionContainer.HomeSection.OrderHistoriesSection>().firstOrNull()
                val orders = section?.data
                // Example: history [A, B, C] and an update B' with B's id gives index 1 and [A,
                // B', C]; an id not in the list gives -1 and the list stays.
                val existingOrderItem = orders?.firstOrNull { it.id == order.id }
                val index = orders?.indexOf(existingOrderItem)
                val existingOrders = orders?.toMutableList()
                if (existingOrders != null && index != null && index >= 0) {
                    existingOrders[index] = order
                    section?.data = existingOrders
                }
                refreshHomeAdapter()
            }
        }

        // The home page is reloaded once the favorites are known, loaded or not
        observeResult(
            homeViewModel.favoritesFlow,
            onFail = { homeViewModel.updateCatalogData(clearFav = true) },
        ) { _: List<FavoriteProductsItem>? ->
            homeViewModel.updateCatalogData(clearFav = true)
        }
    }

    /**
     * Collects totalPrice only while the view is at least STARTED; collectLatest drops work on a
     * value as soon as a newer one arrives.
     */
    protected fun observeCartItemStateFlow(homeViewModel2: HomeViewModel2) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A non-null basketSize sets the global quantity and the basket; isUpdateNeeded of
                // exactly true also refreshes the active-order layout and the basket items.
                homeViewModel2.totalPrice.collectLatest { cart ->
                    cart?.basketSize?.let {
                        homeViewModel.setQuantity(it)
                        updateBasket()
                        if (cart.isUpdateNeeded == true) {
                            refreshActiveOrderLayout()
                            homeViewModel.refreshBasketItems()
                        }
                    }
                    // A non-null sku updates that product, enabled only when its itemState is a
                    // Success.
                    cart?.sku?.let {
                        homeViewModel2.updateProduct(
                            itemSku = it,
                            quantity = cart.quantity,
                            isEnabled = cart.itemState is DcaResult.Success<*>,
                            isUpdateNeeded = true,
                        )
                    }
                }
            }
        }
    }


    /**
     * Home shows the drawer navigation icon in its toolbar.
     */
    override val navigationMode: ToolbarNavigationType = ToolbarNavigationType.DRAWER

    // The toolbar's search, loyalty and cart items that onOptionsItemSelected answers
    override var menuRes: Int = R.menu.home17_home

    /**
     * Set in onCreate from the launch intent's is-initial extra and cleared by setupViews, so the
     * first view load runs loadSectionAndCatalog at most once; it is null when no activity was
     * attached.
     */
    private var isInitial: Boolean? = false

    /**
     * Starts from Session and is set to false each time the fragment is shown again in
     * onHiddenChanged; while true, checkDeliveryInformation never opens the location picker.
     */
    private var skipDeliverySelection: Boolean = Session.isCyviLixPageAvailable()

    /**
     * Taken from the launch intent's is-logged-in extra in onCreate; it stays null when no
     * activity was attached.
     */
    var isLoggedInOnLaunch: Boolean? = false

    /**
     * Only startRefreshTimer replaces it, destroying the old timer first; onDestroyView destroys
     * the current one.
     */
    protected var refreshTimer: RefreshTimer? = null
        private set

    /**
     * While true, checkDeliveryInformation and refreshActiveOrders do nothing.
     */
    open val isRefreshPaused: Boolean = false

    /**
     * Assigned in setupRecyclerView; refreshHomeAdapter before that throws because the lateinit is
     * unset.
     */
    protected lateinit var homeAdapter: ListDelegationAdapter<List<DcaHomeSectionContainer.HomeSection>>

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires; RESULT_OK
     * hands the returned intent to the subclass's onSearchResult.
     */
    private val searchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> onSearchResult(result.data)
                // The search screen asks to continue in the cart.
                1001 -> (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
            }
        }

    /**
     * Used when a customizable product is opened from customizableProductLiveData; only RESULT_OK
     * switches to the cart tab.
     */
    private val goToCartLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
            }
        }

    /**
     * Opened by the catalog-item tap; on RESULT_OK it reads the product back from the extras and
     * may add it to the cart.
     */
    protected val productDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Without result data every value here is null; with data the defaults are
                    // quantity 1, not favourite, price 0.0 and not in cart.
                    val sku = result.data?.getStringExtra("product_sku")
                    val name = result.data?.getStringExtra("product_name")
                    val quantity = result.data?.getIntExtra("product_quantity", 1)
                    val isFavorite = result.data?.getBooleanExtra("product_is_favorite", false)
                    val price = result.data?.getDoubleExtra("product_price", 0.0)
                    val options = homeViewModel.getSelectedOptions() ?: emptyList()
                    val note = result.data?.getStringExtra("product-note")
                    val isInCart = result.data?.getBooleanExtra("product_customizable_is_in_cart", false)
                    // The global count always goes up by one here, whatever quantity came back.
                    homeViewModel.setQuantity(homeViewModel.getQuantity()?.plus(1))
                    // Only an explicit false adds the product; true or a missing result skips the
                    // add but still shows the message and updates the product.
                    if (isInCart == false) {
                        homeViewModel.addProduct(name, sku, quantity, options, price, homeViewModel.selectedBranchId, note)
                    }
                    (activity as? OrdersHost<*, *>)?.showMessage(R.string.item_added_to_cart, true)
                    homeViewModel.updateProduct(sku, quantity, isFavorite)
                }
                // Custom result codes set by the product screen.
                1000 -> onProductNotAvailable()
                1003 -> homeViewModel.refreshCart()
            }
        }

    /**
     * A second observer on favoritesFlow next to the one in observeViewModel; this one shows no
     * loading and only redraws the list.
     */
    private fun observeFavorites() {
        homeViewModel.favoritesFlow.observeResult(viewLifecycleOwner, this, showLoading = false) {
            refreshHomeAdapter()
        }
    }

    /**
     * Each branch result refreshes the delivery-type row, next to the branch handling in
     * observeViewModel.
     */
    private fun observeBranchChanges() {
        homeViewModel.branchesFlow.observeResult(viewLifecycleOwner, this, showLoading = false) {
            updateDeliveryTypeRow()
        }
    }

    /**
     * Runs in the fragment's lifecycleScope, not the view's; flowWithLifecycle collects only while
     * the fragment is at least STARTED. The stored promotions are read in
     * addAdditionalItemsToSection.
     */
    private fun observePromotionsCache() {
        lifecycleScope.launch {
            homeViewModel.getPromotionItems()
                .flowWithLifecycle(lifecycle)
                .filterNotNull()
                .collectLatest {
                    // The promotions go to the view model, whose sections take them (PromotionsCacheCollector)
                    homeViewModel.promotions = it
                    refreshHomeAdapter()
                }
        }
    }

    private fun observeQuantityFlow() {
        lifecycleScope.launch {
            // Equal values in a row are dropped before nulls are removed. Example: 2, null, 2
            // passes 2, null, 2 through the dedupe, then 2, 2 after filterNotNull, so the list
            // redraws twice.
            homeViewModel.quantityFlow
                .distinctUntilChangedBy { it }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    refreshHomeAdapter()
                }
        }
    }

    /**
     * Clearing the cart refreshes the basket indicator and, through it, the basket section and the
     * activity's listener.
     */
    private fun observeCartCleared() {
        homeViewModel.cartClearedLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            updateBasketIndicator()
        }
    }

    /**
     * Results of cartRemoveFlow are handled by CartNavigationObserver, which gets this fragment as
     * its host.
     */
    private fun observeReorderCart() {
        homeViewModel.cartRemoveFlow.observe(viewLifecycleOwner, Observer(CartNavigationObserver(null, true, this, false, this)))
    }

    private fun observeCartItemUpdate() {
        // The observer hands a failure to onBaseError, which reports it
        homeViewModel.cartItemUpdateFlow.observe(viewLifecycleOwner, Observer(CartClearObserver(null, true, this, true, this)))
    }

    // The observers beside this class (CartClearObserver) call these members under these names
    internal val viewModelOfHome: HomeViewModel2 get() = homeViewModel
    /**
     * Puts the pending product back to quantity 1 and enabled.
     */
    internal fun resetSelectedItem() = resetPendingProduct()
    /**
     * Shows the error through the base class's showError.
     */
    internal fun onBaseError(e: DcaError) = showError(e)
    internal fun updateDeliveryRow() = updateDeliveryTypeRow()

    /** The home's messages show on its activity. */
    fun showMessage(@StringRes messageRes: Int, isSuccess: Boolean) {
        (activity as? OrdersHost<*, *>)?.showMessage(messageRes, isSuccess)
    }

    private fun observeReorderResult() {
        // A true result shows the approval sheet again, whose positive button reorders
        // homeViewModel.orderId; false or null goes to the cart tab.
        homeViewModel.reorderLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) { hasConflict ->
            if (hasConflict == true) {
                showReorderApproval()
            } else {
                (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
            }
        }
    }

    /**
     * Each quantity result redraws the basket indicator.
     */
    private fun observeCartCount() {
        homeViewModel.quantityResultFlow.observeResult(viewLifecycleOwner, this, showLoading = true) {
            updateBasketIndicator()
        }
    }

    /**
     * The view model can request a scroll; the value goes through findSectionIndex before
     * scrolling.
     */
    private fun observeScrollPosition() {
        homeViewModel.scrollPositionLiveData.observeResult(viewLifecycleOwner, this, showLoading = false) { position ->
            scrollToCategory(position)
        }
    }

    /**
     * The SKU opens product detail with goToCartLauncher, so a RESULT_OK from that screen switches
     * to the cart tab.
     */
    private fun observeCustomizableProduct() {
        homeViewModel.customizableProductLiveData.observeResult(viewLifecycleOwner, this, showLoading = false) { sku ->
            navigator?.openProductDetail(sku, intentAction = { intent -> goToCartLauncher.launch(intent) })
        }
    }

    /**
     * A loyalty result only redraws the list.
     */
    private fun observeLoyalty() {
        homeViewModel.loyaltyLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            refreshHomeAdapter()
        }
    }

    /**
     * latestOrderFlow is also handled in observeViewModel; this observer only toggles the
     * active-order and basket visibility.
     */
    private fun observeActiveOrderState() {
        homeViewModel.latestOrderFlow.observeResult(viewLifecycleOwner, this, showLoading = true) {
            updateActiveOrderVisibility()
        }
    }

    /**
     * Each delivery-information result runs the same check as on view setup and on reshow.
     */
    private fun observeDeliveryInformation() {
        homeViewModel.deliveryInformationLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            checkDeliveryInformation()
        }
    }

    private fun updateBasketVisibility() {
        // The view model decides whether the floating basket indicator shows.
        binding.basketIndicator.setVisible(homeViewModel.shouldShowBasketIndicator())
    }

    private fun updateActiveOrderVisibility() {
        // The basket visibility is refreshed each time the active-order layout is toggled.
        binding.activeOrderLayout.setVisible(homeViewModel.shouldShowActiveOrders())
        updateBasketVisibility()
    }

    /**
     * Builds the action dispatcher, reads product-card and category-header theme styles, creates
     * homeAdapter with all section delegates, and sets a two-column grid on the list.
     */
    private fun setupRecyclerView() {
        // Every section delegate reports taps as an action string plus data; unknown actions fall
        // to else and are ignored.
        val onAction: (String?, Any?) -> Unit = { action, data ->
            when (action) {
                "action_catalog_header_click" -> scrollToCategory(data.toString().toIntOrNull())
                "action_catalog_linear_icon_click" -> onCatalogLayoutIconClick(data)
                "action_order_histories_reorder_click" -> {
                    // The id is kept on the view model because the approval sheet's positive
                    // button later reorders it in onActionSelected.
                    val order = data as? DcaHorizontalOrderList.OrderItem2.Item
                    // A null order stores a null id, and the approval sheet is still shown.
                    homeViewModel.orderId = order?.id
                    showReorderApproval()
                }
                "action_item_tag_click" -> {
                    // The MTO code opens the made-to-order sheet and "kcal" opens the nutrition
                    // sheet from the tag's nutritionInfo; any other tag does nothing.
                    val tag = data as? DcaTagList.Tag
                    if (tag?.id == DcaTagList.TagType.MTO.code) {
                        showMadeToOrderSheet(tag)
                    }
                    if (tag != null && tag.id == "kcal") {
                        // attributeList is copied into a new mutable list for the sheet entity.
                        DcaNutritionPdpBottomSheet.show(
                            fragmentManager = childFragmentManager,
                            entity = DcaNutritionPdpBottomSheet.Entity(
                                measurableList = tag.nutritionInfo?.measurableList,
                                unMeasurableList = tag.nutritionInfo?.unMeasurableList,
                                mixedList = tag.nutritionInfo?.mixedList,
                                attributeList = tag.nutritionInfo?.attributeList?.toMutableList()
                            )
                        )
                    }
                }
                "actionVideoTypeClick" -> onVideoClick(data as? String)
                "action_promotion_click" -> {
                    // A missing promotion still opens the detail with a null id and the button
                    // hidden.
                    val promotion = data as? DcaPromotionExposeList.ItemEntity
                    PromotionDetailFragment.show(
                        manager = childFragmentManager,
                        entity = PromotionDetailFragment.Entity(
                            promotion?.id,
                            promotion != null && promotion.isButtonVisible,
                            promotion?.placeHolderImage
                        )
                    )
                }
                "action_order_histories_item_click" ->
                    (activity as HomeActivity).navigationController?.selectTab(NavigationHandler.HomeTab.ORDERS.ordinal)
                "actionFavoriteRestaurantClick" -> {
                    // Data that is not a Boolean is passed as null before the subclass hook runs.
                    homeViewModel.setFavoriteRestaurant(data as? Boolean)
                    onFavoriteRestaurantChanged()
                }
                "open_plp" -> scrollToCategory(data.toString().toIntOrNull())
                "action_active_order_click" -> navigator?.openOrderDetail((data as? String).orEmpty())
                "action_catalog_item_favourite_click" -> {
                    // The tapped product is stored first so the add and remove favourite observers
                    // can update it; logged-out users go to login with the product still stored.
                    homeViewModel.currentProduct = data as? DcaProductList.ProductItem
                    if (Session.isLoggedIn()) {
                        homeViewModel.addRemoveFavoriteItem()
                    } else {
                        navigator?.openLogin(null)
                    }
                }
                "action_calories_badge_click" -> {
                    val product = data as? DcaProductList.ProductItem
                    DcaNutritionPdpBottomSheet.show(
                        fragmentManager = childFragmentManager,
                        entity = DcaNutritionPdpBottomSheet.Entity(
                            measurableList = product?.nutritionPopUp?.measurableList,
                            unMeasurableList = product?.nutritionPopUp?.unMeasurableList,
                            mixedList = product?.nutritionPopUp?.mixedList,
                            attributeList = product?.nutritionPopUp?.attributeList?.toMutableList()
                        )
                    )
                }
                "action_go_to_cart" ->
                    (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
                "action_catalog_offer_click" -> {
                    val offer = data as? DcaCatalogContainer.ItemEntity.Promo
                    if (offer != null) {
                        DcaPromotionBottomSheet.show(
                            manager = childFragmentManager,
                            entity = DcaPromotionBottomSheet.Entity(
                                offer.title,
                                offer.description,
                                offer.title,
                                offer.subtitle,
                                offer.imageUrl,
                                offer.actionTitle,
                                offer.actionUrl,
                                offer.promoCode
                            ),
                            tag = "offer_detail"
                        )
                    }
                }
                "action_catalog_grid_icon_click" -> onCatalogLayoutIconClick(data)
                "actionBranchInfoClick" -> navigator?.openCompanyInfo()
                "action_catalog_item_click" -> {
                    // Opened with productDetailLauncher, so that screen's result codes reach the
                    // handler above.
                    val product = data as? DcaProductList.ProductItem
                    navigator?.openProductDetail(
                        product?.sku,
                        intentAction = { intent -> productDetailLauncher.launch(intent) }
                    )
                }
                "open_in_webview" -> navigator?.openInAppBrowser(data as? String, null)
                "action_catalog_item_add_click" -> onAddProductClick(data as? DcaProductList.ProductItem)
                "action_catalog_item_increase_click" -> {
                    // A product with options, already in the cart and at a quantity above 2 sends
                    // the user to the cart tab. Example: quantity 3 goes there; quantity 2 takes
                    // the other branch.
                    val cartSkus = homeViewModel.getCartSkus()
                    val product = data as? DcaProductList.ProductItem
                    if (product?.quantity.orZero() > 2 && product != null &&
                        product.hasOptions == true && cartSkus.contains(product.sku)
                    ) {
                        // Configurable products already in the cart are changed from the cart screen.
                        product.quantity = product.quantity?.minus(1)
                        homeViewModel.updateProduct(product.sku, product.quantity)
                        (activity as HomeActivity).navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
                    } else {
                        // Otherwise the global count goes up by one, the indicator redraws, the
                        // direction is stored as an increase and the cart item is updated.
                        homeViewModel.setQuantity(homeViewModel.getQuantity()?.plus(1))
                        updateBasketIndicator()
                        homeViewModel.isQuantityIncreased = true
                        updateCartItem(product)
                    }
                }
                "actionRatingsClick" ->
                    (activity as? HomeActivity)?.navigationController?.pushFragment(ReviewsFragment.newInstance(true))
                "action_pbs_badge_click" -> {
                    DcaNoticeBottomSheet.show(
                        manager = childFragmentManager,
                        entity = DcaNoticeBottomSheet.Entity(
                            getString(UiR.string.pbs_badge_title),
                            getString(UiR.string.pbs_badge_message)
                        )
                    )
                }
                "action_catalog_item_decrease_click" -> {
                    // Products with options at quantity 1 or more are handled first; everything
                    // else, including any product at quantity 0, falls to the removal branch.
                    val product = data as? DcaProductList.ProductItem
                    val cartSkus = homeViewModel.getCartSkus()
                    if (product?.quantity.orZero() >= 1 && product != null && product.hasOptions == true) {
                        if (cartSkus.contains(product.sku)) {
                            product.quantity = product.quantity?.plus(1)
                            homeViewModel.updateProduct(product.sku, product.quantity)
                            (activity as HomeActivity).navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
                        } else {
                            // Not yet in the cart: the global count goes down by one and the cart
                            // item is updated with its options.
                            homeViewModel.setQuantity(homeViewModel.getQuantity()?.minus(1))
                            updateBasketIndicator()
                            homeViewModel.isQuantityIncreased = false
                            updateCartItem(product)
                        }
                    } else {
                        // pendingProduct is set before any call so a failed add can restore it
                        // through resetPendingProduct.
                        homeViewModel.pendingProduct = product
                        homeViewModel.isQuantityIncreased = false
                        // Example: quantity 0, with or without options, removes the SKU using its
                        // id from cartItemIds; a product with options still null and a nonzero
                        // quantity does nothing.
                        if (product != null && product.quantity == 0) {
                            homeViewModel.removeProductFromCart(product.sku, homeViewModel.cartItemIds[product.sku].toString())
                        } else if (product != null && product.hasOptions == false) {
                            homeViewModel.setQuantity(homeViewModel.getQuantity()?.minus(1))
                            updateBasketIndicator()
                            // Products without options are updated with an empty option list.
                            homeViewModel.updateCartItem(product.title, product.sku, product.quantity, emptyList(), product.cartId)
                        }
                    }
                }
                "action_slider_expandable" -> setActiveOrderExpanded((data as? Boolean) == true)
                else -> Unit
            }
        }
        // A date equal to the stored one is ignored, so picking the same day again sends no new
        // schedule request.
        val onDateSelected: (Date?) -> Unit = { date ->
            if (homeViewModel.scheduledDeliveryDate != date) {
                homeViewModel.scheduledDeliveryDate = date
                homeViewModel.scheduleDeliveryFromCart()
            }
        }
        // Styles come only from the theme attribute's style, since no AttributeSet is given; both
        // arrays are recycled once all values are read.
        val productStyle = requireContext().theme.obtainStyledAttributes(
            null, UiR.styleable.DcaProductCard, UiR.attr.dcaProductCardStyle, 0
        )
        val headerStyle = requireContext().theme.obtainStyledAttributes(
            null, UiR.styleable.DcaCategoryHeader, UiR.attr.dcaCategoryHeaderStyle, 0
        )
        // STROKED is kept only when the theme value equals STROKED's own value; any other value,
        // or no value, gives PRIMARY.
        val buttonTypeValue = productStyle.getString(UiR.styleable.DcaProductCard_dcaButtonType)
        var buttonType = DcaButton.ButtonType.STROKED
        if (buttonTypeValue != buttonType.value) {
            buttonType = DcaButton.ButtonType.PRIMARY
        }
        // Defaults when the theme sets nothing: the primary colour for button background, price
        // and selected header background, white for button and selected header text, black for the
        // rest.
        val buttonBackgroundColor = productStyle.getColor(
            UiR.styleable.DcaProductCard_dcaButtonBackgroundColor, requireContext().getPrimaryColor()
        )
        val buttonTextColor = productStyle.getColor(UiR.styleable.DcaProductCard_dcaButtonTextColor, Color.WHITE)
        val priceColor = productStyle.getColor(
            UiR.styleable.DcaProductCard_dcaPriceColor, requireContext().getPrimaryColor()
        )
        val titleColor = productStyle.getColor(UiR.styleable.DcaProductCard_dcaTitleColor, Color.BLACK)
        val descriptionColor = productStyle.getColor(UiR.styleable.DcaProductCard_dcaDescriptionColor, Color.BLACK)
        val caloriesColor = productStyle.getColor(UiR.styleable.DcaProductCard_dcaCaloriesColor, Color.BLACK)
        val showHeaderIcon = headerStyle.getBoolean(UiR.styleable.DcaCategoryHeader_dcaShowIcon, true)
        val showCalories = productStyle.getBoolean(UiR.styleable.DcaProductCard_dcaShowCalories, true)
        val selectedTextColor = headerStyle.getColor(UiR.styleable.DcaCategoryHeader_dcaSelectedTextColor, Color.WHITE)
        val selectedBackgroundColor = headerStyle.getColor(
            UiR.styleable.DcaCategoryHeader_dcaSelectedBackgroundColor, requireContext().getPrimaryColor()
        )
        val headerTextColor = headerStyle.getColor(UiR.styleable.DcaCategoryHeader_dcaTextColor, Color.BLACK)
        val headerIconTint = headerStyle.getColor(UiR.styleable.DcaCategoryHeader_dcaIconTint, Color.BLACK)
        // The scale type is read as an int whose default is FIT_XY's ordinal.
        val imageScaleType = headerStyle.getInt(
            UiR.styleable.DcaCategoryHeader_dcaImageScaleType, DcaImageView.ScaleMode.FIT_XY.ordinal
        )
        // The TypedArrays are recycled only after every read above; reading them later is not
        // allowed.
        productStyle.recycle()
        headerStyle.recycle()
        // Sum of all dy since setup; the active order collapses only when this sum leaves 0 for a
        // positive value. Example: 0 then dy 12 collapses; scrolling back to 0 and down again
        // collapses again.
        var scrolledDistance = 0
        // The grid and list product delegates each get their own impression tracker from separate
        // createImpressionTracker calls.
        homeAdapter = ListDelegationAdapter(
            videoSliderDelegate(onAction, imageScaleType),
            itemListDelegate(),
            restaurantDetailDelegate(onAction),
            dividerDelegate(),
            promotionsDelegate(onAction),
            orderHistoryDelegate(onAction),
            productCatalogDelegate(onAction),
            activeOrderDelegate(onAction),
            productGridDelegate(
                onAction, buttonType, buttonBackgroundColor, buttonTextColor, onDateSelected, priceColor,
                titleColor, descriptionColor, caloriesColor, showCalories, showHeaderIcon, createImpressionTracker()
            ),
            productListDelegate(
                onAction, buttonType, buttonBackgroundColor, buttonTextColor, onDateSelected, priceColor,
                titleColor, descriptionColor, caloriesColor, showCalories, showHeaderIcon, createImpressionTracker()
            ),
            categoryHeaderDelegate(onAction, selectedTextColor, selectedBackgroundColor, headerTextColor, headerIconTint),
            basketDelegate(onAction),
            bannerSliderDelegate(onAction),
            emptyStateDelegate()
        )
        val recyclerView = binding.recyclerView
        // Two columns: a grid product takes one and every other section spans both.
        val layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        // Product items take one column of the grid, all other sections the full width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Positions beyond the current items get the full span of 2 instead of failing.
            override fun getSpanSize(position: Int): Int {
                val items = homeAdapter.items
                if (position < items?.size.orZero()) {
                    val sections = homeAdapter.items
                    if (sections?.get(position) is DcaHomeSectionContainer.HomeSection.GridProductSection) {
                        return 1
                    }
                }
                return 2
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val wasAtTop = scrolledDistance == 0
                scrolledDistance += dy
                if (wasAtTop && scrolledDistance > 0) {
                    // The first downward move from the top collapses the expanded active-order
                    // slider.
                    setActiveOrderExpanded(false)
                }
            }
        })
        recyclerView.adapter = homeAdapter
    }

    /**
     * Expanded shows the full slider and hides the card, collapsed the reverse; the flag is stored
     * on the first ActiveOrderListSection before the list redraws.
     */
    private fun setActiveOrderExpanded(expanded: Boolean) {
        binding.activeOrder.setVisible(expanded)
        binding.cardViewActiveOrder.setVisible(!expanded)
        homeViewModel.homeSections
            .filterIsInstance<DcaHomeSectionContainer.HomeSection.ActiveOrderListSection>()
            .firstOrNull()
            ?.expandSlider = expanded
        refreshHomeAdapter()
    }

    private fun onCatalogLayoutIconClick(layoutType: Any?) {
        // The layout type is held in Session and then read back when the catalog data is rebuilt.
        Session.holdCatalogLayoutType(layoutType as String)
        homeViewModel.updateCatalogData()
    }

    private fun setupHorizontalCatalogClick() {
        // The tapped item's id is turned into text and parsed, so a null or non-numeric id scrolls
        // with null.
        binding.horizontalCatalog.setOnListItemClickListener { _, item ->
            scrollToCategory(item?.id.toString().toIntOrNull())
        }
    }

    private fun onVideoClick(url: String?) {
        // Null or empty URLs are ignored; external video URLs open the YouTube player and all
        // others the built-in player.
        if (url != null && url.length != 0) {
            if (url.isExternalVideoUrl()) {
                navigator?.openYoutubeVideoPlayer(url)
            } else {
                navigator?.openVideoPlayer(url)
            }
        }
    }

    private fun showMadeToOrderSheet(tag: DcaTagList.Tag?) {
        // The rows show the same-day and next-day durations cut to whole numbers, each followed by
        // the short minutes label.
        DcaMadeToOrderBottomSheet.show(
            manager = childFragmentManager,
            entity = DcaMadeToOrderBottomSheet.Entity(
                R.drawable.ic_made_to_order,
                getString(R.string.made_to_order_min_title),
                "${tag?.sameDayDuration?.toInt()} ${getString(UiR.string.minutes_short)}",
                R.drawable.ic_made_to_order,
                getString(R.string.made_to_order_max_title),
                "${tag?.nextDayDuration?.toInt()} ${getString(UiR.string.minutes_short)}",
                getString(R.string.made_to_order_min_description, tag?.sameDayDuration?.toInt()),
                getString(R.string.made_to_order_max_description, tag?.nextDayDuration?.toInt())
            )
        )
    }

    private fun formatDeliveryFee(deliveryFee: String?): CharSequence {
        // The fee text is the currency, a space, then the fee; without a context the result is
        // empty.
        val fee = "${Session.provideCurrency()} $deliveryFee"
        val context = context ?: return ""
        // The mask drops the alpha byte so only RGB goes into the HTML colour. Example: 0xFF00A651
        // becomes "#00a651".
        val labelColor = "#%06x".format(ContextCompat.getColor(context, R.color.delivery_fee_label) and 0xffffff)
        val valueColor = "#%06x".format(ContextCompat.getColor(context, R.color.delivery_fee_value) and 0xffffff)
        val label = getText(R.string.delivery_fee)
        return Html.fromHtml(
            "<font color=$labelColor>$label</font> <font color=$valueColor><b>$fee</b></font>"
        )
    }

    private fun scrollToCategory(viewPosition: Int?) {
        // findSectionIndex returns -1 when no section matches, and then nothing scrolls.
        val position = homeViewModel.findSectionIndex(viewPosition)
        if (position != -1) {
            binding.recyclerView.smoothScrollToTop(position)
        }
    }

    /**
     * A null or unknown delivery type also gets the door-delivery icon.
     */
    private fun getDeliveryTypeIcon(deliveryType: String?): Int = when (deliveryType) {
        DeliveryType.DOOR_DELIVERY.code -> R.drawable.ic_door_delivery
        DeliveryType.DRIVE_THRU.code -> R.drawable.ic_drive_thru
        DeliveryType.SELF_PICKUP.code -> R.drawable.ic_self_pickup
        else -> R.drawable.ic_door_delivery
    }

    /**
     * The same basket entity sets up the floating indicator and is stored on the first basket
     * section without redrawing the list; the activity, if it is a CartUpdateListener, is told
     * afterwards.
     */
    protected fun updateBasketIndicator() {
        val basket = DcaBasketIndicator.Entity(
            homeViewModel.getQuantity().orZero(),
            homeViewModel.cartTotal,
            Session.provideCurrency(),
            PriceFormatter.format(homeViewModel.getCart()?.pointsToBeEarned)
        )
        binding.basketIndicator.setup(basket)
        updateBasketVisibility()
        homeViewModel.homeSections
            .filterIsInstance<DcaHomeSectionContainer.HomeSection.BasketIndicatorSection>()
            .firstOrNull()
            ?.data = basket
        (activity as? CartUpdateListener)?.onChanged()
    }

    private fun updateCartItem(product: DcaProductList.ProductItem?) {
        // Options are sent only for products with hasOptions exactly true, rebuilt from skuOptions
        // for that SKU; a SKU missing from skuOptions gives null.
        val options = if (product != null && product.hasOptions == true) {
            // Each option keeps only the first space-separated word of its value. Example: "Large
            // +2.00" becomes "Large"; split always yields at least one piece.
            homeViewModel.skuOptions[product.sku]?.map { option ->
                ProductItemOption(
                    option.value?.split(" ")?.first(),
                    option.attrId,
                    option.attrVal,
                    option.quantity,
                    option.optionSku
                )
            }
        } else {
            null
        }
        // Stored before the update so a failed add can reset this product.
        homeViewModel.pendingProduct = product
        homeViewModel.updateCartItem(product?.title, product?.sku, product?.quantity, options, product?.cartId)
    }

    /**
     * Branch, delivery type and date are read once here and passed in; a branch id that is not
     * numeric is sent as null.
     */
    private fun createImpressionTracker(): ProductImpressionTracker {
        return ProductImpressionTracker(
            tracker = tracker,
            titleDefault = "Home",
            tracking = "home",
            lifecycle = viewLifecycleOwner.lifecycle,
            storeViewId = Session.provideStoreViewId(),
            websiteId = Session.provideWebsiteId(),
            branchId = homeViewModel.selectedBranchId?.toIntOrNull(),
            deliveryType = Session.provideDeliveryInformation()?.deliveryType,
            deliveryDate = Session.provideDeliveryInformation()?.deliveryDate?.toString(),
            adjustEvent = AdjustAnalyticsEvent(Session.provideAdjust()?.events.getTokenForEvent("product impressions"))
        )
    }

    private fun setupHorizontalCatalog() {
        // Feeds the sticky catalog the view model's current catalog items; it runs on data load
        // and on every reshow.
        binding.horizontalCatalog.setDcaItems(homeViewModel.catalogItems)
    }

    /**
     * Only a stored pending product is reset, to quantity 1 and enabled; the reference itself
     * stays in the view model.
     */
    private fun resetPendingProduct() {
        val product = homeViewModel.pendingProduct
        if (product != null) {
            product.quantity = 1
            product.isEnabled = true
            homeViewModel.updateProduct(product.sku, product.quantity)
        }
    }

    private fun startRefreshTimer(nextUpdate: Long?) {
        // nextUpdate is in seconds and the timer takes milliseconds. Example: 30 becomes 30000.
        // Null or non-positive values keep the current timer.
        if (nextUpdate != null && nextUpdate > 0L) {
            refreshTimer?.destroyTimer()
            // The timer gets the fragment lifecycle and calls refreshActiveOrders when it fires.
            val timer = RefreshTimer(nextUpdate * 1000, lifecycle)
            timer.action = { refreshActiveOrders() }
            refreshTimer = timer
            timer.scheduleTimer()
        }
    }

    private fun observeHomeItems() {
        homeViewModel.catalogResultFlow.observeResult(viewLifecycleOwner, this, showLoading = true) {
            // Restaurant detail and promotion sections are removed before they are added back, so
            // repeated catalog results do not stack duplicates.
            addAdditionalItemsToSection(homeViewModel.homeSections.filterNot { it is DcaHomeSectionContainer.HomeSection.RestaurantDeliveryDetailSection || it is DcaHomeSectionContainer.HomeSection.HorizontalPromotionExposeSection }, homeViewModel.selectedBranch)
            refreshHomeAdapter()
        }
    }

    private fun observeBasket() {
        homeViewModel.cartFlow.observeResult(viewLifecycleOwner, this, showLoading = true) {
            updateBasketIndicator()
        }
    }

    private fun observeActiveOrders() {
        // Only the first order's nextUpdate decides the next refresh.
        homeViewModel.ordersFlow.observeResult(viewLifecycleOwner, this, showLoading = false) { activeOrders ->
            binding.activeOrder.submitItems(homeViewModel.buildOrderSliders(activeOrders))
            updateActiveOrderVisibility()
            startRefreshTimer(activeOrders?.firstOrNull()?.nextUpdate)
        }
    }

    private fun observeAddToCartFailure() {
        // Only failure matters here: it puts the pending product back; success has an empty
        // handler.
        homeViewModel.cartAddResultFlow.observeResult(viewLifecycleOwner, this, showLoading = true, onFail = {
            resetPendingProduct()
        }) {}
    }

    private fun observeErrors() {
        // Non-null errors go to the base showError.
        homeViewModel.errorLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) { error: DcaError? ->
            if (error != null) super.showError(error)
        }
    }

    private fun observeCartItemStateFlow() {
        lifecycleScope.launch {
            // The view model is captured once, so the whole collection keeps using that instance.
            val homeViewModel = homeViewModel
            // Collected in the fragment's lifecycleScope with no lifecycle gating; each non-null
            // state updates the product and redraws.
            homeViewModel.totalPrice.filterNotNull().collectLatest { state ->
                homeViewModel.updateProduct(state.sku, state.quantity)
                refreshHomeAdapter()
            }
        }
    }

    open fun checkDeliveryInformation() {
        if (!isRefreshPaused) {
            // The location picker opens only when delivery is not ready for the in-restaurant mode
            // and skipDeliverySelection is false; otherwise only the row is refreshed.
            if (!homeViewModel.isDeliveryReady(getInRestaurant()) && !skipDeliverySelection) {
                val deliveryInformation = Session.provideDeliveryInformation()
                onOpenLocationPicker(deliveryInformation?.deliveryType, deliveryInformation?.deliveryDate, true)
            } else {
                updateDeliveryTypeRow()
            }
        }
    }

    /**
     * setupRecyclerView runs last here, so homeAdapter is set only at the end; no earlier step in
     * this method may redraw the list synchronously.
     */
    override fun setupViews() {
        super.setupViews()
        setupDeliveryTypeRow()
        homeViewModel.loadInitialData()
        // The collapse button inside the slider collapses it; any other tap opens that order's
        // detail.
        binding.activeOrder.onItemClickListener = { viewId, order ->
            if (viewId == UiR.id.btn_collapse) {
                setActiveOrderExpanded(false)
            } else {
                navigator?.openOrderDetail(order.id)
            }
        }
        binding.cardViewActiveOrder.setOnClickListener { setActiveOrderExpanded(true) }
        if (Session.isLoggedInToLoyalty()) {
            homeViewModel.loadLoyaltyCustomer()
        }
        setupHorizontalCatalogClick()
        checkDeliveryInformation()
        // A chosen address is stored in the view model and shown on the delivery row at once.
        rewardsViewModel.setOnAddressSelected { address ->
            homeViewModel.setCurrentAddress(address)
            updateDeliveryTypeRow()
        }
        if (isInitial == true) {
            isInitial = false
            homeViewModel.loadSectionAndCatalog()
        }
        binding.basketIndicator.onActionTextClickListener = {
            (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
        }
        setupRecyclerView()
    }

    /**
     * Adds the restaurant detail after index, and the cached promotions after that, then stores
     * the result as homeSections; a null list clears homeSections. Requires index + 1 to be no
     * larger than the list size.
     */
    open fun addAdditionalItemsToSection(
        sections: List<DcaHomeSectionContainer.HomeSection>?,
        branch: BranchItem?,
        index: Int = 0
    ) {
        val items = sections?.toMutableList()
        // Insertion happens only for a single-brand session with a non-empty list and the SDK's
        // restaurant info section visibility set to true. Example: index 0 and [Banner, Catalog]
        // give [Banner, Detail, Promos, Catalog].
        if (!Session.provideIsMultiBrand()) {
            if (!items.isNullOrEmpty() && DcaSdk.getInstance().restaurantInfoSectionVisibility == true) {
                items.add(index + 1, DcaHomeSectionContainer.HomeSection.RestaurantDeliveryDetailSection(createRestaurantDetail()))
                val promotions = homeViewModel.promotions
                if (promotions != null) {
                    items.add(index + 2, DcaHomeSectionContainer.HomeSection.HorizontalPromotionExposeSection(promotions))
                }
                val row = getToolbarDeliveryTypeRow()
                if (row != null) {
                    val now = Calendar.getInstance().time
                    // The toolbar row shows its closed label when the branch's days say it is not
                    // open now; a null branch passes null days.
                    row.dcaTextClosedVisibility = !now.isOpenNow(branch?.days)
                }
            }
        }
        if (items != null) {
            homeViewModel.homeSections = items
        } else {
            homeViewModel.homeSections.clear()
        }
    }

    override fun setupObservers() {
        // observeChildData runs first so subclass observers are registered before the shared ones;
        // these use the imported observeResult extension, not the private helper.
        super.setupObservers()
        observeChildData()
        observeHomeSections()
        observeHomeItems()
        observeCartCount()
        observeActiveOrders()
        observeBranchChanges()
        observeErrors()
        observeFavorites()
        observeCatalogData()
        observeBasket()
        observeCartCleared()
        observeScrollPosition()
        observeCustomizableProduct()
        observeReorderResult()
        observeReorderCart()
        observeCartItemUpdate()
        observeAddToCartFailure()
        observeLoyalty()
        observeActiveOrderState()
        observeDeliveryInformation()
        observeCartItemStateFlow(homeViewModel)
        observeQuantityFlow()
        observePromotionsCache()
    }

    override fun loadData() {
        setupHorizontalCatalog()
        // Logged-in users start with a cart refresh; others load sections and catalog directly.
        if (Session.isLoggedIn()) {
            homeViewModel.refreshCart()
        } else {
            homeViewModel.loadSectionAndCatalog()
        }
    }

    protected fun setupDeliveryTypeRow() {
        // Tapping the toolbar row opens the location picker with the delivery type and date
        // Session holds at that moment.
        getToolbarDeliveryTypeRow()?.onActionClickListener = {
            val deliveryType = Session.provideDeliveryInformation()?.deliveryType
            onOpenLocationPicker(deliveryType, Session.provideDeliveryInformation()?.deliveryDate, true)
        }
        updateDeliveryTypeRow()
    }

    fun showReorderApproval() {
        // The sheet's positive button comes back through onActionSelected, which reorders
        // homeViewModel.orderId.
        DcaApproveBottomSheet.show(
            manager = childFragmentManager,
            entity = DcaApproveBottomSheet.Entity(
                getString(R.string.reorder_title),
                getString(R.string.reorder_message),
                getString(R.string.yes),
                getString(R.string.cancel),
                R.drawable.ic_reorder,
                true
            ),
            tag = "reorder-bottom-sheet"
        )
    }

    override fun selectCategory(categoryId: Int?) {
        // The explicit super picks the PromotionDetailFragment.Listener implementation before
        // scrolling to that category.
        super<PromotionDetailFragment.Listener>.selectCategory(categoryId)
        scrollToCategory(categoryId)
    }

    protected fun updateDeliveryTypeRow() {
        // The row shows the delivery-type label from the context, null while detached, and the
        // view model's address label.
        getToolbarDeliveryTypeRow()?.setup(DcaDeliveryTypeRow.Entity(context?.getDeliveryTypeLabel(), homeViewModel.addressLabel))
    }

    fun refreshActiveOrders() {
        // Also the refresh timer's action, so a paused refresh skips every timer tick.
        if (!isRefreshPaused) {
            homeViewModel.loadOrders()
        }
    }

    protected fun refreshHomeAdapter() {
        // Every call hands over the whole section list and rebinds all rows.
        homeAdapter.setItems(homeViewModel.homeSections)
        homeAdapter.notifyDataSetChanged()
    }

    protected fun createRestaurantDetail(): DcaRestaurantDeliveryDetail.Entity {
        val branch = homeViewModel.selectedBranch
        val name = branch?.name ?: getString(R.string.restaurant)
        val address = branch?.address
        val logo = ContextCompat.getDrawable(requireContext(), R.drawable.ic_restaurant)
        val isOpen = branch?.isActive
        val deliveryTimes = branch?.getDeliveryTimes()
        val deliveryTimeLabel = getString(R.string.delivery_time)
        // A null or zero fee shows the free-delivery text; any other fee gets the coloured HTML
        // label.
        val deliveryFee: CharSequence = if (branch?.selectedDeliveryZone?.deliveryFee.isNullOrZero()) {
            getString(R.string.free_delivery)
        } else {
            formatDeliveryFee(branch?.selectedDeliveryZone?.deliveryFee?.toString())
        }
        val deliveryTypeIcon = getDeliveryTypeIcon(Session.provideDeliveryInformation()?.deliveryType)
        val minOrderAmount = branch?.selectedDeliveryZone?.minOrderAmount
        val currency = Session.provideCurrency()
        // A rating string is made only when the average score is present and non-zero.
        val rating = if (!branch?.reviewStatus?.avgScore.isNullOrZero()) {
            getString(R.string.rating_format, branch?.reviewStatus?.avgScore)
        } else {
            null
        }
        // A missing review total is shown as 0 reviews and makes hasReviews false.
        val reviews = "${branch?.reviewStatus?.totalReview ?: 0} ${getString(R.string.reviews)}"
        val ratingsLabel = getString(R.string.ratings)
        val hasReviews = branch?.reviewStatus?.totalReview.orZero() > 0
        // Distance shows only with fine location permission and when the view model allows door
        // delivery for that distance.
        val showDistance = context.hasPermission("android.permission.ACCESS_FINE_LOCATION") &&
            homeViewModel.isDoorDeliveryAvailable(branch?.distance)
        val distance = branch?.distance
        return DcaRestaurantDeliveryDetail.Entity(
            name, address, logo, isOpen, deliveryTimes, deliveryTimeLabel, deliveryFee, deliveryTypeIcon,
            minOrderAmount, currency, rating, reviews, ratingsLabel, hasReviews, showDistance, distance
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentBaseSingleHomeBinding = FragmentBaseSingleHomeBinding.inflate(inflater, container, attachToRoot)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras default to false; with no activity both fields become null.
        isInitial = activity?.intent?.getBooleanExtra("is-initial", false)
        isLoggedInOnLaunch = activity?.intent?.getBooleanExtra("is-logged-in", false)
    }

    override fun onDestroyView() {
        // The timer is destroyed before the view goes, so it cannot fire against a dead view.
        refreshTimer?.destroyTimer()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On reshow the app bar, cart (logged-in only), delivery row and catalog are refreshed, a
        // pending category is scrolled to, and the delivery check is run with skipping turned off.
        if (!hidden) {
            refreshAppBar()
            if (Session.isLoggedIn()) {
                homeViewModel.refreshCart()
            }
            setupDeliveryTypeRow()
            setupHorizontalCatalog()
            scrollToPendingCategory()
            skipDeliverySelection = false
            checkDeliveryInformation()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Cart, search and loyalty are handled and return true; any other item returns false for
        // other handlers.
        when (item.itemId) {
            R.id.action_cart ->
                (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
            R.id.action_search -> {
                // A click event is tracked before search opens; its result comes back through
                // searchLauncher.
                tracker.setCallback(ClickEvent("go_to_search"))
                navigator?.openProductSearch { intent -> searchLauncher.launch(intent) }
            }
            R.id.action_loyalty ->
                (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.LOYALTY_HOME.ordinal)
            else -> return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks the view model to schedule delivery from the cart and refreshes the
        // delivery row.
        homeViewModel.scheduleDeliveryFromCart()
        updateDeliveryTypeRow()
    }

    override fun onActionSelected(tag: CharSequence?, action: DcaBaseBottomSheetFragment.Action) {
        when (action) {
            // Any positive button that reaches here reorders homeViewModel.orderId, whatever
            // the sheet tag. Other buttons are ignored.
            DcaBaseBottomSheetFragment.Action.POSITIVE -> homeViewModel.reorder(homeViewModel.orderId)
            else -> Unit
        }
    }

    fun scrollToPendingCategory() {
        val homeActivity = activity as? HomeActivity
        if (homeActivity != null) {
            // The activity's pending category is used once and then cleared, so a later reshow
            // does not scroll again.
            val position = homeActivity.pendingCategoryPosition
            if (position != null) {
                scrollToCategory(position.toInt())
                homeActivity.pendingCategoryPosition = null
            }
        }
    }

    override fun onReviewSubmit(
        title: CharSequence?,
        comment: CharSequence?,
        rates: List<RateBarAdapter.RateResult>?,
        data: DcaReviewSubmitBottomSheet.Entity?
    ) {
        // Each rate result becomes a rate-bar item with its id, area and score, sent with the
        // comment text.
        homeViewModel.addReview(rates?.map { DcaRateBarList.ItemEntity(it.id, it.rateArea, it.rateResult) }, comment.toString())
    }

    override fun onPromotionAction(action: PromotionDetailFragment.Companion.ButtonAction, couponCode: String?) {
        // Handled by the one-argument onPromotionAction, with only the action passed on.
        onPromotionAction(action)
    }

    fun onDialogAction(tag: CharSequence?) {
        // Only the location_pic_dialog tag reopens the location picker with Session's delivery
        // type and date.
        if (tag == "location_pic_dialog") {
            onOpenLocationPicker(
                Session.provideDeliveryInformation()?.deliveryType, Session.provideDeliveryInformation()?.deliveryDate, true
            )
        }
    }

    /**
     * Called first in setupObservers.
     */
    abstract fun observeChildData()

    /**
     * Receives the search screen's data on RESULT_OK.
     */
    abstract fun onSearchResult(data: Intent?)

    /**
     * Called when product detail ends with result code 1000.
     */
    abstract fun onProductNotAvailable()

    /**
     * Receives the product from the catalog add action, or null when the data is not a product.
     */
    abstract fun onAddProductClick(product: DcaProductList.ProductItem?)

    /**
     * Called right after the view model stores the new favourite flag.
     */
    abstract fun onFavoriteRestaurantChanged()

    /**
     * Registered from setupObservers after observeFavorites.
     */
    abstract fun observeCatalogData()

    /**
     * Registered from setupObservers right after observeChildData.
     */
    abstract fun observeHomeSections()

    companion object
}
