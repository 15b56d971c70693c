/*
 * Drives the single-home screen on top of BaseSingleHomeFragment by observing homeViewModel's
 * category, widget, cart-add and branch streams and turning their Fetching, Fail and Success
 * states into loading, error and list refreshes. Adding a product starts in onAddProductClick,
 * which does one of three things: it opens product detail for items with options, asks for
 * pre-order confirmation through an approve bottom sheet, or adds the item at once. The clicked
 * item is kept in selectedItem so that a positive answer in onActionSelected can add it later. A
 * branch emission refreshes the cart and reloads sections and catalog, and a successful cart add
 * leads to checkBranchChange.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.content.Intent
import app.base2.OrdersHost
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.setTopPlacement
import app.ui.ext.showSuccess
import dateutils.toDeliveryDate
import products.isOpen
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import app.extensions.parseDate
import app.ui.ext2.setVisible
import java.util.Date

class HomeFragment : BaseSingleHomeFragment() {

    companion object {}

    /**
     * Holds the last non-null item passed to onAddProductClick, so that onActionSelected can act
     * on it after the pre-order sheet answers; nothing in this class clears it, so a later
     * positive answer reuses the last item.
     */
    private var selectedItem: DcaProductList.ProductItem? = null

    private fun addSelectedProduct(item: DcaProductList.ProductItem?) {
        // Always adds a quantity of 1 with no options, and a null item passes all-null fields; the
        // message is shown right after the call, before cartAddResultFlow reports how the add
        // went.
        homeViewModel.addProduct(
            item?.title,
            item?.sku,
            1,
            emptyList(),
            item?.price,
            item?.branchId,
            item?.productNote
        )
        (activity as? OrdersHost<*, *>)?.showMessage(ResourceIds.productAddedMessage, true)
    }

    private fun observeCart() {
        // Fetching is ignored, only a successful add goes on to checkBranchChange, and any result
        // type outside the three handled ones throws.
        homeViewModel.cartAddResultFlow.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                }
                is DcaResult.Fail -> {
                    showError(holder.e)
                }
                is DcaResult.Success -> {
                    checkBranchChange()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun observeViewModel() {
        // The base's observers are registered first, then the cart-add observer.
        super.observeViewModel()
        observeCart()
    }

    private fun showPreOrderConfirmation() {
        val title = getString(ResourceIds.preOrderTitle)
        val description = getString(ResourceIds.preOrderDescription)
        val declineButton = getString(ResourceIds.preOrderDeclineButton)
        val acceptButton = getString(ResourceIds.preOrderAcceptButton)
        val icon = BadgeResources.icPreOrder
        // onActionSelected does not compare against this tag, so a positive answer arriving with
        // any sequence other than the reorder one runs through the selectedItem checks.
        DcaApproveBottomSheet.show(
            manager = childFragmentManager,
            entity = DcaApproveBottomSheet.Entity(
                title,
                description,
                declineButton,
                acceptButton,
                icon,
                true
            ),
            tag = "preOrderConfirmationBottomSheet"
        )
    }

    override fun observeChildData() {
        val progressBar = binding.progressBar
        homeViewModel.widgetLiveData
            .observe(viewLifecycleOwner) { holder ->
                progressBar.setVisible(holder is DcaResult.Fetching)
                when (holder) {
                    is DcaResult.Fetching -> {
                    }
                    is DcaResult.Fail -> {
                        showError(holder.e)
                    }
                    is DcaResult.Success -> {
                        val data = holder.data
                        addAdditionalItemsToSection(
                            data?.widgets, homeViewModel.branchItemFlow.value
                        )
                    }
                    else -> throw IllegalArgumentException("Unsupported holder!")
                }
            }
    }

    /**
     * Search results are ignored on this screen.
     */
    override fun onSearchResult(intent: Intent?) {
    }

    override fun observeCatalogData() {
        // Catalog data here is reloaded from branch emissions rather than by its own observer.
        observeCartState()
    }

    override fun setupViews() {
        super.setupViews()
        // The flag is nullable, so it is compared with true, and it is reset before the snackbar
        // so the welcome is shown once; either name part may be null.
        if (isLoggedInOnLaunch == true) {
            isLoggedInOnLaunch = false
            val homeLayout = binding.homeLayout
            val message = requireContext().getString(
                ResourceIds.welcomeMessage,
                Session.provideUser()?.firstName,
                Session.provideUser()?.lastName
            )
            homeLayout.makeSnackbarFromText(message)
                .setTopPlacement()
                .showSuccess()
        }
    }

    override fun onAddProductClick(item: DcaProductList.ProductItem?) {
        if (item != null) {
            selectedItem = item
        }

        // Branch order matters: an item with options goes to detail; a closed item with hasOptions
        // false, or a made-to-order one with hasOptions false, gets the pre-order sheet; a null
        // item matches nothing.
        if (item?.hasOptions == true) {
            navigationHandler?.openProductDetail(item.sku) { intent ->
                productDetailLauncher.launch(
                    intent
                )
            }
        } else if (item != null && !item.isOpen() && item.hasOptions == false) {
            showPreOrderConfirmation()
        } else if (item?.isMadeToOrder == true && item.hasOptions == false) {
            showPreOrderConfirmation()
        } else if ((item == null || item.isOpen()) && (item == null || item.hasOptions != true) && item != null) {
            // The analytics event is set only on this direct-add path, before the add.
            tracker.setCallback(
                homeViewModel.buildAnalyticsEvent(item)
            )
            addSelectedProduct(item)
        }
    }

    override fun onActionSelected(
        sequence: CharSequence?,
        button: DcaBaseBottomSheetFragment.Action
    ) {
        // The base's reorder sheet is the base's to answer
        if (sequence == "reorder-bottom-sheet") return super.onActionSelected(sequence, button)
        when (button) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                // For a closed item without options, delivery becomes scheduled at the item's
                // availabilityStartTime, keeping the session's delivery type; if parseDate yields
                // null, the delivery date is null. Sections and catalog are reloaded before the
                // item is added.
                if (selectedItem != null && !selectedItem!!.isOpen() && selectedItem!!.hasOptions == false) {
                    val deliveryType = Session.provideDeliveryInformation()?.deliveryType
                    homeViewModel.saveDeliveryInformation(
                        DeliveryInformation(
                            selectedItem?.availabilityStartTime.parseDate("yyyy-MM-dd'T'HH:mm:ss")?.toDeliveryDate(),
                            deliveryType,
                            "SCHEDULE_LATER"
                        )
                    )

                    homeViewModel.loadSectionAndCatalog()

                    addSelectedProduct(selectedItem)
                } else {
                    // An open made-to-order item is added only after this confirmation.
                    if (selectedItem?.isMadeToOrder == true && selectedItem?.hasOptions != true) {
                        addSelectedProduct(selectedItem)
                    }
                }

                // This check is separate from the item checks, so a positive answer on the
                // branch-change sheet first runs the item logic with whatever selectedItem holds,
                // then confirms the branch and reloads orders.
                if (sequence == "branch-change-bottom-sheet") {
                    confirmBranchChange()
                    homeViewModel.loadOrders()
                }
            }
            else -> {
            }
        }
    }

    override fun onFavoriteRestaurantChanged() {
    }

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
        // Of all the parameters, only date, time, type and branchId are used; the delivery info is
        // applied before the reload, and the branch is selected last.
        applyDeliveryInfo(date, time?.id, type?.id)
        homeViewModel.loadSectionAndCatalog()
        homeViewModel.selectBranch(branchId)
    }

    fun observeCartState() {
        // Every branch emission, including the current value delivered when observation starts if
        // one is set, refreshes the cart and reloads sections and catalog.
        homeViewModel.branchItemFlow.observe(viewLifecycleOwner) {
            homeViewModel.refreshCart()
            homeViewModel.loadSectionAndCatalog()
        }
    }

    override fun observeHomeSections() {
        homeViewModel.categoriesLiveData
            .observe(viewLifecycleOwner) { holder ->
                when (holder) {
                    is DcaResult.Fetching -> {
                        showLoading()
                    }
                    is DcaResult.Fail -> {
                        // On failure the adapter is still refreshed, so the list keeps showing the
                        // last content.
                        hideLoading()
                        showError(holder.e)
                        refreshContent()
                    }
                    is DcaResult.Success -> {
                        hideLoading()
                        val data = holder.data
                        // Catalog and recommended products are stored before favorites load and
                        // catalog data is rebuilt with recommendations; orders load last.
                        homeViewModel.setCatalogSections(data?.catalog)
                        homeViewModel.setRecommendedProducts(data?.verticalOfferings)
                        homeViewModel.loadFavoriteProducts()
                        homeViewModel.updateCatalogData(isRecommended = true)
                        homeViewModel.loadOrders()
                    }
                    else -> throw IllegalArgumentException("Unsupported holder!")
                }
            }
    }

    // The launchers must be registered while the fragment is constructed; a result of the
    // screens they open refreshes the cart.
    override val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { homeViewModel.refreshCart() }

    override val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { homeViewModel.refreshCart() }

    override fun refreshActiveOrderLayout() {
        // Footer sections are added to the view model before the adapter redraws.
        homeViewModel.addFooterSections()
        refreshHomeAdapter()
    }

    override fun refreshContent() {
        refreshHomeAdapter()
    }

    override fun showBranchPicker() {
        val deliveryInformation = Session.provideDeliveryInformation()
        // Opens the picker with the session's current delivery type and date, with the action text
        // shown.
        onOpenLocationPicker(deliveryInformation?.deliveryType, deliveryInformation?.deliveryDate, true)
    }

    override fun refreshActiveOrder() {
        // Visibility follows the view model's decision each time this runs.
        binding.cardViewActiveOrder.setVisible(homeViewModel.shouldShowActiveOrders())
    }

    // The basket's count and total, once the cart's new size is known
    override fun updateBasket() = updateBasketIndicator()

    override fun onProductNotAvailable() {
        // An unavailable product only triggers a cart refresh.
        homeViewModel.refreshCart()
    }
}
