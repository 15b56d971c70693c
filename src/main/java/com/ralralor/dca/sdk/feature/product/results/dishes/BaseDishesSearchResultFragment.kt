/*
 * Shows dish search results held in a shared ProductSearchResultsViewModel and turns list taps
 * into cart, favourite and delivery actions. onViewReady attaches LiveData observers and two
 * lifecycle-bound flow collectors. Each Success result does one of three things: it rebuilds the
 * list via setupProductList, refreshes the basket bar, or calls viewModel.results() to fetch
 * again, so rows are redrawn from view-model state rather than edited one by one. Stepper taps go
 * out through viewModel.setQuantityFlow and come back through observeQuantityFlow, which sends
 * updateCartItem. Customizable products open a detail screen whose answer is handled by
 * resultLauncher.
 */
package com.ralralor.dca.sdk.feature.product.results.dishes

import analytics2.AdjustAnalyticsEvent as AdjustEvent
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.delivery.UpdateItemEntity
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import app.R
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.feature.product.pdp.DcaNutritionPdpBottomSheet
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.product.ProductItemOption
import app.R as UiPackR
import com.ralralor.dca.uipack.components.bottomsheet.ItemSelectionListener
import com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.notice.DcaNoticeBottomSheet
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import databinding.SearchResultsBinding
import app.checkout5.DeliveryType
import analytics.ecommerce2.AddToCartEvent
import app.commerce.getTokenForEvent
import app.commerce.isPreOrderAvailable
import app.commerce.productAnalytics as toAdjustParams
import app.commerce.cartItemToAnalytics as toAnalyticsProduct
import app.commerce.unavailableItemsMessage as toAvailabilityMessage
import extensions.toLongOrZero
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import app.extensions.intOrZero
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import search.SearchType
import tracking.ProductListTracker
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.makeSnackbarFromText
import ui.orDefault
import app.ui.ext.setVisibleOrGone
import app.ui.ext.showSuccess
import app.ui.ext.setVisibleOrGone as setVisibleWhen
import app.ui.ext2.showToast
import app.productsearch.ProductSearchResultsViewModel

/**
 * Base screen for dish search results. Subclasses decide what a submitted single-select item does,
 * and delivery changes arrive through OrderRequestBuilder.onPick.
 */
abstract class BaseDishesSearchResultFragment : DcaBaseFragment<SearchResultsBinding>(),
    ItemSelectionListener<DcaSingleSelectSubmit.ItemEntity>,
    LocationPickerDialogFragment.OrderRequestBuilder {
    /**
     * Compared with SearchType.PRODUCT_SEARCH.value in setupProductList. Any other value, null
     * included, makes the list tracker use "Filter Results" instead of "Search Results".
     */
    var searchType: String? = null
    var selectedBranchId: String? = null

    /**
     * Koin's activityViewModel scopes this to the host activity. State such as selectedSku,
     * cartItemIds and productList is therefore shared with other fragments of that activity and
     * outlives this fragment's view.
     */
    val viewModel: ProductSearchResultsViewModel by activityViewModel()

    /**
     * Returned as screenName.
     */
    private val dishesScreen = "product_list_by_search"

    companion object {}

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): SearchResultsBinding = SearchResultsBinding.inflate(inflater, container, attachToRoot)

    /**
     * The text is dropped and only the entity is forwarded; it may be null, so the subclass hook
     * must accept null.
     */
    fun onSingleSelectSubmitted(text: CharSequence?, entity: DcaSingleSelectSubmit.ItemEntity?) {
        onSingleSelectItemSubmitted(entity)
    }

    abstract fun onSingleSelectItemSubmitted(entity: DcaSingleSelectSubmit.ItemEntity?)

    /**
     * Dismissing the selection sheet leaves the results and the view model untouched.
     */
    override fun onCancelled(text: CharSequence?) = Unit

    /**
     * Opened in childFragmentManager, so the dialog belongs to this fragment. A null deliveryType
     * or date is passed through unchanged.
     */
    fun showLocationPicker(deliveryType: String?, date: Date?) {
        LocationPickerDialogFragment.show(
            fragmentManager = childFragmentManager,
            entity = LocationPickerDialogFragment.Entity(deliveryType, date)
        )
    }

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * fragment reaches STARTED. On RESULT_OK it reads the product extras; result code 1003 instead
     * re-runs viewModel.results(), and any other code does nothing.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data
            val productSku = data?.getStringExtra("product_sku")
            val productName = data?.getStringExtra("product_name")
            val branchId = data?.getStringExtra("branch-id")
            // Defaults of 1 and 0.0 apply only when the Intent exists but lacks the key; if data
            // is null, quantity and price are null.
            val quantity = data?.getIntExtra("product_quantity", 1)
            val price = data?.getDoubleExtra("product_price", 0.0)
            // Options come from the view model, not from the returned Intent.
            val options = viewModel.getProductOptions()
            val note = data?.getStringExtra("product-note")
            val isInCart = data?.getBooleanExtra("product_customizable_is_in_cart", false)
            // A missing flag or missing Intent counts as not favourite.
            viewModel.setFavoriteFlag(data?.getBooleanExtra("product_is_favorite", false) ?: false)
            // Only an explicit false adds the product. If data is null, isInCart is null and the
            // else branch runs, showing the already-in-cart snackbar.
            if (isInCart == false) {
                // A missing "branch-id" extra falls back to the view model's current branch.
                viewModel.addProduct(
                    productName,
                    productSku,
                    quantity,
                    options,
                    price,
                    branchId ?: viewModel.branchId,
                    note
                )
            } else {
                // Re-syncs row quantities with the cart and redraws the list, so steppers match
                // what is actually in the cart.
                resetCartState()
                binding.root.makeSnackbarFromText(
                    getString(R.string.product_already_in_cart)
                ).showSuccess()
            }
        } else if (it.resultCode == 1003) viewModel.results()
    }

    override fun setupViews() {
        super.setupViews()
        // Sets result code 1001 with an empty Intent on the host activity, then closes the screen.
        // If activityReference yields null, no result is set, but closeScreen still runs.
        binding.basketIndicator.onActionTextClickListener = {
            navigationHandler()?.let { handler ->
                handler.activityReference.get()?.setResult(1001, Intent())
                handler.closeScreen()
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Every observer uses viewLifecycleOwner, so each is removed when the view is destroyed
        // and attached again on the next onViewReady.
        observeBranches()
        observeAddFavorite()
        observeRemoveFavorite()
        observeFavorites()
        observeLoading()
        observeAddToCart()
        observeCartUpdates()
        observeCartErrors()
        observeCartItemStateFlow()
        observeQuantityFlow()
        observeSearchResult()
    }

    /**
     * The results reach the list as the search screen's do: a signed-in user's favourites are
     * marked first (observeFavorites then builds the list); a guest's list is built at once.
     */
    private fun observeSearchResult() {
        // The progress bar is visible only while this result is Fetching; Success and Fail both
        // hide it.
        viewModel.searchResult.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.setVisibleWhen(holder is DcaResult.Fetching)
            when (holder) {
                is DcaResult.Success -> if (Session.isLoggedIn()) {
                    viewModel.getFavoriteProducts()
                } else {
                    viewModel.markFavoriteProducts(null)
                    setupProductList()
                }
                is DcaResult.Fail -> showError(holder.e)
                else -> Unit
            }
        }
    }

    /**
     * Finds the row whose sku matches productId among the list's current items, sets its loading
     * flag and asks the list to redraw that row.
     */
    private fun updateItemLoadingState(isLoading: Boolean, productId: String?) =
        with(viewModel.findProductBySku(binding.productList.dcaItems, productId)) {
            this?.setLoading(isLoading)
            binding.productList.updateItem(this)
        }

    /**
     * Used whenever the local list must be redrawn without a new fetch.
     */
    private fun resetCartState() {
        viewModel.syncQuantityWithAddedProducts()
        setupProductList()
    }

    private fun onFavoriteClicked(productItem: DcaProductList.ProductItem?) {
        // Guests are sent to login with a null argument, and nothing is toggled.
        if (Session.isLoggedIn()) {
            viewModel.toggleFavorite(productItem)
        } else {
            navigationHandler()?.openLogin(null)
        }
    }

    /**
     * Example: count 3 shows the bar and fills it with basketData; count 0 hides it. A hidden bar
     * is not set up, so it keeps its previous contents until the next non-empty refresh.
     */
    private fun refreshBasket() {
        val basketData = viewModel.getBasketIndicator()
        val basketIndicator = binding.basketIndicator
        val hasItems = basketData.count > 0
        basketIndicator.setVisibleOrGone(hasItems)
        if (hasItems) {
            basketIndicator.setup(basketData)
        }
    }

    private fun observeCartErrors() {
        // Any DcaResult subtype other than Fetching, Fail and Success throws
        // IllegalArgumentException, as in the other LiveData observers here.
        viewModel.updateCartItemResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> {
                    // Availability errors get a message built from ProductAvailabiltyError and are
                    // passed to the base class showError. Other failures go through showError.
                    val error = holder.e
                    if (error is DcaError.ApiDataHolderError<*> && error.data is ProductAvailabiltyError) {
                        error.message = error.data.toAvailabilityMessage(context)
                        super.showError(error)
                    } else {
                        showError(error)
                    }
                    // This check runs after showError, so a quantity error shows the error, then a
                    // toast with its message (or the orDefault value), and then the rows are reset
                    // to the cart's quantities.
                    if (error is DcaError.ProductQuantityError) {
                        requireContext().showToast(error.message.orDefault())
                        resetCartState()
                    }
                }
                is DcaResult.Success -> {
                    // A null quantityIncreased counts as a decrease.
                    val message = if (viewModel.quantityIncreased == true) {
                        R.string.product_quantity_increased
                    } else {
                        R.string.product_quantity_decreased
                    }
                    binding.root.makeSnackbarFromResource(message).showSuccess()
                    // Only the basket bar is refreshed here; the rows are not rebuilt.
                    refreshBasket()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeLoading() {
        val progressBar = binding.progressBar
        // Signed-in users get a fresh search. Guests get the local cart replaced by the returned
        // cart, and the list is redrawn without a fetch.
        viewModel.checkoutLoading.observe(viewLifecycleOwner) { holder ->
            progressBar.setVisibleWhen(holder is DcaResult.Fetching)
            when (holder) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> showError(holder.e)
                is DcaResult.Success -> {
                    if (Session.isLoggedIn()) {
                        viewModel.results()
                    } else {
                        viewModel.updateLocalCart(holder.data?.cart)
                        resetCartState()
                    }
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * The snackbar appears only when the server reports result true, but the search is re-run
     * after every Success.
     */
    private fun observeRemoveFavorite() = viewModel.removeFavoriteResult.observe(viewLifecycleOwner) { holder ->
        when (holder) {
            is DcaResult.Fetching -> showLoading()
            is DcaResult.Fail -> {
                hideLoading()
                showError(holder.e)
            }
            is DcaResult.Success -> {
                hideLoading()
                if (holder.data?.result == true) {
                    binding.root.makeSnackbarFromResource(R.string.product_removed_from_favorites).showSuccess()
                }
                viewModel.results()
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }

    /**
     * Mirrors observeRemoveFavorite: the snackbar shows only for result true, and results() is
     * called on every Success.
     */
    private fun observeAddFavorite() {
        viewModel.addFavoriteResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> showLoading()
                is DcaResult.Fail -> {
                    hideLoading()
                    showError(holder.e)
                }
                is DcaResult.Success -> {
                    hideLoading()
                    if (holder.data?.result == true) {
                        binding.root.makeSnackbarFromResource(R.string.product_added_to_favorites).showSuccess()
                    }
                    viewModel.results()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * distinctUntilChangedBy keys on qty through toLongOrZero, so an emission whose quantity
     * equals the previous one is dropped (qty 2 then 2 passes once). flowWithLifecycle pauses
     * collection below STARTED, and collectLatest cancels an unfinished block when a newer state
     * arrives.
     */
    private fun observeQuantityFlow() {
        lifecycleScope.launch {
            viewModel.quantityFlow
                .distinctUntilChangedBy { it?.qty.toLongOrZero() }
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest { state ->
                    val productItem = state?.item as? DcaProductList.ProductItem
                    // A null state, or an item that is not a ProductItem, sends no update.
                    if (productItem != null) {
                        viewModel.updateCartItem(
                            productItem.title,
                            productItem.id,
                            productItem.branchId,
                            state?.qty,
                            state?.options
                        )
                    }
                }
        }
    }

    /**
     * On Success the first returned branch becomes the current one and the search runs. An empty
     * or null list keeps the current branch but still runs results().
     */
    private fun observeBranches() {
        viewModel.branches.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> showLoading()
                is DcaResult.Fail -> {
                    hideLoading()
                    showError(holder.e)
                }
                is DcaResult.Success -> {
                    hideLoading()
                    holder.data?.items?.firstOrNull()?.let { viewModel.setBranch(it) }
                    viewModel.results()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Handles removeProductFromCart, which the minus button calls when a row's quantity drops
     * below 1.
     */
    private fun observeCartUpdates() {
        viewModel.removeProductResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> showLoading()
                is DcaResult.Fail -> {
                    hideLoading()
                    showError(holder.e)
                }
                is DcaResult.Success -> {
                    hideLoading()
                    binding.root.makeSnackbarFromResource(R.string.cart_updated).showSuccess()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * A row shows its loading state only while its result is Fetching. The basket bar is refreshed
     * only when the state carries a non-null quantity.
     */
    private fun observeCartItemStateFlow() {
        lifecycleScope.launch {
            viewModel.cartItemState
                .distinctUntilChanged()
                .flowWithLifecycle(lifecycle)
                .collectLatest { state ->
                    updateItemLoadingState(state?.result is DcaResult.Fetching, state?.productId)
                    state?.quantity?.let { refreshBasket() }
                }
        }
    }

    /**
     * Reached after observeSearchResult asks a signed-in user's favourites. Success marks those
     * products and then builds the list; a failure leaves the list unbuilt.
     */
    private fun observeFavorites() {
        viewModel.favorites.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> showError(holder.e)
                is DcaResult.Success -> {
                    viewModel.markFavoriteProducts(holder.data)
                    setupProductList()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * The Fail and Success branches both decide between refetching and a local reset. Example: if
     * the tapped row's cartQuantity is 1 and currentProductQuantity is 2 for a signed-in user,
     * results() runs. Equal values, or any guest, take resetCartState.
     */
    private fun observeAddToCart() {
        viewModel.addProductResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Fail -> {
                    showError(holder.e)
                    val productItem = binding.productList.dcaItems.firstOrNull { it.id == viewModel.selectedSku }
                    if (productItem?.cartQuantity != viewModel.currentProductQuantity && Session.isLoggedIn()) {
                        viewModel.results()
                    } else {
                        resetCartState()
                    }
                }
                is DcaResult.Success -> {
                    val cart = holder.data
                    binding.root.makeSnackbarFromText(getString(R.string.product_added_to_cart)).showSuccess()
                    if (cart != null) {
                        val cartItem = viewModel.findCartItemBySku(cart)
                        if (cartItem != null) {
                            val analyticsTracker = tracker()
                            // The event always reports a quantity of 1 and uses the view model's
                            // list name, branch and search text.
                            analyticsTracker.track(
                                AddToCartEvent(
                                    cartItem.toAnalyticsProduct(viewModel.analyticsListName),
                                    1L,
                                    Session.provideStoreViewId(),
                                    Session.provideWebsiteId(),
                                    viewModel.branchId?.toIntOrNull(),
                                    Session.provideDeliveryInformation()?.deliveryType,
                                    viewModel.searchText
                                )
                            )
                            // The same parameter map fills both parameter slots of the Adjust
                            // event.
                            val adjustParams = cartItem.product.toAdjustParams()
                            analyticsTracker.track(
                                AdjustEvent(
                                    Session.provideAdjust()?.events.getTokenForEvent("add to cart"),
                                    adjustParams,
                                    adjustParams
                                )
                            )
                        }
                    }
                    // selectedProduct is cleared, but selectedSku is still read next to find the
                    // tapped row.
                    viewModel.selectedProduct = null
                    val productItem = binding.productList.dcaItems.firstOrNull { it.id == viewModel.selectedSku }
                    if (productItem?.cartQuantity != viewModel.currentProductQuantity && Session.isLoggedIn()) {
                        viewModel.results()
                    } else {
                        resetCartState()
                    }
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Nothing in this class calls it, so the list has no tap handling until it is called. The
     * tapped view id decides the action, and any unlisted id opens the product detail.
     */
    protected fun setupProductClickListener() = with(binding.productList) {
        setOnListItemClickListener { type: Int, entity: DcaProductList.ProductItem? ->
            when (type) {
                // Checked in order: a customizable product opens its detail screen, whose result
                // reaches resultLauncher. A product failing isPreOrderAvailable opens the location
                // picker with the session's delivery values. Anything else is added at once as one
                // unit with no options and no note.
                UiPackR.id.addButton -> {
                    if (entity != null && entity.isCustomizable == true) {
                        navigationHandler()?.openProductDetail(
                            productId = entity.id,
                            branchId = entity.branchId,
                            onResultIntent = { intent: Intent -> resultLauncher.launch(intent) }
                        )
                    } else if (entity != null && !entity.isPreOrderAvailable()) {
                        val information = Session.provideDeliveryInformation()
                        showLocationPicker(
                            information?.deliveryType,
                            information?.deliveryDate
                        )
                    } else {
                        // Stored before the request so the add-to-cart result can be matched to
                        // this product.
                        viewModel.selectedProduct = entity
                        viewModel.addProduct(
                            entity?.title,
                            entity?.id,
                            1,
                            listOf(),
                            entity?.price,
                            entity?.branchId,
                            null,
                            entity?.brandId
                        )
                    }
                }
                UiPackR.id.minusButton -> {
                    // A null quantity counts as 0. Below 1 the row is removed using its cart item
                    // id from cartItemIds; otherwise the new quantity goes through the quantity
                    // flow.
                    if (entity?.quantity.intOrZero() < 1) {
                        viewModel.removeProductFromCart(
                            entity?.id, viewModel.cartItemIds[entity?.id].toString()
                        )
                    } else {
                        updateCartItemOptions(entity)
                        // Here active is cleared after the update is emitted, while the plus
                        // button sets it before emitting.
                        viewModel.active = false
                    }
                }
                UiPackR.id.plusButton -> {
                    viewModel.active = true
                    updateCartItemOptions(entity)
                }
                UiPackR.id.favoriteButton -> {
                    onFavoriteClicked(entity)
                }
                else -> navigationHandler()?.openProductDetail(
                    productId = entity?.id,
                    branchId = entity?.branchId,
                    onResultIntent = { intent: Intent -> resultLauncher.launch(intent) }
                )
            }
        }
    }

    /**
     * Only customizable products carry options, rebuilt from cartItemOptions for that product id.
     * Each option keeps the last space-separated word of its value, e.g. "Extra cheese" gives
     * "cheese". A product with no stored options yields null.
     */
    private fun updateCartItemOptions(productItem: DcaProductList.ProductItem?) {
        val options = if (productItem?.isCustomizable == true) {
            viewModel.cartItemOptions[productItem.id]?.map { option ->
                ProductItemOption(
                    option.value?.split(" ")?.lastOrNull(), option.attrId,
                    option.attrVal, option.quantity, option.optionSku
                )
            }
        } else {
            null
        }
        // The emitted entity is picked up by observeQuantityFlow, which sends updateCartItem when
        // the quantity differs from the last one.
        viewModel.setQuantityFlow(UpdateItemEntity(productItem?.quantity, options, productItem))
    }

    // The sort sheet hands its chosen row back here.
    override fun onItemSelected(tag: CharSequence?, item: DcaSingleSelectSubmit.ItemEntity) = onSingleSelectSubmitted(tag, item)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, after super.onResume.
        onResumeRefresh()
    }

    /**
     * No-op by default.
     */
    open fun onResumeRefresh() {}

    fun setToolbarTitle(title: String) = setHostTitle(title)

    fun tracker() = tracker

    /**
     * Constant for every instance of this screen.
     */
    override val screenName get() = dishesScreen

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
        // The delivery time event is tracked only for a scheduled time with a date; the event gets
        // the date in epoch milliseconds.
        if (time?.id == "SCHEDULE_LATER" && date != null) {
            tracker().track(viewModel.createDeliveryTimeSelectionEvent(date.time))
        }
        // Loads the picked branch. A null branchId is passed through as is.
        viewModel.getBranchById(branchId)
        // The stored delivery information carries the date and the ids of the picked type and
        // time; the other picker values are not stored here.
        viewModel.setDeliveryInformation(
            DeliveryInformation(
                date,
                type?.id, time?.id
            )
        )

        // Shown without waiting for the branch request to finish.
        showDeliveryMessage()
    }

    /**
     * Reads the session's delivery information at call time. In-restaurant delivery gets the
     * dine-in message; any other type, or no information, gets the delivery message.
     */
    private fun showDeliveryMessage() {
        binding.root.makeSnackbarFromResource(
            Session.provideDeliveryInformation()?.let { information ->
                when (information.deliveryType == DeliveryType.IN_RESTAURANT.value) {
                    true -> R.string.dine_in_location_updated
                    false -> R.string.delivery_location_updated
                }
            } ?: R.string.delivery_location_updated)
            .showSuccess()
    }

    /**
     * Fixed title and message from the UI pack resources.
     */
    private fun showNoticeSheet() = DcaNoticeBottomSheet.showSheet(
        fragmentManager = childFragmentManager,
        noticeEntity = DcaNoticeBottomSheet.NoticeEntity(
            getString(UiPackR.string.notice_title),
            getString(UiPackR.string.notice_message)
        )
    )

    /**
     * Both times are cut to whole minutes with toInt. Each time appears twice: once with the
     * minutes label, and once inside its description string.
     */
    private fun showMadeToOrderSheet(tagEntity: DcaTagList.TagEntity?) =
        DcaMadeToOrderBottomSheet.show(fragmentManager = childFragmentManager,
            madeToOrderEntity = DcaMadeToOrderBottomSheet.MadeToOrderEntity(
                R.drawable.ic_made_to_order,
                getString(R.string.made_to_order_preparation_title),
                "${tagEntity?.preparationTime?.toInt()} ${getString(UiPackR.string.minutes)}",
                R.drawable.ic_made_to_order,
                getString(R.string.made_to_order_delivery_title),
                "${tagEntity?.deliveryTime?.toInt()} ${getString(UiPackR.string.minutes)}",
                getString(R.string.made_to_order_preparation_description, tagEntity?.preparationTime?.toInt()),
                getString(R.string.made_to_order_delivery_description, tagEntity?.deliveryTime?.toInt()),
            )
        )

    /**
     * Calls nutritionInfo() for each list it passes. The attribute list is passed as a new mutable
     * list, while the other lists are passed as returned.
     */
    private fun showEltaRix(productItem: DcaProductList.ProductItem?) =
        DcaNutritionPdpBottomSheet.show(
            fragmentManager = childFragmentManager,
            entity = DcaNutritionPdpBottomSheet.Entity(
                measurableList = productItem?.nutritionInfo()?.measurableList,
                unMeasurableList = productItem?.nutritionInfo()?.unMeasurableList,
                mixedList = productItem?.nutritionInfo()?.mixedList,
                attributeList = productItem?.nutritionInfo()?.attributeList?.toMutableList()
            )
        )

    /**
     * Runs on every rebuild, so the badge and tag listeners and the list tracker are replaced each
     * time. Exactly one of the empty state and the list is visible.
     */
    private fun setupProductList() = with(binding) {
        productList.setOnPbsBadgeClickListener { showNoticeSheet() }
        productList.setOnCaloriesBadgeClickListener { productItem: DcaProductList.ProductItem? ->
            showEltaRix(productItem)
        }
        emptyState.setVisibleOrGone(viewModel.productList.isNullOrEmpty())
        val hasProducts = !viewModel.productList.isNullOrEmpty()
        productList.setVisibleOrGone(hasProducts)
        if (hasProducts) productList.setupDcaItems(
            viewModel.productList,
        )
        // Example: searchType equal to SearchType.PRODUCT_SEARCH.value gives "Search Results"; a
        // filter type or null gives "Filter Results". The same label is used as both the screen
        // and the category.
        val category = if (searchType == SearchType.PRODUCT_SEARCH.value) "Search Results" else "Filter Results"

        productList.setupListTracker(
            ProductListTracker(
                tracker = tracker(),
                currentScreen = category,
                categoryName = category,
                lifecycle = viewLifecycleOwner.lifecycle,
                storeViewId = Session.provideStoreViewId(),
                websiteId = Session.provideWebsiteId(),
                branchId = viewModel.branchId?.toIntOrNull(),
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                searchQuery = viewModel.searchText,
                impressionEvent = AdjustEvent(
                    findEventToken(Session.provideAdjust()?.events, "product impressions")
                ),
            )
        )
        // Only tags whose id matches the MTO type open the made-to-order sheet; other tag taps are
        // ignored.
        productList.setOnTagItemClickListener { tagEntity: DcaTagList.TagEntity? ->
            if (tagEntity?.id == DcaTagList.TagType.MTO.value) {
                showMadeToOrderSheet(tagEntity)
            }
        }
    }
}
