/*
 * Runs the home screen for a single restaurant. The screen is a two-column RecyclerView of home
 * sections, plus a basket indicator, an active-order card and a delivery type row, all fed from
 * the shared viewModel. setupViews initializes the view model, wires click listeners, checks
 * delivery information and builds the adapter last. setupObservers subscribes to LiveData and
 * flows, and their callbacks mostly end in refreshHomeAdapter, updateBasketIndicator or
 * updateDeliveryTypeRow. Every list interaction arrives in one callback as a string action key
 * with an untyped payload, which is cast and routed to navigation, bottom sheets or cart updates.
 * Three result launchers bring back results from search, product detail and the
 * customizable-product flow, while subclasses fill in catalog, section and search behaviour
 * through the abstract hooks.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adjust.AdjustEvent
import bindings.CatalogListBindings
import cart.CartUpdateRequest
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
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
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.image.DcaImageView
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import com.ralralor.dca.uipack.components.restaurantDeliveryDetail.DcaRestaurantDeliveryDetail
import databinding.FragmentBaseSingleHomeBinding
import delegates.activeOrderDelegate
import delegates.bannerSliderDelegate
import delegates.basketDelegate
import delegates.categoryHeaderDelegate
import delegates.dividerDelegate
import delegates.emptyStateDelegate
import delegates.orderHistoryDelegate
import delegates.productGridDelegate
import delegates.productListDelegate
import delegates.promotionsDelegate
import delegates.restaurantDetailDelegate
import delegates.shimmerDelegate
import delegates.tagsDelegate
import delegates.videoDelegate
import events.ClickEvent
import extensions.orZero
import extensions.toSafeInt
import helpers.findAdjustToken
import helpers.getDeliveryTypeLabel
import helpers.hasPermission
import helpers.isExternalVideoUrl
import helpers.isOpenAt
import host.ToolbarHost
import kh.e_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import listeners.CartUpdateListener
import livedata.observeResult
import app.checkout5.DeliveryType
import models.LocationMapConfig
import app.navigation2.Navigator
import app.resources2.DcaSdk
import sdk.R
import timer.RefreshTimer
import toolbar.ToolbarNavigationType
import tracking.ProductImpressionTracker
import uipack.R as UiR
import utils.getPrimaryColor
import utils.isNullOrZero
import utils.smoothScrollToTop
import views.setVisible
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

/**
 * Receives callbacks from the review submit sheet, the location picker dialog and promotion
 * details, as well as button clicks from bottom sheets shown on childFragmentManager.
 */
abstract class BaseSingleHomeFragment : AbstractHomeFragment<FragmentBaseSingleHomeBinding>(),
    DcaReviewSubmitBottomSheet.Listener,
    LocationPickerDialogFragment.Listener,
    PromotionDetailFragment.Listener {

    override val navigationType: ToolbarNavigationType = ToolbarNavigationType.DRAWER

    /**
     * Nullable because onCreate reads it through activity?.intent?, which yields null without an
     * activity or intent. setupViews runs onInitialLaunch only when it is exactly true, then
     * resets it, so initial-launch work happens once per fragment instance.
     */
    private var isInitial: Boolean? = false

    /**
     * While true, checkDeliveryInformation will not open the delivery type selection even when
     * delivery is invalid. onHiddenChanged sets it to false whenever the fragment is shown again,
     * so only the passes before that can be skipped.
     */
    private var skipDeliverySelection: Boolean = Session.isCyviLixPageAvailable()

    /**
     * Filled from the "is-logged-in" launch extra in onCreate. It is public so other code can read
     * it; a missing extra gives false and a missing activity gives null.
     */
    var isLoggedInOnLaunch: Boolean? = false

    /**
     * Replaced by startRefreshTimer each time active orders arrive with a positive nextUpdate.
     * onDestroyView destroys the one held here.
     */
    protected var refreshTimer: RefreshTimer? = null
        private set

    /**
     * Subclasses can override this to true, which makes checkDeliveryInformation and
     * refreshActiveOrders do nothing.
     */
    open val isRefreshPaused: Boolean = false

    /**
     * Assigned only at the end of setupRecyclerView. refreshHomeAdapter and the span lookup read
     * it, so calling them before setupViews has finished throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var homeAdapter: e_2<List<DcaHomeSectionContainer.Item>>

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val searchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // The returned Intent goes to the subclass through onSearchResult. Any result code
                // other than the two handled here is ignored.
                Activity.RESULT_OK -> onSearchResult(result.data)
                // The search screen asks to continue in the cart.
                1001 -> (activity as? HomeActivity)?.tabController?.s(Navigator.Tab.CART.ordinal)
            }
        }

    /**
     * Launched by the customizable-product flow, so returning with RESULT_OK lands the user on the
     * cart tab.
     */
    private val goToCartLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                (activity as? HomeActivity)?.tabController?.s(Navigator.Tab.CART.ordinal)
            }
        }

    /**
     * Handles the product detail screen's result: a successful return adds the product to the cart
     * unless the screen reports it is already there, then updates the product row.
     */
    protected val productDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val sku = result.data?.getStringExtra("product_sku")
                    val name = result.data?.getStringExtra("product_name")
                    // Defaults to 1 when the extra is missing, but the whole value is null when no
                    // data Intent came back.
                    val quantity = result.data?.getIntExtra("product_quantity", 1)
                    val isFavorite = result.data?.getBooleanExtra("product_is_favorite", false)
                    val price = result.data?.getDoubleExtra("product_price", 0.0)
                    // Options come from the view model's current selection, not from the returned
                    // Intent.
                    val options = viewModel.selectedOptions ?: emptyList()
                    val note = result.data?.getStringExtra("product-note")
                    val isInCart = result.data?.getBooleanExtra("product_customizable_is_in_cart", false)
                    // Bumps the local basket count before the add request; a null count stays null
                    // because of ?.plus.
                    viewModel.cartItemCount = viewModel.cartItemCount?.plus(1)
                    // Only an explicit false adds to the cart. A missing data Intent makes
                    // isInCart null, which skips addToCart, yet the message and the state update
                    // below still run.
                    if (isInCart == false) {
                        viewModel.addToCart(name, sku, quantity, options, price, note)
                    }
                    showMessage(R.string.item_added_to_cart, true)
                    // Looks up the cart item id by sku so the product row can show its cart link
                    // and favourite flag.
                    viewModel.updateProductState(sku, viewModel.cartItemIdOf(sku), isFavorite, false)
                }
                // Custom result codes set by the product screen.
                1000 -> onProductNotAvailable()
                // Reloads the cart from the view model.
                1003 -> viewModel.refreshCart()
            }
        }

    /**
     * Any favourites result rebuilds the whole list so the heart icons match the new state.
     */
    private fun observeFavorites() {
        viewModel.favoritesLiveData.observeResult(viewLifecycleOwner, this, showLoading = false) {
            refreshHomeAdapter()
        }
    }

    /**
     * A branch change only relabels the delivery type row; the list is not rebuilt here.
     */
    private fun observeBranchChanges() {
        viewModel.branchChangesLiveData.observeResult(viewLifecycleOwner, this, showLoading = false) {
            updateDeliveryTypeRow()
        }
    }

    /**
     * flowWithLifecycle collects only while the fragment lifecycle is at least STARTED.
     * collectLatest drops an unfinished refresh when a newer cache value arrives.
     */
    private fun observePromotionsCache() {
        lifecycleScope.launch {
            viewModel.promotionsCache
                .flowWithLifecycle(lifecycle)
                .filterNotNull()
                .collectLatest {
                    refreshHomeAdapter()
                }
        }
    }

    /**
     * Equal consecutive values are dropped before nulls are filtered. For example, 3, null, 3
     * passes deduplication as three values, the null is then removed, and two refreshes happen for
     * 3.
     */
    private fun observeQuantityFlow() {
        lifecycleScope.launch {
            viewModel.quantityFlow
                .distinctUntilChangedBy { it }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    refreshHomeAdapter()
                }
        }
    }

    /**
     * Redraws the basket indicator and basket section after the cart is emptied.
     */
    private fun observeCartCleared() {
        viewModel.cartClearedLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            updateBasketIndicator()
        }
    }

    /**
     * A true result means the reorder conflicts with the current cart, so the user must approve
     * it. false or null goes straight to the cart tab.
     */
    private fun observeReorderResult() {
        viewModel.reorderLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) { hasConflict ->
            if (hasConflict == true) {
                showReorderApproval()
            } else {
                (activity as? HomeActivity)?.tabController?.s(Navigator.Tab.CART.ordinal)
            }
        }
    }

    /**
     * Keeps the basket indicator in step with the cart item count.
     */
    private fun observeCartCount() {
        viewModel.cartCountLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            updateBasketIndicator()
        }
    }

    /**
     * Positions are mapped through getSectionPosition inside scrollToCategory, so the view model
     * can post category ids rather than adapter indexes.
     */
    private fun observeScrollPosition() {
        viewModel.scrollPositionLiveData.observeResult(viewLifecycleOwner, this, showLoading = false) { position ->
            scrollToCategory(position)
        }
    }

    /**
     * Opens product detail with goToCartLauncher, not productDetailLauncher, so the result
     * handling at the top of the class differs from a normal product tap.
     */
    private fun observeCustomizableProduct() {
        viewModel.customizableProductLiveData.observeResult(viewLifecycleOwner, this, showLoading = false) { sku ->
            navigator?.openProductDetail(sku, onLaunch = { intent -> goToCartLauncher.launch(intent) })
        }
    }

    /**
     * Loyalty results change section contents, so the whole list is rebuilt.
     */
    private fun observeLoyalty() {
        viewModel.loyaltyLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            refreshHomeAdapter()
        }
    }

    /**
     * Shows or hides the active-order area and rechecks basket visibility with it.
     */
    private fun observeActiveOrderState() {
        viewModel.activeOrderStateLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            updateActiveOrderVisibility()
        }
    }

    /**
     * New delivery information goes through the same check as setupViews and may open the delivery
     * type selection.
     */
    private fun observeDeliveryInformation() {
        viewModel.deliveryInformationLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            checkDeliveryInformation()
        }
    }

    /**
     * Visibility comes only from viewModel.isBasketVisible; the indicator's data is set separately
     * in updateBasketIndicator.
     */
    private fun updateBasketVisibility() {
        binding.basketIndicator.setVisible(viewModel.isBasketVisible)
    }

    /**
     * The basket visibility is refreshed here too because both views share the bottom area.
     */
    private fun updateActiveOrderVisibility() {
        binding.activeOrderLayout.setVisible(viewModel.hasActiveOrder)
        updateBasketVisibility()
    }

    /**
     * Builds the action dispatcher, reads the product card and category header theme styles,
     * creates the adapter from its delegates, then installs a two-column grid and a scroll
     * listener. It needs binding to exist and assigns homeAdapter.
     */
    private fun setupRecyclerView() {
        // One callback shared by every delegate. The action string picks the branch and the
        // payload is cast with as?, so a payload of the wrong type becomes null. Unknown actions
        // fall through to Unit.
        val onAction: (String?, Any?) -> Unit = { action, data ->
            when (action) {
                "action_catalog_header_click" -> scrollToCategory(data.toString().toSafeInt())
                "action_catalog_linear_icon_click" -> onCatalogLayoutIconClick(data)
                "action_order_histories_reorder_click" -> {
                    // The order id is stored on the view model so that onBottomSheetButtonClick
                    // can reorder it after the user approves. checkReorder decides whether the
                    // approval sheet is shown.
                    val order = data as? DcaHorizontalOrderList.Item.Order
                    viewModel.reorderOrderId = order?.id
                    navigator?.checkReorder(viewModel.reorderOrderId, order?.branchCode) {
                        showReorderApproval()
                    }
                }
                "action_item_tag_click" -> {
                    val tag = data as? DcaTagList.Tag
                    // The made-to-order and "kcal" checks are independent ifs; each tag opens at
                    // most one sheet.
                    if (tag?.id == DcaTagList.TagType.MTO.value) {
                        showMadeToOrderSheet(tag)
                    }
                    if (tag != null && tag.id == "kcal") {
                        DcaNutritionPdpBottomSheet.show(
                            fragmentManager = childFragmentManager,
                            data = DcaNutritionPdpBottomSheet.Data(
                                measurables = tag.nutrition?.measurables,
                                unMeasurables = tag.nutrition?.unMeasurables,
                                additionalMeasurables = tag.nutrition?.additionalMeasurables,
                                allergens = tag.nutrition?.allergens?.toMutableList()
                            )
                        )
                    }
                }
                "actionVideoTypeClick" -> onVideoClick(data as? String)
                "action_promotion_click" -> {
                    // The detail sheet opens even when the cast fails; it then gets a null id and
                    // hasDetail false.
                    val promotion = data as? DcaPromotionExposeList.Promotion
                    PromotionDetailFragment.show(
                        fragmentManager = childFragmentManager,
                        data = PromotionDetailFragment.Args(
                            promotion?.id,
                            promotion != null && promotion.hasDetail,
                            promotion?.categoryId
                        )
                    )
                }
                "action_order_histories_item_click" ->
                    (activity as HomeActivity).tabController?.s(Navigator.Tab.ORDERS.ordinal)
                "actionFavoriteRestaurantClick" -> {
                    // The view model is updated first, then the subclass reacts in
                    // onFavoriteRestaurantChanged.
                    viewModel.setFavoriteRestaurant(data as? Boolean)
                    onFavoriteRestaurantChanged()
                }
                "open_plp" -> scrollToCategory(data.toString().toSafeInt())
                "action_active_order_click" -> navigator?.openOrderDetail(data as? String)
                "action_catalog_item_favourite_click" -> {
                    // The product is stored before the login check, so toggleFavorite knows which
                    // product to change. A guest is sent to login and the stored product stays
                    // set.
                    viewModel.favoriteProduct = data as? DcaProductList.Product
                    if (Session.isLoggedIn()) {
                        viewModel.toggleFavorite()
                    } else {
                        navigator?.openLogin(null)
                    }
                }
                "action_calories_badge_click" -> {
                    val product = data as? DcaProductList.Product
                    DcaNutritionPdpBottomSheet.show(
                        fragmentManager = childFragmentManager,
                        data = DcaNutritionPdpBottomSheet.Data(
                            measurables = product?.nutrition?.measurables,
                            unMeasurables = product?.nutrition?.unMeasurables,
                            additionalMeasurables = product?.nutrition?.additionalMeasurables,
                            allergens = product?.nutrition?.allergens?.toMutableList()
                        )
                    )
                }
                "action_go_to_cart" ->
                    (activity as? HomeActivity)?.tabController?.s(Navigator.Tab.CART.ordinal)
                "action_catalog_offer_click" -> {
                    val offer = data as? DcaCatalogContainer.Item.Offer
                    // Only a real offer opens the sheet, under the tag "offer_detail".
                    if (offer != null) {
                        DcaPromotionBottomSheet.show(
                            fragmentManager = childFragmentManager,
                            data = DcaPromotionBottomSheet.Data(
                                offer.title,
                                offer.description,
                                offer.title,
                                offer.imageUrl,
                                offer.code,
                                offer.termsAndConditions,
                                offer.validity,
                                offer.actionText
                            ),
                            tag = "offer_detail"
                        )
                    }
                }
                "action_catalog_grid_icon_click" -> onCatalogLayoutIconClick(data)
                "actionBranchInfoClick" -> navigator?.openBranchInfo()
                "action_catalog_item_click" -> {
                    // Uses productDetailLauncher, so adding from the detail screen is finished by
                    // that launcher's result handler.
                    val product = data as? DcaProductList.Product
                    navigator?.openProductDetail(
                        product?.sku,
                        onLaunch = { intent -> productDetailLauncher.launch(intent) }
                    )
                }
                "open_in_webview" -> navigator?.openWebView(data as? String, null)
                "action_catalog_item_add_click" -> onAddProductClick(data as? DcaProductList.Product)
                "action_catalog_item_increase_click" -> {
                    val cartSkus = viewModel.cartSkus
                    val product = data as? DcaProductList.Product
                    if (product?.quantity.orZero() > 2 && product != null &&
                        product.isConfigurable == true && cartSkus.contains(product.sku)
                    ) {
                        // Configurable products already in the cart are changed from the cart screen.
                        product.quantity = product.quantity?.minus(1)
                        viewModel.updateProduct(product)
                        (activity as HomeActivity).tabController?.s(Navigator.Tab.CART.ordinal)
                    } else {
                        // Otherwise the basket count rises before the request is sent. The
                        // direction is recorded in isQuantityIncreased, and the change goes
                        // through updateCartItem with the product's options.
                        viewModel.cartItemCount = viewModel.cartItemCount?.plus(1)
                        updateBasketIndicator()
                        viewModel.isQuantityIncreased = true
                        updateCartItem(product)
                    }
                }
                "actionRatingsClick" ->
                    (activity as? HomeActivity)?.tabController?.p(ReviewsFragment.newInstance(true))
                "action_pbs_badge_click" -> {
                    DcaNoticeBottomSheet.show(
                        fragmentManager = childFragmentManager,
                        data = DcaNoticeBottomSheet.Data(
                            getString(UiR.string.pbs_badge_title),
                            getString(UiR.string.pbs_badge_message)
                        )
                    )
                }
                "action_catalog_item_decrease_click" -> {
                    // Configurable products with quantity 1 or more either go to the cart tab, if
                    // their sku is in the cart, or are updated here. Other products are removed at
                    // quantity 0 or updated with empty options if they are not configurable.
                    val product = data as? DcaProductList.Product
                    val cartSkus = viewModel.cartSkus
                    if (product?.quantity.orZero() >= 1 && product != null && product.isConfigurable == true) {
                        if (cartSkus.contains(product.sku)) {
                            product.quantity = product.quantity?.plus(1)
                            viewModel.updateProduct(product)
                            (activity as HomeActivity).tabController?.s(Navigator.Tab.CART.ordinal)
                        } else {
                            viewModel.cartItemCount = viewModel.cartItemCount?.minus(1)
                            updateBasketIndicator()
                            viewModel.isQuantityIncreased = false
                            updateCartItem(product)
                        }
                    } else {
                        viewModel.selectedProduct = product
                        viewModel.isQuantityIncreased = false
                        // For example, a simple product whose quantity is already 0 is removed
                        // using the cart item id found by its sku. At quantity 2 it instead lowers
                        // the basket count and sends a request for 2 with no options.
                        if (product != null && product.quantity == 0) {
                            viewModel.removeFromCart(viewModel.cartItemIds[product.sku].toString(), product.sku)
                        } else if (product != null && product.isConfigurable == false) {
                            viewModel.cartItemCount = viewModel.cartItemCount?.minus(1)
                            updateBasketIndicator()
                            viewModel.updateCartItem(CartUpdateRequest(product.quantity, emptyList(), product))
                        }
                    }
                }
                "action_slider_expandable" -> setActiveOrderExpanded((data as? Boolean) == true)
                else -> Unit
            }
        }
        // Refreshes the schedule only when the picked date differs from the stored one, so picking
        // the same date again does not fetch anything.
        val onDateSelected: (Date?) -> Unit = { date ->
            if (viewModel.selectedScheduleDate != date) {
                viewModel.selectedScheduleDate = date
                viewModel.refreshSchedule()
            }
        }
        // A null AttributeSet makes these read only the style that the theme's attribute points
        // to. Both arrays are recycled once every value has been read.
        val productStyle = requireContext().theme.obtainStyledAttributes(
            null, UiR.styleable.DcaProductCard, UiR.attr.dcaProductCardStyle, 0
        )
        val headerStyle = requireContext().theme.obtainStyledAttributes(
            null, UiR.styleable.DcaCategoryHeader, UiR.attr.dcaCategoryHeaderStyle, 0
        )
        // The button is STROKED only when the theme string equals STROKED's value; a missing or
        // different value gives PRIMARY.
        val buttonTypeValue = productStyle.getString(UiR.styleable.DcaProductCard_dcaButtonType)
        var buttonType = DcaButton.Type.STROKED
        if (buttonTypeValue != buttonType.value) {
            buttonType = DcaButton.Type.PRIMARY
        }
        // Button background, price and selected header background fall back to the context's
        // primary color when the theme does not set them.
        val buttonBackgroundColor = productStyle.getColor(
            UiR.styleable.DcaProductCard_dcaButtonBackgroundColor, requireContext().getPrimaryColor()
        )
        val buttonTextColor = productStyle.getColor(UiR.styleable.DcaProductCard_dcaButtonTextColor, -1)
        val priceColor = productStyle.getColor(
            UiR.styleable.DcaProductCard_dcaPriceColor, requireContext().getPrimaryColor()
        )
        val titleColor = productStyle.getColor(UiR.styleable.DcaProductCard_dcaTitleColor, -16777216)
        val descriptionColor = productStyle.getColor(UiR.styleable.DcaProductCard_dcaDescriptionColor, -16777216)
        val caloriesColor = productStyle.getColor(UiR.styleable.DcaProductCard_dcaCaloriesColor, -16777216)
        val showHeaderIcon = headerStyle.getBoolean(UiR.styleable.DcaCategoryHeader_dcaShowIcon, true)
        val showCalories = productStyle.getBoolean(UiR.styleable.DcaProductCard_dcaShowCalories, true)
        val selectedTextColor = headerStyle.getColor(UiR.styleable.DcaCategoryHeader_dcaSelectedTextColor, -1)
        val selectedBackgroundColor = headerStyle.getColor(
            UiR.styleable.DcaCategoryHeader_dcaSelectedBackgroundColor, requireContext().getPrimaryColor()
        )
        val headerTextColor = headerStyle.getColor(UiR.styleable.DcaCategoryHeader_dcaTextColor, -16777216)
        val headerIconTint = headerStyle.getColor(UiR.styleable.DcaCategoryHeader_dcaIconTint, -16777216)
        // The scale type is stored as an int and read with FIT_XY's ordinal as the default;
        // bannerSliderDelegate receives it as an int.
        val imageScaleType = headerStyle.getInt(
            UiR.styleable.DcaCategoryHeader_dcaImageScaleType, DcaImageView.ScaleType.FIT_XY.ordinal
        )
        productStyle.recycle()
        headerStyle.recycle()
        // Captured by the scroll listener below as the running sum of vertical scroll deltas.
        var scrolledDistance = 0
        // The two product delegates each get their own impression tracker, built from session
        // values at this moment.
        homeAdapter = e_2(
            bannerSliderDelegate(onAction, imageScaleType),
            shimmerDelegate(),
            restaurantDetailDelegate(onAction),
            dividerDelegate(),
            promotionsDelegate(onAction),
            orderHistoryDelegate(onAction),
            tagsDelegate(onAction),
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
            videoDelegate(onAction),
            emptyStateDelegate()
        )
        val recyclerView = binding.recyclerView
        // Two spans, so a product item can take half a row.
        val layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        // Product items take one column of the grid, all other sections the full width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The bounds check keeps get from failing. For example, asking about position 5 while
            // f() holds 3 items returns the full width of 2.
            override fun getSpanSize(position: Int): Int {
                val items = homeAdapter.f()
                if (position < items?.size.orZero()) {
                    val sections = homeAdapter.f()
                    if (sections?.get(position) is DcaHomeSectionContainer.Item.Product) {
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
                // The active order collapses only as the list leaves the top. For example, from 0
                // a dy of 30 makes the total 30 and collapses it; later scrolls do nothing until
                // the total is exactly 0 again.
                val wasAtTop = scrolledDistance == 0
                scrolledDistance += dy
                if (wasAtTop && scrolledDistance > 0) {
                    setActiveOrderExpanded(false)
                }
            }
        })
        recyclerView.adapter = homeAdapter
    }

    /**
     * expanded shows the full active-order view and hides the compact card, or the other way
     * round. The ActiveOrders section item is updated to match and the list is rebuilt.
     */
    private fun setActiveOrderExpanded(expanded: Boolean) {
        binding.activeOrder.setVisible(expanded)
        binding.cardViewActiveOrder.setVisible(!expanded)
        viewModel.homeSections
            .filterIsInstance<DcaHomeSectionContainer.Item.ActiveOrders>()
            .firstOrNull()
            ?.setExpanded(expanded)
        refreshHomeAdapter()
    }

    /**
     * The payload must be the layout type string. It is stored on the view model and the home is
     * reloaded with the shimmer shown.
     */
    private fun onCatalogLayoutIconClick(layoutType: Any?) {
        viewModel.catalogLayoutType = layoutType as String
        viewModel.refreshHome(showShimmer = true)
    }

    private fun setupHorizontalCatalogClick() {
        // Tapping a horizontal catalog entry scrolls the main list to that category's section.
        binding.horizontalCatalog.setOnListItemClickListener { _, item ->
            scrollToCategory(item?.id.toString().toSafeInt())
        }
    }

    /**
     * Null or empty URLs are ignored. isExternalVideoUrl decides between the external video route
     * and the in-app player.
     */
    private fun onVideoClick(url: String?) {
        if (url != null && url.length != 0) {
            if (url.isExternalVideoUrl()) {
                navigator?.openExternalVideo(url)
            } else {
                navigator?.openVideoPlayer(url)
            }
        }
    }

    /**
     * Shows the minimum and maximum preparation times as whole minutes, each with its own title,
     * value and description.
     */
    private fun showMadeToOrderSheet(tag: DcaTagList.Tag?) {
        DcaMadeToOrderBottomSheet.show(
            fragmentManager = childFragmentManager,
            data = DcaMadeToOrderBottomSheet.Data(
                R.drawable.ic_made_to_order,
                getString(R.string.made_to_order_min_title),
                "${tag?.minPreparationTime?.toInt()} ${getString(UiR.string.minutes_short)}",
                R.drawable.ic_made_to_order,
                getString(R.string.made_to_order_max_title),
                "${tag?.maxPreparationTime?.toInt()} ${getString(UiR.string.minutes_short)}",
                getString(R.string.made_to_order_min_description, tag?.minPreparationTime?.toInt()),
                getString(R.string.made_to_order_max_description, tag?.maxPreparationTime?.toInt())
            )
        )
    }

    /**
     * Builds "currency fee" in two colors with the amount in bold. It returns empty text when the
     * fragment has no context.
     */
    private fun formatDeliveryFee(deliveryFee: String?): CharSequence {
        val fee = "${Session.provideCurrency()} $deliveryFee"
        val context = context ?: return ""
        // Masking with 0xffffff drops the alpha so the color fits a six-digit HTML value; for
        // example 0xFF336699 becomes "#336699".
        val labelColor = "#%06x".format(ContextCompat.getColor(context, R.color.delivery_fee_label) and 0xffffff)
        val valueColor = "#%06x".format(ContextCompat.getColor(context, R.color.delivery_fee_value) and 0xffffff)
        val label = getText(R.string.delivery_fee)
        return Html.fromHtml(
            "<font color=$labelColor>$label</font> <font color=$valueColor><b>$fee<b></font>"
        )
    }

    /**
     * getSectionPosition returns -1 when no section matches, and then the list does not move.
     */
    private fun scrollToCategory(viewPosition: Int?) {
        val position = viewModel.getSectionPosition(viewPosition)
        if (position != -1) {
            binding.recyclerView.smoothScrollToTop(position)
        }
    }

    /**
     * A null or unrecognised delivery type gets the door delivery icon.
     */
    private fun getDeliveryTypeIcon(deliveryType: String?): Int = when (deliveryType) {
        DeliveryType.DOOR_DELIVERY.value -> R.drawable.ic_door_delivery
        DeliveryType.DRIVE_THRU.value -> R.drawable.ic_drive_thru
        DeliveryType.SELF_PICKUP.value -> R.drawable.ic_self_pickup
        else -> R.drawable.ic_door_delivery
    }

    /**
     * Builds the basket data once and applies it to the floating indicator, to the Basket section
     * item if there is one, and to the activity if it implements CartUpdateListener. A null item
     * count is shown as 0; the section update does not rebuild the adapter by itself.
     */
    private fun updateBasketIndicator() {
        val basket = DcaBasketIndicator.Data(
            viewModel.cartItemCount.orZero(),
            viewModel.cartTotal,
            Session.provideCurrency(),
            viewModel.minimumOrderAmount
        )
        binding.basketIndicator.setup(basket)
        updateBasketVisibility()
        viewModel.homeSections
            .filterIsInstance<DcaHomeSectionContainer.Item.Basket>()
            .firstOrNull()
            ?.updateBasket(basket)
        (activity as? CartUpdateListener)?.onCartUpdated()
    }

    /**
     * Configurable products resend their stored options, keeping only the first space-separated
     * word of each value, so "Large 2" is sent as "Large". Other products send null options.
     */
    private fun updateCartItem(product: DcaProductList.Product?) {
        val options = if (product != null && product.isConfigurable == true) {
            viewModel.cartItemOptions[product.sku]?.map { option ->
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
        viewModel.selectedProduct = product
        viewModel.updateCartItem(CartUpdateRequest(product?.quantity, options, product))
    }

    /**
     * Delivery type, date, category and session ids are captured when the tracker is created;
     * later changes reach trackers only when setupRecyclerView runs again.
     */
    private fun createImpressionTracker(): ProductImpressionTracker {
        return ProductImpressionTracker(
            analytics = analytics,
            listName = "Home",
            screenName = "home",
            lifecycle = viewLifecycleOwner.lifecycle,
            storeViewId = Session.provideStoreViewId(),
            websiteId = Session.provideWebsiteId(),
            categoryId = viewModel.categoryId.toSafeInt(),
            deliveryType = Session.provideDeliveryInformation()?.deliveryType,
            deliveryDate = Session.provideDeliveryInformation()?.deliveryDate.toString(),
            adjustEvent = AdjustEvent(findAdjustToken(Session.provideAdjust()?.events, "product impressions"))
        )
    }

    /**
     * Binds the catalog items currently held by the view model to the horizontal catalog strip.
     */
    private fun setupHorizontalCatalog() {
        CatalogListBindings.setItems(binding.horizontalCatalog, viewModel.catalogItems)
    }

    /**
     * After a failed add, the pending product goes back to quantity 1 and loses its progress state
     * so its row can be used again.
     */
    private fun resetPendingProduct() {
        val product = viewModel.pendingProduct
        if (product != null) {
            product.quantity = 1
            product.isInProgress = false
            viewModel.updateProduct(product)
        }
    }

    /**
     * Null or non-positive intervals start no timer. A value is multiplied by 1000 before reaching
     * RefreshTimer, so 30 becomes 30000, and each tick calls refreshActiveOrders.
     */
    private fun startRefreshTimer(nextUpdate: Long?) {
        if (nextUpdate != null && nextUpdate > 0L) {
            val timer = RefreshTimer(nextUpdate * 1000, lifecycle)
            timer.start { refreshActiveOrders() }
            refreshTimer = timer
        }
    }

    /**
     * The extra sections are inserted into the incoming items before the list is rebuilt, using
     * the branch value current at that moment.
     */
    private fun observeHomeItems() {
        viewModel.homeItemsLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) { items ->
            addAdditionalItemsToSection(items, viewModel.branch.value)
            refreshHomeAdapter()
        }
    }

    private fun observeBasket() {
        viewModel.basketLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            updateBasketIndicator()
        }
    }

    /**
     * Sets up the active-order view, updates visibility, then schedules the next refresh from the
     * response's nextUpdate.
     */
    private fun observeActiveOrders() {
        viewModel.activeOrdersLiveData.observeResult(viewLifecycleOwner, this, showLoading = false) { activeOrders ->
            binding.activeOrder.setup(activeOrders.orders)
            updateActiveOrderVisibility()
            startRefreshTimer(activeOrders.nextUpdate)
        }
    }

    private fun observeAddToCartFailure() {
        viewModel.addToCartFailureLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) {
            resetPendingProduct()
        }
    }

    /**
     * View model errors go to the base fragment's showError.
     */
    private fun observeErrors() {
        viewModel.errorLiveData.observeResult(viewLifecycleOwner, this, showLoading = true) { error: DcaError ->
            super.showError(error)
        }
    }

    /**
     * Collected without flowWithLifecycle, so it runs until lifecycleScope is cancelled. Each
     * state is synced into the view model before the list is rebuilt.
     */
    private fun observeCartItemStateFlow() {
        lifecycleScope.launch {
            val homeViewModel = viewModel
            homeViewModel.cartItemStateFlow.filterNotNull().collectLatest { state ->
                homeViewModel.syncCartState(state)
                refreshHomeAdapter()
            }
        }
    }

    /**
     * Does nothing while refresh is paused. If delivery is invalid and selection is not being
     * skipped, the selection opens prefilled with the saved type and date; otherwise the row is
     * only relabeled.
     */
    open fun checkDeliveryInformation() {
        if (!isRefreshPaused) {
            if (!viewModel.hasValidDelivery(deliveryArguments) && !skipDeliverySelection) {
                val deliveryInformation = Session.provideDeliveryInformation()
                openDeliveryTypeSelection(deliveryInformation?.deliveryType, deliveryInformation?.deliveryDate)
            } else {
                updateDeliveryTypeRow()
            }
        }
    }

    /**
     * Order matters: the delivery row and view model are set up before the delivery check uses
     * them, and setupRecyclerView runs last, so homeAdapter exists only after this method returns.
     */
    override fun setupViews() {
        super.setupViews()
        setupDeliveryTypeRow()
        viewModel.initialize()
        binding.activeOrder.setOnItemClickListener { viewId, order ->
            if (viewId == UiR.id.btn_collapse) {
                setActiveOrderExpanded(false)
            } else {
                navigator?.openOrderDetail(order?.id)
            }
        }
        binding.cardViewActiveOrder.setOnClickListener { setActiveOrderExpanded(true) }
        // Loyalty points are fetched only for users signed in to loyalty.
        if (Session.isLoggedInToLoyalty()) {
            viewModel.fetchLoyaltyPoints()
        }
        setupHorizontalCatalogClick()
        checkDeliveryInformation()
        // A selected address is saved to the view model and shown in the delivery row right away.
        addressProvider.setOnAddressSelected { address ->
            viewModel.setDeliveryAddress(address)
            updateDeliveryTypeRow()
        }
        // Clearing the flag first means a later setupViews on the same instance skips
        // onInitialLaunch.
        if (isInitial == true) {
            isInitial = false
            viewModel.onInitialLaunch()
        }
        binding.basketIndicator.setOnActionTextClickListener {
            (activity as? HomeActivity)?.tabController?.s(Navigator.Tab.CART.ordinal)
        }
        setupRecyclerView()
    }

    /**
     * In single-branch mode, with non-empty sections and restaurant detail enabled in the SDK,
     * this inserts the restaurant detail after index and promotions, when there are any, after
     * that. For example, [Banner, Tags] with index 0 becomes [Banner, RestaurantDetail,
     * Promotions, Tags].
     */
    open fun addAdditionalItemsToSection(
        sections: List<DcaHomeSectionContainer.Item>?,
        branch: BranchItem?,
        index: Int = 0
    ) {
        val items = sections?.toMutableList()
        if (!viewModel.isMultiBranchMode) {
            if (!items.isNullOrEmpty() && DcaSdk.getInstance().showRestaurantDetail == true) {
                items.add(index + 1, DcaHomeSectionContainer.Item.RestaurantDetail(createRestaurantDetail()))
                val promotions = viewModel.promotions
                if (promotions != null) {
                    items.add(index + 2, DcaHomeSectionContainer.Item.Promotions(promotions))
                }
                val row = deliveryTypeRow
                if (row != null) {
                    val now = Calendar.getInstance().time
                    // Shows the closed label when the branch's opening days do not cover the
                    // current time.
                    row.setDcaTextClosedVisibility(!isOpenAt(now, branch?.days))
                }
            }
        }
        // The result replaces viewModel.homeSections, and null input clears it, so
        // refreshHomeAdapter then shows no sections.
        if (items != null) {
            viewModel.homeSections = items
        } else {
            viewModel.homeSections.clear()
        }
    }

    /**
     * observeChildData runs first so subclass observers are registered before the shared ones.
     */
    override fun setupObservers() {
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
        observeAddToCartFailure()
        observeLoyalty()
        observeActiveOrderState()
        observeDeliveryInformation()
        observeCartItemStateFlow()
        observeQuantityFlow()
        observePromotionsCache()
    }

    /**
     * Signed-in users reload the cart. Guests reload the home with catalog and promotions fetched.
     */
    protected fun loadHomeData() {
        setupHorizontalCatalog()
        if (Session.isLoggedIn()) {
            viewModel.refreshCart()
        } else {
            viewModel.refreshHome(fetchCatalog = true, fetchPromotions = true)
        }
    }

    /**
     * Tapping the row's action opens the delivery type selection with the saved type and date,
     * whatever state the delivery check is in.
     */
    protected fun setupDeliveryTypeRow() {
        deliveryTypeRow?.setOnActionClickListener {
            val deliveryType = Session.provideDeliveryInformation()?.deliveryType
            openDeliveryTypeSelection(deliveryType, Session.provideDeliveryInformation()?.deliveryDate)
        }
        updateDeliveryTypeRow()
    }

    /**
     * The positive button's click reaches onBottomSheetButtonClick, which reorders
     * viewModel.reorderOrderId.
     */
    fun showReorderApproval() {
        DcaApproveBottomSheet.show(
            fragmentManager = childFragmentManager,
            data = DcaApproveBottomSheet.Data(
                getString(R.string.reorder_title),
                getString(R.string.reorder_message),
                getString(R.string.yes),
                getString(R.string.cancel),
                R.drawable.ic_reorder,
                true
            )
        )
    }

    /**
     * Runs the listener's default handling first, then scrolls to the chosen category.
     */
    override fun onCategoryClick(categoryId: Int?) {
        super<PromotionDetailFragment.Listener>.onCategoryClick(categoryId)
        scrollToCategory(categoryId)
    }

    /**
     * Shows the delivery type label and the selected address label; with no context the label is
     * null.
     */
    protected fun updateDeliveryTypeRow() {
        deliveryTypeRow?.setup(DcaDeliveryTypeRow.Data(context?.getDeliveryTypeLabel(), selectedAddressLabel))
    }

    /**
     * Skipped while refresh is paused; otherwise the timer and callers trigger a new active-order
     * fetch.
     */
    fun refreshActiveOrders() {
        if (!isRefreshPaused) {
            viewModel.fetchActiveOrders()
        }
    }

    /**
     * Hands the full section list over and calls notifyDataSetChanged, which rebinds every row;
     * most observers in this class end here.
     */
    protected fun refreshHomeAdapter() {
        homeAdapter.g(viewModel.homeSections)
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the restaurant card from the current branch value. A null or zero fee shows the free
     * delivery text, the rating is shown only for a non-zero average score, and a missing review
     * total shows 0 reviews. Distance needs fine location permission and a distance the view model
     * accepts.
     */
    protected fun createRestaurantDetail(): DcaRestaurantDeliveryDetail.Data {
        val branch = viewModel.branch.value
        val name = viewModel.branchName ?: getString(R.string.restaurant)
        val address = viewModel.branchAddress
        val logo = ContextCompat.getDrawable(requireContext(), R.drawable.ic_restaurant)
        val isOpen = viewModel.isBranchOpen
        val deliveryTimes = branch?.deliveryTimes
        val deliveryTimeLabel = getString(R.string.delivery_time)
        val deliveryFee: CharSequence = if (branch?.selectedDeliveryZone?.deliveryFee.isNullOrZero()) {
            getString(R.string.free_delivery)
        } else {
            formatDeliveryFee(branch?.selectedDeliveryZone?.deliveryFee?.toString())
        }
        val deliveryTypeIcon = getDeliveryTypeIcon(Session.provideDeliveryInformation()?.deliveryType)
        val minOrderAmount = branch?.selectedDeliveryZone?.minOrderAmount
        val currency = Session.provideCurrency()
        val rating = if (!branch?.reviewStatus?.avgScore.isNullOrZero()) {
            getString(R.string.rating_format, branch?.reviewStatus?.avgScore)
        } else {
            null
        }
        val reviews = "${branch?.reviewStatus?.totalReview ?: 0} ${getString(R.string.reviews)}"
        val ratingsLabel = getString(R.string.ratings)
        val hasReviews = branch?.reviewStatus?.totalReview.orZero() > 0
        val showDistance = hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") &&
            viewModel.isDistanceValid(branch?.distance)
        val distance = branch?.distance
        return DcaRestaurantDeliveryDetail.Data(
            name, address, logo, isOpen, deliveryTimes, deliveryTimeLabel, deliveryFee, deliveryTypeIcon,
            minOrderAmount, currency, rating, reviews, ratingsLabel, hasReviews, showDistance, distance
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentBaseSingleHomeBinding = FragmentBaseSingleHomeBinding.inflate(inflater, container, attachToRoot)

    /**
     * Missing extras read as false; a missing activity or intent leaves null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInitial = activity?.intent?.getBooleanExtra("is-initial", false)
        isLoggedInOnLaunch = activity?.intent?.getBooleanExtra("is-logged-in", false)
    }

    /**
     * The timer is stopped before the view goes away so it cannot call refreshActiveOrders after
     * the view is gone.
     */
    override fun onDestroyView() {
        refreshTimer?.destroyTimer()
        super.onDestroyView()
    }

    /**
     * When the fragment is shown again it resets the toolbar, refreshes the cart for signed-in
     * users, rebinds the row and catalog, and consumes any pending category scroll. It clears
     * skipDeliverySelection before checking delivery, so the selection can now open.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (activity as? ToolbarHost)?.setupToolbar(toolbarTitle, toolbarSubtitle)
            (activity as? ToolbarHost)?.setNavigationType(navigationType)
            if (Session.isLoggedIn()) {
                viewModel.refreshCart()
            }
            setupDeliveryTypeRow()
            setupHorizontalCatalog()
            scrollToPendingCategory()
            skipDeliverySelection = false
            checkDeliveryInformation()
        }
    }

    /**
     * Returns true for the three handled items; anything else returns false so other handlers can
     * take it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cart ->
                (activity as? HomeActivity)?.tabController?.s(Navigator.Tab.CART.ordinal)
            R.id.action_search -> {
                analytics.logEvent(ClickEvent("go_to_search"))
                navigator?.openSearch { intent -> searchLauncher.launch(intent) }
            }
            R.id.action_loyalty ->
                (activity as? HomeActivity)?.tabController?.s(Navigator.Tab.LOYALTY_HOME.ordinal)
            else -> return false
        }
        return true
    }

    /**
     * Delivery information may have changed on another screen, so it is reloaded and the row
     * relabeled on every resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshDeliveryInformation()
        updateDeliveryTypeRow()
    }

    /**
     * Only POSITIVE acts, reordering the order id stored when the reorder was requested.
     */
    override fun onBottomSheetButtonClick(tag: CharSequence?, button: DcaBaseBottomSheetFragment.Button) {
        when (button) {
            DcaBaseBottomSheetFragment.Button.POSITIVE -> viewModel.reorder(viewModel.reorderOrderId)
            else -> Unit
        }
    }

    /**
     * The activity's pending position is cleared after use, so it causes only one scroll.
     */
    fun scrollToPendingCategory() {
        val homeActivity = activity as? HomeActivity
        if (homeActivity != null) {
            val position = homeActivity.pendingCategoryPosition
            if (position != null) {
                scrollToCategory(position.toInt())
                homeActivity.pendingCategoryPosition = null
            }
        }
    }

    /**
     * Only the rates and comment text are sent; the title and sheet data are not used.
     */
    override fun onReviewSubmit(
        title: CharSequence?,
        comment: CharSequence?,
        rates: List<DcaRateBarList.Item>?,
        data: DcaReviewSubmitBottomSheet.Data?
    ) {
        viewModel.submitReview(rates, comment.toString())
    }

    override fun onPromotionAction(action: PromotionDetailFragment.Companion.Action?, source: String?) {
        handlePromotionAction(action)
    }

    /**
     * Only the "location_pic_dialog" tag opens the picker, with a weak context reference and the
     * session's default location.
     */
    override fun onDialogAction(tag: CharSequence?) {
        if (tag == "location_pic_dialog") {
            navigator?.openLocationPicker(
                mapConfig = LocationMapConfig.create(WeakReference(context), Session.provideDefaultLocation())
            )
        }
    }

    /**
     * Lets the subclass register its own observers; called first in setupObservers.
     */
    abstract fun observeChildData()

    /**
     * Receives the data Intent from a successful search result.
     */
    abstract fun onSearchResult(data: Intent?)

    /**
     * Called when the product screen returns result code 1000.
     */
    abstract fun onProductNotAvailable()

    /**
     * Handles the add button on a product row.
     */
    abstract fun onAddProductClick(product: DcaProductList.Product?)

    /**
     * Called after the favourite restaurant flag has been saved to the view model.
     */
    abstract fun onFavoriteRestaurantChanged()

    /**
     * Subclass observer for catalog data, registered from setupObservers.
     */
    abstract fun observeCatalogData()

    /**
     * Subclass observer for home sections, registered from setupObservers.
     */
    abstract fun observeHomeSections()

    companion object
}
