/*
 * Runs a product search screen built on one binding that holds a history panel, a suggestion
 * strip, a catalog and grouped search results, all fed by a shared ProductSearchViewModel whose
 * DcaResult LiveData the fragment observes. Subclasses supply the query, search-result and
 * add-to-cart observers, recycler setup and brand handling, while this class wires the shared list
 * actions. User actions either call view-model methods or open other screens through navigator
 * with one of three result launchers, whose results return through the handle*Result methods.
 * After a cart change succeeds, suggestion items and catalog pages are re-synced from the view
 * model's cart before a snackbar confirms it.
 */
package com.ralralor.dca.sdk.feature.product.search

import analytics2.AdjustAnalyticsEvent
import analytics.ecommerce2.AddToCartEvent
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.product.pdp.DcaNutritionPdpBottomSheet
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet
import com.ralralor.dca.uipack.components.history.DcaSearchHistory
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.popularnear.DcaRestaurantList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.search.item.DcaSearchResults
import app.ui.binding2.SearchResultsBinding
import impressions.ImpressionTracker
import search.source.ListingSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.R
import app.commerce.cartItemToAnalytics
import app.commerce.getTokenForEvent
import app.commerce.productAnalytics as toAdjustParams
import app.commerce.unavailableItemsMessage
import app.ui.ext.gone
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.showSuccess
import app.ui.ext.setVisibleOrGone as visibleIf
import app.R as UiR
import app.extensions.intOrZero
import app.extensions.parseIntOrZero
import app.search.ProductSearchViewModel

/**
 * Subclasses must implement observeSearchQuery, setupRecyclerViews, observeSearchResults,
 * observeAddToCart and onBrandSelected; the base class calls each of them from its setup, observe
 * and result paths.
 */
abstract class AbstractProductSearchFragment : DcaBaseFragment<SearchResultsBinding>() {

    override val screenName = "search"

    /**
     * Requests the suggested products for the SEARCH area; the answer arrives through
     * suggestedProductsResult and is handled by observeSuggestions.
     */
    override fun loadData() {
        viewModel.fetchSuggestedProduct(SuggestedProductArea.SEARCH)
    }

    /**
     * Koin supplies the view model through the viewModel delegate, and every observer and action
     * in this class reads and writes this one instance.
     */
    protected val viewModel by viewModel<ProductSearchViewModel>()

    /**
     * The launchers are created as property initializers so that they are registered before the
     * fragment starts, which the Activity Result API requires. This launcher is used for header
     * and dish listings, and its result can close the host activity.
     */
    protected val finishLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        handleFinishResult(activityResult)
    }

    /**
     * Used only by the restaurant "view all" action. Its result carries a "brand-item" parcelable,
     * which is forwarded to onBrandSelected.
     */
    private val brandPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        handleBrandResult(activityResult)
    }

    /**
     * Every path that opens a product detail launches through this launcher, so the detail
     * screen's result decides whether an item is added or the catalog is only refreshed.
     */
    protected val addToCartLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        handleAddToCartResult(activityResult)
    }


    /**
     * super.setupViews runs first. After it, the subclass builds its recycler views before the
     * clear button and list listeners are attached to them.
     */
    override fun setupViews() {
        super.setupViews()
        setupRecyclerViews()
        setupClearButton()
        setupListeners()
    }

    /**
     * Every observer is bound to viewLifecycleOwner. Each one switches on Fetching, Success and
     * Fail, and throws IllegalArgumentException for any other DcaResult subtype.
     */
    override fun observeData() {

        observeSuggestions()
        observeAutocompleteHistory()
        observeProductDetails()
        observeRecentSearches()
        observeSearchQuery()
        observeAddFavorite()
        observeRemoveFavorite()
        observeFavoriteProducts()
        observeCartState()
        observeCartRefresh()
        observeSearchResults()
        observeAddToCart()
    }

    /**
     * Recent searches are requested on every start, not only on first load. Returning to the
     * screen therefore refreshes the history panel through observeProductDetails.
     */
    override fun onStart() {
        super.onStart()
        viewModel.fetchRecentSearchSuggestions()
    }

    abstract fun observeSearchQuery()

    /**
     * Reacts to addFavoriteResult and wraps the request in show() and dismiss(). A success whose
     * result flag is not exactly true closes the Fetching state without a snackbar or refetch.
     */
    private fun observeAddFavorite() {
        viewModel.addFavoriteResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    show()
                    holder.data
                }

                is DcaResult.Success -> {
                    dismiss()
                    val data = holder.data
                    if (data?.result == true) {
                        binding.root.makeSnackbarFromResource(R.string.msg_added_to_favorites).showSuccess()
                        // Refetching favorites sends the new list through observeFavoriteProducts,
                        // which rebinds the catalog pages.
                        viewModel.fetchFavoriteProducts()
                    }
                }

                is DcaResult.Fail -> {
                    dismiss()
                    val error = holder.e
                    reportError(error)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * On success the delivered data is not used. The catalog is rebound from
     * viewModel.catalogPages and its layout-type control is hidden.
     */
    private fun observeFavoriteProducts() {
        viewModel.favoriteProducts.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    holder.data
                }

                is DcaResult.Success -> {
                    val data = holder.data
                    binding.catalog.bindItems(viewModel.catalogPages)
                    binding.catalog.setLayoutTypeVisibility(false)
                }

                is DcaResult.Fail -> {
                    val error = holder.e
                    reportError(error)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    abstract fun setupRecyclerViews()

    /**
     * Same flow as observeAddFavorite but for removeFavoriteResult: the snackbar and favorites
     * refetch happen only when result is exactly true.
     */
    private fun observeRemoveFavorite() {
        viewModel.removeFavoriteResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    show()
                    holder.data
                }

                is DcaResult.Success -> {
                    dismiss()
                    val data = holder.data
                    if (data?.result == true) {
                        binding.root.makeSnackbarFromResource(R.string.msg_removed_from_favorites).showSuccess()
                        viewModel.fetchFavoriteProducts()
                    }
                }

                is DcaResult.Fail -> {
                    dismiss()
                    val error = holder.e
                    reportError(error)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Handles cartLiveData. Any success shows the generic cart-action snackbar and ignores the
     * returned data.
     */
    private fun observeCartRefresh() {

        viewModel.cartLiveData.observe(viewLifecycleOwner) { holder ->


            when (holder) {
                is DcaResult.Fetching -> {
                    show()
                    holder.data
                }

                is DcaResult.Success -> {
                    dismiss()
                    val data = holder.data
                    binding.root.makeSnackbarFromResource(R.string.msg_cart_action_success).showSuccess()
                }

                is DcaResult.Fail -> {
                    dismiss()
                    val error = holder.e
                    reportError(error)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Despite its name, this observes addProductResult, whose success payload is the SKU of the
     * product just added.
     */
    private fun observeAutocompleteHistory() {
        viewModel.addProductResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    holder.data
                }

                is DcaResult.Success -> {
                    val productSkuOfAddedItem = holder.data

                    // Suggestion quantities are synced before the catalog is refreshed, so both
                    // lists show the new cart before the snackbar appears.
                    syncCartQuantities()
                    refreshCatalog()

                    binding.root.makeSnackbarFromResource(R.string.msg_added_to_cart).showSuccess()

                    // If the SKU is null, or if the SKU is not found in the current cart, the
                    // method stops after the snackbar and sends no analytics events.
                    if (productSkuOfAddedItem == null) return@observe
                    // Find the item that was just added in the returned cart
                    val addedItem: CartItem = viewModel.findCartItemBySku(productSkuOfAddedItem)
                        ?: return@observe

                    // The add-to-cart event always reports quantity 1L, whatever quantity was
                    // passed to addProduct. The branch id is parsed from selectedBranchId with
                    // parseIntOrZero.
                    tracker.setCallback(
                        AddToCartEvent(
                            item = addedItem.cartItemToAnalytics(viewModel.branchName),
                            quantity = 1L,
                            storeViewId = Session.provideStoreViewId(),
                            websiteId = Session.provideWebsiteId(),
                            branchId = viewModel.selectedBranchId.parseIntOrZero(),
                            deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                            deliveryTime = viewModel.deliveryDate
                        )
                    )

                    // The same adjustData value is passed as both of the event's last two
                    // arguments. The token is looked up by the "add to cart" name in the session's
                    // Adjust events.
                    val adjustData = addedItem.product.toAdjustParams()
                    tracker.setCallback(
                        AdjustAnalyticsEvent(
                            Session.provideAdjust()?.events.getTokenForEvent(
                                "add to cart"
                            ),
                            adjustData,
                            adjustData
                        )
                    )

                }

                is DcaResult.Fail -> {
                    val error = holder.e
                    reportError(error)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    abstract fun observeSearchResults()

    abstract fun observeAddToCart()


    /**
     * Despite its name, this observes popularSearchSuggestions. The popular list fills the history
     * panel under the popular-searches title, and the clear button is hidden because this list is
     * not user history.
     */
    private fun observeRecentSearches() {
        viewModel.popularSearchSuggestions.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    holder.data
                }

                is DcaResult.Success -> {
                    val productSkus = holder.data

                    binding.history.setHistory(productSkus, DcaSearchHistory.Entity(
                        getString(R.string.title_popular_searches)
                    )
                    )

                    binding.history.setDcaHasClearButton(false)
                }

                is DcaResult.Fail -> {
                    val error = holder.e
                    reportError(error)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Despite its name, this observes recentSearchSuggestions. A null or empty recent list
     * triggers fetchPopularSearchSuggestions, and observeRecentSearches then fills the panel;
     * otherwise the recent list is shown under its own title.
     */
    private fun observeProductDetails() {
        viewModel.recentSearchSuggestions.observe(viewLifecycleOwner) { holder ->


            when (holder) {
                is DcaResult.Fetching -> {
                    holder.data
                }

                is DcaResult.Success -> {
                    val productSkus = holder.data

                    if (productSkus.isNullOrEmpty()) {
                        viewModel.fetchPopularSearchSuggestions()
                    } else {
                        binding.history.setHistory(
                            productSkus.toList(), DcaSearchHistory.Entity(
                                getString(R.string.title_recent_searches)
                            )
                        )
                    }
                }

                is DcaResult.Fail -> {
                    val error = holder.e
                    reportError(error)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * The suggestions are stored in the view model first and bound to the strip next. Only after
     * that are cart quantities synced, because syncCartQuantities looks items up in
     * binding.suggestions.dcaItems and would find nothing before binding.
     */
    private fun observeSuggestions() {
        viewModel.suggestedProductsResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    holder.data
                }

                is DcaResult.Success -> {
                    val data = holder.data

                    viewModel.setSuggestedProducts(data)
                    showSuggestions(data)
                    syncCartQuantities()


                }

                is DcaResult.Fail -> {
                    val error = holder.e
                    reportError(error)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Handles updateCartResult. The snackbar text depends on lastQuantityIncreased: only true
     * gives the increased message, while false or null gives the decreased one.
     */
    private fun observeCartState() {
        viewModel.updateCartResult.observe(viewLifecycleOwner) { holder ->


            when (holder) {
                is DcaResult.Fetching -> {
                    holder.data
                }

                is DcaResult.Success -> {
                    val cartData = holder.data

                    val snackBarRes = if (viewModel.lastQuantityIncreased == true) {
                        R.string.msg_quantity_increased
                    } else R.string.msg_quantity_decreased

                    binding.root.makeSnackbarFromResource(snackBarRes).showSuccess()
                }

                is DcaResult.Fail -> {
                    val error = holder.e
                    val e = error
                    // Availability errors are reported with their message replaced by the list of
                    // unavailable items; super.reportError is used, so a subclass override of
                    // reportError does not see them.
                    if (e is DcaError.ApiDataHolderError<*> && e.data is ProductAvailabiltyError) {
                        // The message is assigned on the error object itself, so the same mutated
                        // error is what super.reportError receives.
                        e.message =
                            e.data.unavailableItemsMessage(context)
                        super.reportError(e)
                    } else {
                        reportError(error)
                    }
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Only RESULT_OK is handled. With the defaults a missing quantity becomes 1 and a missing
     * price 0.0, and item options come from viewModel.itemOptions rather than the intent.
     */
    private fun handleAddToCartResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            val sku = data?.getStringExtra("product_sku")
            val name = data?.getStringExtra("product_name")
            val quantity = data?.getIntExtra("product_quantity", 1)
            val price = data?.getDoubleExtra("product_price", 0.0)
            val options = viewModel.itemOptions ?: emptyList()
            val notes = data?.getStringExtra("product-note")
            val isCustomizable = data?.getBooleanExtra("product_customizable_is_in_cart", false)
            // Only an explicit false for the customizable flag adds the product here. A true flag,
            // or a null result intent, takes the else branch, which only refreshes the catalog and
            // shows the updated message.
            if (isCustomizable == false) {
                viewModel.addProduct(name, sku, quantity, options, price, notes)
            } else {

                refreshCatalog()

                binding.root.makeSnackbarFromText(getString(R.string.msg_cart_item_updated))
                    .showSuccess()
            }
        }
    }

    /**
     * The catalog is refreshed after every result, including 1001. A 1001 result also sets the
     * host activity's result to 1001 and calls finish() first.
     */
    private fun handleFinishResult(activityResult: ActivityResult) {
        // 1001 asks the hosting activity to close with the same result code
        if (activityResult.resultCode == 1001) {
            navigator?.apply {
                activityRef.get()?.setResult(
                    activityResult.resultCode, Intent()
                )
                finish()
            }
        }
        refreshCatalog()
    }

    /**
     * On API 33 and newer the typed getParcelableExtra overload is used, and older versions fall
     * back to the deprecated untyped call. If there is no result intent or no "brand-item" extra,
     * onBrandSelected is not called.
     */
    private fun handleBrandResult(activityResult: ActivityResult) {
        val brand: DcaRestaurantList.RestaurantItem? =
            activityResult.data?.let { data ->

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(
                        "brand-item",
                        DcaRestaurantList.RestaurantItem::class.java
                    )
                } else {
                    @Suppress("DEPRECATION") data.getParcelableExtra("brand-item")
                }
            }
        if (brand != null) {
            onBrandSelected(brand)
        }
    }

    abstract fun onBrandSelected(brand: DcaRestaurantList.RestaurantItem)

    /**
     * Clearing erases stored suggestions and requests popular ones. Meanwhile the panel is emptied
     * under the popular title until observeRecentSearches delivers the list.
     */
    private fun setupClearButton() {
        binding.history.setOnClearButtonClickListener {
            viewModel.clearSearchSuggestions()
            viewModel.fetchPopularSearchSuggestions()
            binding.history.setHistory(
                emptyList(),
                DcaSearchHistory.Entity(getString(R.string.title_popular_searches))
            )
        }
    }

    private fun setupListeners() {
        // Catalog actions arrive as a string key plus an untyped value. Each branch safe-casts the
        // value, so a value of the wrong type ends up as null arguments instead of a crash.
        binding.catalog.setOnActionListener { key, value ->
            when (key) {
                "action_catalog_item_add_click" -> {
                    val item = value as? DcaProductList.ProductItem
                    // Only an item whose isEnabled is exactly false is added directly with
                    // quantity 1. If isEnabled is true or null, or the value is not a ProductItem,
                    // the product detail opens through addToCartLauncher.
                    if (item != null && item.isEnabled == false) {
                        viewModel.addProduct(
                            item.title,
                            item.sku,
                            1,
                            price = item.price,
                            itemDescription = item.description
                        )
                    } else {
                        navigator?.openProductDetail(
                            item?.sku,
                            false,
                            item?.id,
                            intentHandler = { intent -> addToCartLauncher.launch(intent) }
                        )
                    }
                }

                "action_catalog_item_increase_click" -> {
                    // The value is cast separately for each argument. A non-ProductItem value
                    // therefore sends isEnabled, sku, quantity and item all as null.
                    viewModel.updateQuantity(
                        (value as? DcaProductList.ProductItem)?.isEnabled,
                        sku = (value as? DcaProductList.ProductItem)?.sku,
                        quantity = (value as? DcaProductList.ProductItem)?.quantity,
                        isIncrease = true,
                        item = (value as? DcaProductList.ProductItem)
                    )
                }

                "action_catalog_item_decrease_click" -> {
                    val item = value as? DcaProductList.ProductItem
                    val quantity = (item?.quantity).intOrZero()
                    // The check uses the quantity the item already holds. For example, quantity 0
                    // removes the cart line by the id stored in viewModel.cartItemIds for that
                    // SKU, while quantity 3 calls updateQuantity with isIncrease false.
                    if (quantity < 1) {
                        viewModel.removeProductFromCart(
                            viewModel.cartItemIds[item?.sku].toString(), item?.sku
                        )
                    } else {
                        viewModel.updateQuantity(
                            item?.isEnabled, item?.sku, item?.quantity, false, item
                        )
                    }
                }

                "action_catalog_header_click" -> {
                    // The header opens a listing for the current query through finishLauncher, so
                    // a 1001 result from that listing closes this screen's host activity.
                    navigator?.openProductListWithHeader(
                        searchKeyWord = viewModel.searchQuery,
                        header = value?.toString(),
                        intentHandler = { intent -> finishLauncher.launch(intent) }
                    )
                }

                "action_item_tag_click" -> {
                    showMadeToOrderSheet(value as? DcaTagList.ItemEntity)
                }

                "action_catalog_item_favourite_click" -> {
                    val catalogItem = value as? DcaProductList.ProductItem
                    // A signed-out user is sent to the login screen, and the favorite is not
                    // toggled.
                    if (Session.isLoggedIn()) {
                        viewModel.toggleFavorite(catalogItem)
                    } else {
                        navigator?.openComoLoginDefault(null)
                    }
                }

                "action_catalog_item_click" -> {
                    val catalogItem = value as? DcaProductList.ProductItem
                    navigator?.openProductDetail(
                        catalogItem?.sku,
                        false,
                        catalogItem?.id,
                        intentHandler = { intent -> addToCartLauncher.launch(intent) }
                    )
                }

                "action_calories_badge_click" -> {
                    (value as? DcaProductList.ProductItem)?.let {

                        // showEltaRix opens the nutrition bottom sheet. Each list is read from
                        // nutritionInfo, so a missing nutritionInfo gives an entity whose lists
                        // are all null, and attributeList is copied into a new mutable list.
                        showEltaRix(
                            DcaNutritionPdpBottomSheet.Entity(
                                measurableList = it.nutritionInfo?.measurableList,
                                unMeasurableList = it.nutritionInfo?.unMeasurableList,
                                mixedList = it.nutritionInfo?.mixedList,
                                attributeList = it.nutritionInfo?.attributeList?.toMutableList()

                            )
                        )
                    }
                }
            }
        }
        // 1000 opens all matching restaurants, 1001 all matching dishes
        binding.searchResults.listAdapter.setOnViewAllClickListener { index ->
            when (index) {
                // The restaurant listing is opened with the BRAND_SEARCH source through
                // brandPickLauncher, so the chosen brand comes back through handleBrandResult.
                1000 -> {
                    navigator?.openRestaurantSearchResults(
                        viewModel.searchQuery,
                        ListingSource.BRAND_SEARCH.value,
                        intentHandler = { intent -> brandPickLauncher.launch(intent) }
                    )
                }

                // The dishes listing uses finishLauncher, so returning from it refreshes the
                // catalog and may close the host activity.
                1001 -> {
                    navigator?.openDishesSearchResults(
                        viewModel.searchQuery,
                        intentHandler = { intent -> finishLauncher.launch(intent) }
                    )
                }
            }
        }

        binding.searchResults.setOnItemClickListener { type, item ->
            when (type) {
                // A restaurant pick ends this screen. Branch id, brand id as a string and branch
                // name go into a RESULT_OK intent on the host activity. If activityRef no longer
                // holds the activity, finish() still runs without setting a result.
                DcaSearchResults.ItemType.RESTAURANT -> {
                    navigator?.apply {
                        activityRef.get()?.apply {
                            val result = Intent().apply {
                                putExtra("branch-id", item?.branchId)
                                putExtra("brand-id", item?.id?.toString())
                                putExtra("branch-name", item?.branchName)
                            }
                            setResult(Activity.RESULT_OK, result)
                        }
                        finish()
                    }
                }

                // Unlike the catalog paths, the dish detail is opened with the item's branchId,
                // and the result again flows to handleAddToCartResult.
                DcaSearchResults.ItemType.DISH -> {
                    navigator?.openProductDetail(
                        item?.sku,
                        branchId = item?.branchId,
                        intentHandler = { intent -> addToCartLauncher.launch(intent) }
                    )
                }

                else -> Unit
            }
        }
        // Tag clicks from search results share the same made-to-order sheet as the catalog's tag
        // action, so only the MTO tag opens anything.
        binding.searchResults.setOnTagItemClickListener { item ->
            showMadeToOrderSheet(item)
        }
        // Same nutrition sheet as the catalog badge, but the lists are read from nutritionPopUp.
        binding.searchResults.setOnCaloriesBadgeItemClickListener { item ->
            showEltaRix(
                DcaNutritionPdpBottomSheet.Entity(
                    measurableList = item?.nutritionPopUp?.measurableList,
                    unMeasurableList = item?.nutritionPopUp?.unMeasurableList,
                    mixedList = item?.nutritionPopUp?.mixedList,
                    attributeList = item?.nutritionPopUp?.attributeList?.toMutableList()
                )
            )
        }
    }


    /**
     * Only a tag whose id equals the MTO tag value opens the sheet, and a null item is ignored.
     * The minimum and maximum values are truncated with toInt, so a minValue of 15.7 shows as 15
     * followed by the time-unit label.
     */
    private fun showMadeToOrderSheet(item: DcaTagList.ItemEntity?) {
        if (item?.id == DcaTagList.TagType.MTO.value) {
            DcaMadeToOrderBottomSheet.show(
                fragmentManager = childFragmentManager,
                data = DcaMadeToOrderBottomSheet.Entity(
                    titleIcon = R.drawable.ic_made_to_order,
                    title = getString(R.string.mto_title),
                    subTitle = "${
                        item.minValue?.toInt()
                    } ${getString(UiR.string.label_time_unit)}"
                    ,
                    subTitleIcon = R.drawable.ic_made_to_order,
                    description = getString(R.string.mto_second_title),
                    version2Text = "${
                        item.maxValue?.toInt()
                    } ${getString(UiR.string.label_time_unit)}",
                    descriptionToolTipText = getString(R.string.mto_first_tooltip, item.minValue?.toInt()),
                    description2ToolTipText = getString(R.string.mto_second_tooltip, item.maxValue?.toInt())
                )
            )
        }
    }

    private fun showEltaRix(entity: DcaNutritionPdpBottomSheet.Entity) {
        DcaNutritionPdpBottomSheet.show(
            fragmentManager = childFragmentManager,
            entity = entity
        )
    }

    /**
     * This runs on each suggestion success, so the click listener and impression tracker are
     * installed again with every new list. The strip is visible only when the list has at least
     * one item.
     */
    private fun showSuggestions(data: List<DcaSuggestList.ItemEntity>?) {
        binding.suggestions.visibleIf((data?.size).intOrZero() > 0)
        binding.suggestions.bindItems(data)
        binding.suggestions.setOnListItemClickListener { i, item ->
            when (i) {
                UiR.id.btn_add -> {
                    // As in the catalog, only an entry whose enabled flag is exactly false is
                    // added directly with quantity 1 and no description. Any other state opens the
                    // product detail.
                    if (item != null && item.enabled == false) {
                        viewModel.addProduct(
                            item.title,
                            item.sku,
                            1,
                            price = item.price,
                            itemDescription = null
                        )
                    } else {
                        navigator?.openProductDetail(
                            item?.sku,
                            false,
                            item?.id,
                            intentHandler = { intent -> addToCartLauncher.launch(intent) }
                        )
                    }
                }

                UiR.id.btn_increase -> {
                    // Increase quantity action
                    viewModel.updateQuantity(
                        item?.enabled, item?.sku, item?.quantity, true, item
                    )
                }

                UiR.id.btn_decrease -> {
                    // Decrease quantity action
                    val qty = (item?.quantity).intOrZero()
                    // Removal uses the entry's own cartId, which syncCartQuantities copies from
                    // the cart, not viewModel.cartItemIds as the catalog does. A quantity of 2
                    // instead calls updateQuantity with isIncrease false.
                    if (qty < 1) {
                        viewModel.removeProductFromCart(
                            item?.cartId.toString(), item?.sku
                        )
                    } else {
                        viewModel.updateQuantity(
                            item?.enabled, item?.sku, item?.quantity, false, item
                        )
                    }
                }

                else -> {
                    navigator?.openProductDetail(
                        item?.sku,
                        false,
                        item?.id,
                        intentHandler = { intent -> addToCartLauncher.launch(intent) }
                    )
                }
            }
        }
        // Impressions for this strip are tagged with the fixed "Search (You May Also Like)" name
        // and the "search_related_products" list id. The Adjust event uses the token looked up for
        // "product impressions".
        binding.suggestions.setupListTracker(
            ImpressionTracker(
                accountSession = accountSession,
                parentAnalyticsName = "Search (You May Also Like)",
                analyticsListId = "search_related_products",
                lifecycle = lifecycle,
                ecommerceStoreViewId = Session.provideStoreViewId(),
                ecommerceWebsiteId = Session.provideWebsiteId(),
                brandId = viewModel.selectedBranchId.parseIntOrZero(),
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                deliveryDate = viewModel.deliveryDate,
                adjustAnalyticsEvent = AdjustAnalyticsEvent(
                    Session.provideAdjust()?.events.getTokenForEvent(
                        "product impressions"
                    )
                )
            )

        )
    }

    // Copies the cart's quantities and options onto the matching suggestion items
    private fun syncCartQuantities() {
        // When the view model has no cart, nothing is synced. Cart items whose SKU matches no
        // suggestion are skipped.
        val items = viewModel.cart?.items ?: return
        for (item in items) {
            // Only the first suggestion with a matching SKU is updated.
            val suggestion = binding.suggestions.dcaItems.firstOrNull { item.sku == it.sku }
            if (suggestion != null) {
                suggestion.quantity = item.qty.intOrZero()
                // The add button is shown only when the cart quantity is 0. For example, a cart
                // line with qty 3 sets quantity to 3, hides the button and marks the entry as in
                // cart.
                suggestion.isAddButtonVisible = item.qty.intOrZero() == 0
                suggestion.cartId = item.id
                suggestion.isInCart = true
                // The cart line's options are stored by SKU in viewModel.cartItemOptions, so later
                // view-model quantity updates can read them.
                viewModel.cartItemOptions[suggestion.sku] = item.options
                binding.suggestions.updateItem(suggestion)
            }
        }
    }

    /**
     * The view model merges cart state into catalogPages first, then the catalog is rebound, so
     * the list never shows pages from before the sync.
     */
    private fun refreshCatalog() {
        viewModel.syncCatalogWithCart()
        binding.catalog.bindItems(viewModel.catalogPages)
    }

    /**
     * Hides the empty state. Suggestions are shown only when the stored list is non-empty and
     * there is no query, and history is shown only when there is no query. With an empty query,
     * recent searches are refetched and the catalog and search results are cleared; with a query,
     * both lists are left as they are.
     */
    fun resetSearchState() {
        with(binding) {
            emptyState.gone()
            suggestions.visibleIf(
                (viewModel.suggestedProductList?.size).intOrZero() > 0 &&
                    viewModel.searchQuery.isNullOrEmpty()
            )
            val isSearchQueryEmpty = viewModel.searchQuery.isNullOrEmpty()
            history.visibleIf(isSearchQueryEmpty)
            if (isSearchQueryEmpty) {
                viewModel.fetchRecentSearchSuggestions()
                catalog.setItems(emptyList())
                searchResults.setItems(emptyList())
            }
        }
    }

    /**
     * A null item is ignored. Otherwise the flag is set on the item itself and the catalog redraws
     * that item.
     */
    fun updateCatalogItemInCart(isInCart: Boolean, item: DcaProductList.ProductItem?) {
        if (item != null) {
            item.isInCart = isInCart
            binding.catalog.updateItem(item)
        }
    }

    /**
     * Same as updateCatalogItemInCart but for the suggestion strip; the flag is written onto the
     * passed entry itself.
     */
    fun updateSuggestionItemInCart(isInCart: Boolean, item: DcaSuggestList.ItemEntity?) {
        if (item != null) {
            item.isInCart = isInCart
            binding.suggestions.updateItem(item)
        }
    }

    /**
     * Exposes tracker under this name. showSuggestions passes it to ImpressionTracker as
     * accountSession.
     */
    protected val accountSession get() = tracker

    // The subclass names the in-cart updates and the search views' reset so.
    fun updateFavorite(isEnabled: Boolean, item: DcaProductList.ProductItem?) = updateCatalogItemInCart(isEnabled, item)

    fun updateSuggestionFavorite(isEnabled: Boolean, item: DcaSuggestList.ItemEntity?) = updateSuggestionItemInCart(isEnabled, item)

    fun refreshSearchViews() = resetSearchState()

    /**
     * The binding is inflated from the given inflater, container and attach flag, and
     * DcaBaseFragment uses it as the binding for every view access above.
     */
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ) = SearchResultsBinding.inflate(inflater, container, attachToRoot)

}
