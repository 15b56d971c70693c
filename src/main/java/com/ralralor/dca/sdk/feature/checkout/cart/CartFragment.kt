/*
 * Shows the shopping cart and turns cart-list gestures into view-model calls. The listeners set in
 * setupAddressRow either call updateQuantity directly or wrap the change in an UpdateItemEntity
 * passed to emitQuantityChange. observeOrderSummary debounces the quantity flow and passes each
 * update to addCartItem. The update-result observer in observeCartRows locks the checkout button
 * and list while the result is Fetching. It then re-renders the cart, on success or on a failure
 * that carries cart data, and unlocks them. Values such as cartState, selectedItem,
 * itemAvailability and deliveryDate are kept on the view model, and renderCart ends by asking it
 * to load the cart again.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.model.checkout.CartArgs
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import notedialog.NoteDialog
import notedialog.NoteDialogBuilder
import app.commerce.cartListToAnalytics
import app.commerce.getTokenForEvent
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.setInvisible
import app.ui.ext.setVisibleOrGone
import app.ui.ext.showError
import app.navigation.NavigationHandler as Navigator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import li.RelatedProductsTracker
import app.extensions.intOrZero
import app.base2.OrdersHost
import app.delivery.CartPageEntity
import app.delivery.UpdateItemEntity
import app.res.ViewIds
import app.ui.ext2.setVisible
import analytics2.AdjustAnalyticsEvent
import analytics.ecommerce2.BeginCheckoutEvent
import app.resources2.LayoutIdConstants as LayoutIds
import app.resources2.StringIds
import java.util.Date

/**
 * Fills in the hooks of AbstractCartFragment, so each override here runs when the base class calls
 * it.
 */
class CartFragment : AbstractCartFragment() {

    companion object

    val layoutId = LayoutIds.cart

    /**
     * Runs after each successful cart update and settles a pending loyalty opt-in. If loyalty was
     * not applied (false or null), the opt-in is cleared and an error snackbar is shown. If it was
     * applied, the opt-in is cleared and checkout continues. Clearing the flag first means a later
     * successful update won't repeat the snackbar or the checkout.
     */
    private fun checkCartReady() {
        if (viewModel.loyaltyApplied != true && loyaltyOptIn == true) {
            loyaltyOptIn = false
            binding.root.makeSnackbarFromText(getString(StringIds.loyaltyNotApplied)).showError()
        }
        if (viewModel.loyaltyApplied == true) {
            if (loyaltyOptIn == true) {
                loyaltyOptIn = false
                proceedToCheckout()
            }
        }
    }

    override fun setupDrawerItems() {
        binding.paymentSum.onSubmitButtonClickListener = { onCheckoutPressed() }
    }

    /**
     * The coupon is deleted only when the picked date differs from the stored one. Picking the
     * same date again keeps the coupon.
     */
    override fun setupNavigation() {
        binding.cartList.onTbpFinishedListener = {
            if (viewModel.deliveryDate != it) {
                viewModel.deliveryDate = it
                viewModel.deleteCoupon()
            }
        }
    }

    /**
     * A null holder, or one with a null or empty cartList, hides the scroll view and payment sum
     * and shows the empty state. One or more rows reverse this.
     */
    override fun renderCart(holder: CartPageEntity?) {
        binding.apply {
            scrollView.setVisibleOrGone(!holder?.cartList.isNullOrEmpty())
            paymentSum.setVisibleOrGone(!holder?.cartList.isNullOrEmpty())
            emptyState.setVisibleOrGone(holder?.cartList.isNullOrEmpty())

            cartList.setup(holder?.cartList, null)
            paymentSum.setup(holder?.paymentSum)
            paymentSum.dcaPriceSum.dcaCalorieTotal = viewModel.calculateTotal(holder?.cartList)
            cartList.setupListTracker(
                RelatedProductsTracker(
                    tracker,
                    titleDefault = "Basket (You May Also Like)",
                    tracking = "basket_related_products",
                    lifecycle = viewLifecycleOwner.lifecycle,
                    storeViewId = Session.provideStoreViewId(),
                    websiteId = Session.provideWebsiteId(),
                    branchId = viewModel.fetchSelectedBranch()?.id,
                    deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                    deliveryDate = viewModel.deliveryDateText,
                    adjustEvent = AdjustAnalyticsEvent(
                        Session.provideAdjust()?.events.getTokenForEvent("product impressions")
                    )
                )
            )
            orderSummaryInfo.setup(holder?.paymentSum?.priceSum)
        }
        // Every render, including those from the update observer, ends with this request to load
        // the cart.
        viewModel.loadCart()
    }

    override fun observeCartRows() {
        // This observer shows no progress view, no loading state and reports every failure
        val progress: View? = null
        val showLoading = false
        val dismissOnFail = false
        viewModel.getUpdateItemResult().observe(viewLifecycleOwner) { holder ->
            binding.apply {
                // progress is null here, so this call never runs.
                progress?.setVisible(holder is DcaResult.Fetching)
                when (holder) {
                    is DcaResult.Fetching -> {
                        if (showLoading) show()
                        paymentSum.dcaButtonIsEnabled = false
                        emptyState.setInvisible()
                        cartList.setItemClickEnabled(false)
                    }

                    is DcaResult.Fail -> {
                        if (showLoading) dismiss()
                        if (!dismissOnFail) reportError(holder.e)

                        val error = holder.e
                        if (error is DcaError.ApiDataHolderError<*>) {
                            val data = (error.data as? CartArgs)
                            renderCart(viewModel.mapCart(data?.cart))
                        }
                        binding.apply {
                            paymentSum.dcaButtonIsEnabled = true
                            cartList.setItemClickEnabled(true)
                            cartList.setDcaQtyEnabled(true)
                        }
                    }

                    is DcaResult.Success -> {
                        if (showLoading) dismiss()
                        // cartState is stored before rendering because the suggestion rebuild
                        // below reads it, not holder.data.
                        viewModel.cartState = holder.data
                        trackViewCart()
                        renderCart(holder.data)
                        binding.apply {
                            noteView.clearText()
                            noteView.dcaText = viewModel.fetchDeliveryType()
                            orderSummaryInfo.setup(holder.data?.paymentSum?.priceSum)
                        }
                        binding.suggestList.clearItems()
                        // map is used only for its side effects. After clearItems, only
                        // suggestions whose sku is in the cart are re-added, each taking the first
                        // match. The suggestion shows the cart quantity, so one with 2 in the cart
                        // shows 2 on each load; a missing cart quantity counts as 0.
                        viewModel.cartState?.cartList?.map { item ->
                            viewModel.suggestions?.find { it.sku == item.sku }?.apply {
                                quantity = item.quantity.intOrZero()
                                choices = item.choices
                                cartId = item.id
                                binding.suggestList.addItem(this)
                            }
                        }
                        checkCartReady()
                        binding.apply {
                            paymentSum.dcaButtonIsEnabled = true
                            cartList.setItemClickEnabled(true)
                            cartList.setDcaQtyEnabled(true)
                        }
                    }

                    else -> throw IllegalArgumentException("Unsupported holder!")
                }
            }
        }
    }

    override fun observeCartStatus() = Unit

    /**
     * flowWithLifecycle collects only while the view is at least STARTED, and collectLatest
     * cancels the previous block when a new value arrives. A null holder counts as not Fetching,
     * so the checkout button is enabled.
     */
    override fun observeDeliveryChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeCartItems().distinctUntilChanged().flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { holder ->
                binding.paymentSum.dcaButtonIsEnabled = (holder?.itemState !is DcaResult.Fetching)
                updateCartItem(holder)
            }
        }
    }

    override fun observeOrderSummary() {
        viewLifecycleOwner.lifecycleScope.launch {
            // debounce(300) keeps only the last update of a burst. For example, taps at 0, 100 and
            // 200 ms give one update at about 500 ms. distinctUntilChanged then drops an update
            // equal to the one before it.
            viewModel.getQuantityFlow().debounce(300).distinctUntilChanged().flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { update ->
                    if (update?.item is DcaCartList.ItemEntity) {
                        val item = update.item
                        viewModel.addCartItem(
                            item.title,
                            item.sku,
                            item.id,
                            update.qty,
                            item.choices,
                            update.productNote
                        )
                    }
                    // Suggestion rows pass cartId, not id, and send no product note.
                    if (update?.item is DcaSuggestList.ItemEntity) {
                        val item = update.item
                        viewModel.addCartItem(
                            item.title,
                            item.sku,
                            item.cartId,
                            update.qty,
                            item.choices,
                            null
                        )
                    }
                }
        }
    }

    override fun onPick(
        storeId: CharSequence?,
        storeName: String?,
        deliveryType: DcaChooseType.ItemEntity?,
        deliveryTimeslot: DcaChooseType.ItemEntity?,
        deliveryDate: Date?,
        inAppId: String?,
        slug: String?,
        activeNow: Boolean?,
        deliveryTimeslotRequired: Boolean?,
        translatedName: String?,
    ) {
        // Only inAppId (the picked branch's id) and the delivery choices are used. The other store
        // fields are ignored. The branch is then loaded and selected (observeBranch).
        viewModel.storeName = inAppId
        saveDeliveryChoice(deliveryDate, deliveryType, deliveryTimeslot)
        // The delivery choice is saved before scheduleDelivery is called.
        viewModel.scheduleDelivery()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Work runs only when the fragment becomes visible again; hiding it does nothing here.
        if (!hidden) {
            viewModel.refreshAddress()
            viewModel.loadProfile()
            // The reward count is loaded only when all three session checks pass.
            if (Session.isLoggedIn() &&
                Session.isLoggedInToLoyalty() &&
                Session.isLoyaltyEnabled()
            ) {
                viewModel.loadRewardCount()
            }
            (activity as? OrdersHost<*, *>)?.configureToolbar(showToolbarTitle, titleRes)
            (activity as? OrdersHost<*, *>)?.updateNavigationMode(navigationMode)
            setupDeliveryRow()
            loadData()
        }
    }

    /**
     * Only the list view changes here; the view model is not told, and stickyNoteText is not read.
     */
    override fun onItemChanged(item: DcaCartList.ItemEntity, stickyNoteText: String) {
        binding.cartList.removeItem(item)
    }

    /**
     * Nothing happens if the host is not a HomeActivity or has no navigationController.
     */
    override fun onReload() {
        (activity as? HomeActivity)
            ?.navigationController?.selectTab(Navigator.HomeTab.DISCOVER.ordinal)
    }

    override fun setupAddressRow() {
        binding.cartList.apply {
            // Availability is recorded under the item id, which may be null. For actionType 0 or
            // below, updateQuantity is called at once with the item's current quantity. For a
            // positive actionType, for example 3, an UpdateItemEntity with qty 3 is passed to
            // emitQuantityChange. A null item gives the id string "null", because toString is
            // called on the nullable id.
            setOnQuantityChangeListener { actionType, item, available ->
                viewModel.itemAvailability[item?.id] = available
                viewModel.selectedItem = item
                if (actionType <= 0) {
                    viewModel.updateQuantity(item?.id.toString(), item?.quantity, item?.sku)
                } else {
                    val colors = item?.choices
                    val stickyNote = item?.productNote
                    viewModel.emitQuantityChange(
                        UpdateItemEntity(
                            qty = actionType,
                            item = item,
                            productNote = stickyNote,
                            cartOptions = colors
                        )
                    )
                }
            }

            onCartItemClickListener = { actionType, item ->
                when (actionType) {
                    // Removal sets the quantity to 0 straight away instead of going through
                    // emitQuantityChange. Any other action opens the product in update mode, and
                    // the result comes back through returnLauncher.
                    ViewIds.removeAction -> viewModel.updateQuantity(
                        item?.id.toString(), 0, item?.sku
                    )

                    else -> navigator?.openProductDetail(
                        sku = item?.sku,
                        isUpdate = true,
                        id = item?.id.toString(),
                        intentAction = { returnLauncher.launch(it) }
                    )
                }
            }

            // This clears the product note: the item keeps its current quantity and options, the
            // note becomes an empty string, and the note saved for its sku is removed.
            setOnActionDeleteClickListener {
                viewModel.emitQuantityChange(
                    UpdateItemEntity(
                        qty = it?.quantity,
                        item = it,
                        productNote = "",
                        cartOptions = it?.choices
                    )
                )
                viewModel.removeProductNote(it?.sku)
            }

            setOnActionEditClickListener { item ->
                context?.let { c ->
                    val text = item?.productNote
                    val editDialog = NoteDialogBuilder(c)
                    // Saving keeps the quantity and options, replaces the note, stores the note
                    // under the item's sku and closes the dialog. Closing the dialog changes
                    // nothing.
                    editDialog.setActionAddClicked { _, dialog, note ->
                        viewModel.emitQuantityChange(
                            UpdateItemEntity(
                                qty = item?.quantity,
                                item = item,
                                productNote = note,
                                cartOptions = item?.choices
                            )
                        )
                        viewModel.savePreference(item?.sku, note)
                        dialog.dismiss()
                    }
                    editDialog.setActionCloseClicked { dialog ->
                        dialog.dismiss()
                    }
                    // A null note leaves the dialog's text field at its default.
                    if (text != null) {
                        editDialog.setNoteText(text)
                    }
                    (editDialog.createDialog() as? NoteDialog)
                }
            }

            setOnBadgeInfoClickListener {
                // Other badge types do nothing when tapped.
                if (it?.isMadeToOrderBadge == true) {
                    showMadeToOrderSheet(it)
                }
            }
        }
    }

    /**
     * The begin-checkout analytics items are built from the rows currently in the list adapter,
     * not from cartState. The event is handed to the tracker as its callback instead of being sent
     * here.
     */
    override fun refresh() {
        val params = binding.cartList.itemAdapter.items.map {
            it.cartListToAnalytics(viewModel.brandName)
        }
        tracker.setCallback(
            BeginCheckoutEvent(
                items = params,
                storeViewId = Session.provideStoreViewId(),
                websiteId = Session.provideWebsiteId(),
                branchId = viewModel.getSelectedBranch()?.id,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                deliveryTime = viewModel.deliveryDateText
            )
        )
    }
}
