/*
 * Shows a catalog of products grouped by category and lets the user favourite items, open their
 * detail screens, add them to the cart and jump between categories. Data flows in a chain:
 * onCreate reads the arguments, then setupViews calls refreshBranches and wires the list
 * callbacks. Next, a successful branch load selects the first branch, and each branch selection
 * makes the view model load the catalog. A successful catalog fills the container and rebuilds the
 * category sheet entries. Cart, favourites and delivery-pick results come back through their own
 * observers and the picker callback, which update the UI and send analytics events.
 */
package com.ralralor.dca.sdk.feature.product.plp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.uipack.components.bottomsheet.list.DcaListBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.notice.DcaNoticeBottomSheet
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.container.DcaProductListContainer
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar
import analytics2.AdjustAnalyticsEvent
import app.commerce.getTokenForEvent
import app.commerce.productAnalytics
import app.commerce.cartItemToAnalytics as productItemToAnalytics
import databinding.ProductListFragmentBinding
import app.checkout5.DeliveryType
import analytics.ecommerce2.AddToCartEvent
import nav.deeplink.NavigationMode
import app.navigation.NavigationHandler as Navigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.productlist.ProductListViewModel
import app.R
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.showSuccess
import app.R as UiPackR
import app.ui.ext2.setVisible
import java.util.Date

/**
 * Acts as the receiver for picks from the category bottom sheet and for choices made in the
 * location picker.
 */
class ProductListFragment : DcaBaseFragment<ProductListFragmentBinding>(), DcaListBottomSheet.ItemClickListener,
                            LocationPickerDialogFragment.OrderRequestBuilder {

    companion object {
        /**
         * Stores the values under "categoryId" and "with_medusa", and onCreate reads them back
         * from those keys. With the defaults, categoryId is null and later selects the tab with an
         * empty id.
         */
        fun newInstance(
            categoryId: String? = null, navigateWithMedusa: Boolean = true
        ) = ProductListFragment().apply {
                arguments = bundleOf("categoryId" to categoryId, "with_medusa" to navigateWithMedusa)
            }
    }

    val layoutId = R.layout.product_list_fragment

    override val navigationMode = NavigationMode.BACK

    override val screenName = "product_list"

    private val viewModel: ProductListViewModel by viewModel()
    private var cartMenuItem: MenuItem? = null
    /**
     * Rebuilt on every successful catalog load. It stays null until the first one, so opening the
     * category sheet before that passes a null list.
     */
    private var categoryItems: List<DcaListBottomSheet.ItemEntity>? = null
    private var categoryId: String? = null
    /**
     * onBackClicked uses this flag to choose between the HomeActivity navigation controller and
     * navigator.refresh(). When arguments exist, onCreate overwrites it, and Bundle.getBoolean
     * yields false if the key is missing.
     */
    private var with_medusa: Boolean? = true

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment starts. Detail screens opened from the list report RESULT_OK, which
     * shows the added-to-cart snackbar.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.root.makeSnackbarFromText(getString(R.string.added_to_cart)).showSuccess()
            }
        }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ) = ProductListFragmentBinding.inflate(inflater, container, attachToRoot)

    /**
     * Only the cart action is handled: it switches the home activity to the cart tab by the enum's
     * ordinal. Any other item returns false and is left for other handlers.
     */
    override fun onToolbarItemSelected(item: MenuItem): Boolean {

        when (item?.itemId) {
            R.id.action_cart -> {
                (activity as? HomeActivity)?.navigationController?.selectTab(Navigator.HomeTab.CART.ordinal)
                return true
            }
        }

        return false
    }

    override fun onBackClicked() {
        if (with_medusa == true) (activity as HomeActivity).navigationController?.navigateBack()
        else
            navigator?.refresh()
    }

    // Loads the branches when the view model needs them, otherwise resolves the current address title.
    private fun refreshBranches() {
        if (viewModel.shouldLoadBranches()) {
            viewModel.loadBranches()
        } else {
            Session.provideCurrentAddress()?.toTitle()
        }
    }

    override fun setupViews() {

        super.setupViews()

        refreshBranches()
        // Actions arrive as string keys with untyped data. Each branch casts with as?, so a
        // payload of another type yields null values instead of a cast exception.
        binding.productListContainer.onActionListener = { action: String?, data: Any? ->
            when (action) {
                "action_catalog_item_favourite_click" -> {
                    // The item is stored in the view model before the wishlist call, so the
                    // favourites observer can mark and redraw this exact item when the call
                    // succeeds.
                    viewModel.setProductList(data as? DcaProductList.ProductItem)
                    viewModel.addToWishList((data as? DcaProductList.ProductItem)?.sku)
                }
                "action_pbs_badge_click"              -> {
                    DcaNoticeBottomSheet.show(
                        manager = childFragmentManager,
                        entity = DcaNoticeBottomSheet.Entity(
                            title = getString(UiPackR.string.pbs_badge_title),
                            description = getString(UiPackR.string.pbs_badge_message)
                        )
                    )
                }
                "action_catalog_item_add_click"       -> {
                    // Items flagged available open the detail screen, whose result goes to
                    // activityResultLauncher. Items not flagged available are added straight to
                    // the basket with quantity 1 and no options.
                    if ((data as? DcaProductList.ProductItem)?.isAvailable == true) {
                        navigator?.openProductDetail(
                            sku = (data as? DcaProductList.ProductItem)?.sku
                        ) {
                            activityResultLauncher.launch(it)
                        }
                    } else {
                        val item = (data as? DcaProductList.ProductItem)
                        // The outcome arrives through observeCart, which shows the snackbar and
                        // sends the add-to-cart analytics.
                        viewModel.addProductToBasket(
                            productCode = item?.title,
                            sku = item?.sku,
                            quantity = 1,
                            options = arrayListOf(),
                            unitPrice = item?.price,
                            note = null,
                            customPrice = null
                        )
                    }
                }
                "action_catalog_item_click"           -> {
                    navigator?.openProductDetail(
                        sku = (data as? DcaProductList.ProductItem)?.sku,
                    ) {
                        activityResultLauncher.launch(it)
                    }
                }
            }
        }
        // The sheet lists the categories from the last catalog load. Its tag is "categories", and
        // a pick comes back through onItemSelected.
        binding.productListContainer.onMenuIconClickListener = {
            DcaListBottomSheet.show(
                manager = childFragmentManager,
                list = categoryItems,
                itemEntity = DcaListBottomSheet.Entity(getString(R.string.categories)),
                tag = "categories"
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        val loader: DcaProgressBar = binding.progressBar
        // The progress bar is visible only while the catalog is in the Fetching state, and that
        // state does nothing else.
        viewModel.observeCatalog().observe(viewLifecycleOwner) { holder ->
            loader.setVisible(holder is DcaResult.Fetching)

            when (holder) {
                is DcaResult.Fetching -> holder.data
                is DcaResult.Fail     -> {
                    reportError(holder.e)
                }

                is DcaResult.Success  -> {
                    // The container is hidden when the data is null or empty, but setup still runs
                    // with that data.
                    binding.productListContainer.setVisible(!holder.data.isNullOrEmpty())

                    binding.productListContainer.setup(
                        holder.data, config = DcaProductListContainer.Entity(
                            R.drawable.ic_badge, 0, 0
                        )
                    )

                    // Each category becomes a sheet entry keyed by its id as a string, so
                    // onItemSelected can pass that id to selectTab. A null titleDesc becomes the
                    // text "null" through Kotlin's nullable toString().
                    categoryItems = holder.data?.map { entity ->
                        DcaListBottomSheet.ItemEntity(
                            entity.id.toString(),
                            entity.header?.title,
                            entity.header?.titleDesc.toString()
                        )
                    }

                    // Re-applies the category from the arguments after every catalog load; a null
                    // id becomes an empty string.
                    binding.productListContainer.selectTab(categoryId.orEmpty())
                }

                else                  -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
        viewModel.observeCart().observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> holder.data
                is DcaResult.Fail     -> {
                    reportError(holder.e)
                }

                is DcaResult.Success  -> {
                    binding.root.makeSnackbarFromResource(R.string.added_to_cart).showSuccess()
                    // Analytics fire only when the view model finds the selected item in the
                    // returned cart. The quantity of 1L matches the fixed quantity sent by
                    // addProductToBasket.
                    holder.data?.let { cart ->
                        viewModel.findSelectedCartItem(cart)?.let { cartItem ->
                            tracker.setCallback(
                                AddToCartEvent(
                                    cartItem.productItemToAnalytics(),
                                    1L,
                                    Session.provideStoreViewId(),
                                    Session.provideWebsiteId(),
                                    viewModel.getSelectedBranchId(),
                                    Session.provideDeliveryInformation()?.deliveryType,
                                    Session.provideDeliveryInformation()?.deliveryDate?.toString()
                                )
                            )
                            // The same parameter map is passed twice to the Adjust event, whose
                            // token is looked up under the name "add to cart".
                            val parameters = cartItem.product.productAnalytics()
                            tracker.setCallback(
                                AdjustAnalyticsEvent(
                                    Session.provideAdjust()?.events.getTokenForEvent("add to cart"),
                                    parameters,
                                    parameters
                                )
                            )
                        }
                    }
                }

                else                  -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
        // Every branch selection reloads the catalog, so the catalog shown always follows the
        // selected branch.
        viewModel.observeSelectedBranch().observe(viewLifecycleOwner) {
            viewModel.loadCatalog()
        }
        // Unlike the catalog observer, this one uses the fragment-wide loading indicator instead
        // of the progress bar.
        viewModel.observeBranches().observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    showLoading()

                    holder.data
                }
                is DcaResult.Fail     -> {
                    hideLoading()
                    reportError(holder.e)
                }
                is DcaResult.Success  -> {
                    hideLoading()

                    // The first returned branch is selected automatically. An empty or null list
                    // selects nothing, so the catalog is not reloaded from here.
                    holder.data?.items?.firstOrNull()?.let {
                        viewModel.selectBranch(it)
                    }

                    // Runs refreshBranches again; whether branches load once more depends on
                    // shouldLoadBranches.
                    refreshBranches()
                    viewModel.saveCurrentAddressFromUser()
                }
                else                  -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
        viewModel.observeFavorites().observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> holder.data
                is DcaResult.Fail     -> {
                    reportError(holder.e)
                }

                is DcaResult.Success  -> {
                    // Marks the stored item as favourite and adds it to the container again so its
                    // state is redrawn. Nothing happens if no item was stored.
                    viewModel.getProductList()?.isFavorite = true

                    viewModel.getProductList()?.let { item ->
                        binding.productListContainer.addProductItem(item)
                    }
                }

                else                  -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun onPick(
        reqKey: CharSequence?,
        address: String?,
        delivery: DcaChooseType.ItemEntity?,
        payment: DcaChooseType.ItemEntity?,
        date: Date?,
        branchId: String?,
        brandId: String?,
        isOpened: Boolean?,
        is_brand: Boolean?,
        brandTitle: String?
    ) {
        // The timestamp event is sent only when the payment id is "SCHEDULE_LATER" and a date is
        // present; date.time is milliseconds since the epoch.
        if (payment?.id == "SCHEDULE_LATER" && date != null) tracker.setCallback(viewModel.createTimestamp(date.time))

        // Fetching the branch by id feeds the branches flow, and the new delivery information is
        // saved before refreshBranches runs.
        viewModel.fetchBranchById(branchId)

        viewModel.saveDeliveryInformation(
            DeliveryInformation(date, delivery?.id, payment?.id)
        )

        refreshBranches()

        binding.root.makeSnackbarFromResource(R.string.delivery_updated).showSuccess()

        // The address is stored only for door delivery, and only after the snackbar has been
        // shown.
        if (delivery?.id == DeliveryType.DOOR_DELIVERY.code) Session.setCurrentAddress(address)
    }

    /**
     * Sheet entry ids are catalog category ids, so a pick switches the container to that tab; a
     * null item yields an empty id.
     */
    override fun onItemSelected(reqKey: CharSequence?, item: DcaListBottomSheet.ItemEntity?) {
        binding.productListContainer.selectTab(item?.id.orEmpty())
    }

    /**
     * Cancelling the sheet leaves the current tab unchanged.
     */
    override fun onCancelled(reqKey: CharSequence?) {

    }

    /**
     * The arguments are read here, before setupViews and the observers use categoryId and
     * with_medusa.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            categoryId = it.getString("categoryId")
            with_medusa = it.getBoolean("with_medusa")
        }
    }

    /**
     * On every resume, the cart item is shown only when the session is not logged in, and
     * refreshBranches runs again.
     */
    override fun onResume() {
        super.onResume()
        cartMenuItem?.isVisible = !Session.isLoggedIn()

        refreshBranches()
    }

}
