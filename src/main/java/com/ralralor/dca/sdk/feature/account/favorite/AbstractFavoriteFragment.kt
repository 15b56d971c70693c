/*
 * Builds the Compose UI for a favorites product list: a progress bar, an empty state, the product
 * list, and bottom sheets for removing a favorite, made-to-order info and EltaRix content.
 * FavoriteContent composes all of these from one FavoriteUiState and routes every list action
 * through handleAction to FavoriteViewModel. CartOperationsListener turns one-shot flags in the
 * state into side effects (snackbar, analytics, reloads) and then calls the view model to clear or
 * follow up on them. UpdateCartItemWithDebounce turns rapid quantity changes into single
 * addProduct calls. The product screen is opened for a result, which onActivityResult turns into
 * cart or reload calls.
 */
package com.ralralor.dca.sdk.feature.account.favorite

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import analytics2.AdjustAnalyticsEvent
import analytics.ecommerce2.AddToCartEvent
import li.RelatedProductsTracker as ProductImpressionsTracker
import app.zalsara.ApproveBottomSheetContent
import app.zalsara.MadeToOrderSheetContent
import app.zalsara.MadeToOrderSheetEntity
import app.basket.AppBasketIndicator
import app.dca.model.AppBasketIndicatorEntity
import app.commerce.debounceDelayFor
import app.commerce.getTokenForEvent
import app.commerce.productAnalytics
import app.commerce.toEcommerceItem
import app.res.Dimens
import emptystate.AppEmptyStateView
import app.ui.ext.orZero
import app.favorite.FavoriteUiState
import app.favorite.FavoriteViewModel
import favorite.ui.FavoriteItemAction
import favorite.ui.FavoriteItemEntity
import favorite.ui.FavoriteProductList
import app.eltarix.EltaRixContent
import app.eltarix.EltaRixContentEntity
import app.progress.AppProgressBar
import app.R
import app.toolbar.AppBackButtonToolbar
import app.ui.bottomsheet.AppModalBottomSheet
import app.ui.feedback.SnackbarHelper
import app.ui.text.UiText
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.AppFragment
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Base fragment for the FavoriteFragment with common functionality.
 */
@OptIn(ExperimentalMaterial3Api::class, FlowPreview::class)
abstract class AbstractFavoriteFragment : AppFragment() {

    /**
     * Holds no UI of its own; it runs side effects keyed on state values, so each effect restarts
     * only when its key changes.
     */
    @Composable
    private fun CartOperationsListener(
        state: FavoriteUiState,
        vm: FavoriteViewModel
    ) {
        // Keyed on uiText, so a new message restarts the effect; resetting to NoneText afterwards
        // restarts it once more, but the NoneText check then does nothing.
        LaunchedEffect(state.uiText) {
            if (state.uiText !is UiText.NoneText) {
                showMessage(
                    state.uiText.resolve(requireContext())
                )
                // Clearing the text after showing it keeps a later recomposition with the same
                // state from showing the message again.
                vm.setUiText(UiText.NoneText)
            }
        }

        // The effect sits inside the if, so it starts when the flag turns true, is not restarted
        // while the flag stays true, and leaves composition when the flag turns false.
        if (state.addToCartSuccess) {
            LaunchedEffect(state.addToCartSuccess) {
                trackAddToCart(vm)
                vm.setPageLoading(false)
            }
        }

        // A successful removal refetches the whole favorites list and then hides the info state.
        if (state.favoriteItemRemovedSuccess) {
            LaunchedEffect(state.favoriteItemRemovedSuccess) {
                vm.loadFavoriteProducts()
                vm.setInfoVisible(false)
            }
        }

        // Impressions are reported through trackImpressions, then submitting is set to false.
        if (state.eecProductListTracker) {
            LaunchedEffect(state.eecProductListTracker) {
                trackImpressions(vm.getBranchId())
                vm.setSubmitting(false)
            }
        }

        // Collection follows the lifecycle, so basket updates are only read while the lifecycle is
        // active; a null entity skips the effect.
        val basketEntityState by vm.basketIndicatorEntityState().collectAsStateWithLifecycle()
        basketEntityState?.let { basketEntity ->
            LaunchedEffect(basketEntity) {
                // An item counts as available unless its itemState is still Fetching; entities
                // without a sku skip this update.
                basketEntity.sku?.let {
                    vm.updateItemAvailability(
                        isAvailable = basketEntity.itemState !is DcaResult.Fetching<*>,
                        sku = it,
                        qty = basketEntity.quantity
                    )
                }
                // The basket indicator is refreshed only when the entity carries a basket size.
                basketEntity.basketSize?.let {
                    vm.updateBasketIndicator()
                }
            }
        }
    }

    /**
     * Keyed on the view model and lifecycle, so the pipeline is built once per pair and not on
     * every recomposition.
     */
    @Composable
    private fun UpdateCartItemWithDebounce(
        vm: FavoriteViewModel
    ) {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        LaunchedEffect(vm, lifecycle) {
            // Each entity waits a delay chosen from its own quantity, so a burst of taps sends
            // only the last value; equal consecutive entities are dropped, collection pauses below
            // STARTED, and a newer entity cancels an unfinished collector block.
            vm.cartItemIdsFlow()
                .debounce { entity -> debounceDelayFor(entity?.quantity) }
                .distinctUntilChanged()
                .flowWithLifecycle(lifecycle)
                .collectLatest { entity ->
                    val productItem = entity?.item as? FavoriteItemEntity
                    // Entities whose item is not a FavoriteItemEntity are ignored.
                    if (entity != null && productItem != null) {
                        vm.addProduct(
                            productItem.title,
                            productItem.sku,
                            entity.quantity,
                            entity.customizableOptions
                        )
                    }
                }
        }
    }

    /**
     * Maps each list action to one view model call; onNavigate receives the sku to open, and
     * unlisted action types fall to the else branch and do nothing.
     */
    private fun handleAction(
        action: FavoriteItemAction,
        vm: FavoriteViewModel,
        onNavigate: (String?) -> Unit
    ) {
        when (action) {
            is FavoriteItemAction.OnAddClick -> {
                val item = action.item
                // A disabled item that is not made-to-order is added with quantity 1 and no
                // options; a disabled made-to-order item does nothing; an enabled item opens its
                // product page.
                if (!item.isEnabled) {
                    if (item.isMadeToOrder) {
                        return
                    }
                    vm.addToCart(item.title, item.sku, 1, null, item.price, null, item.imageUrl)
                } else onNavigate(item.sku)
            }
            is FavoriteItemAction.OnDecreaseClick -> {
                val item = action.item
                // A quantity below 1, such as 0, removes the sku from the cart instead of updating
                // it.
                if (item.quantity < 1) {
                    vm.removeFromCart(item.sku)
                    return
                }
                vm.updateCartItem(item)
            }
            is FavoriteItemAction.OnIncreaseClick -> vm.updateCartItem(action.item, true)
            is FavoriteItemAction.OnItemClick -> onNavigate(action.sku)
            is FavoriteItemAction.OnRemoveFavoriteItemClick -> vm.showRemoveFavoriteSheet(true, action.sku)
            is FavoriteItemAction.OnMadeToOrderTagClick -> vm.showMtoInfoSheet(true, action.sameDayDuration, action.nextDayDuration)
            is FavoriteItemAction.OnCalorieClick -> {
                // Makes the EltaRix sheet visible and supplies its nutrition entity from the
                // clicked item.
                vm.showEltaRix(true)
                vm.setNutritionEntity(action.item.getNutritionPopUp())
            }
            else -> Unit
        }
    }

    private fun showMessage(message: String) {
        SnackbarHelper.showSnackbarText(activity, message, true)
    }

    /**
     * Sends an ecommerce add-to-cart event and an Adjust event for the item the view model reports
     * as just added.
     */
    private fun trackAddToCart(vm: FavoriteViewModel) {
        // Without a matching cart item nothing is tracked.
        val cartItem = vm.findCartItemBySku() ?: return
        val tracker = tracker
        // Quantity comes from the view model's added quantity; store view, website and delivery
        // type are read from Session at call time.
        tracker.track(
            AddToCartEvent(
                cartItem.toEcommerceItem(vm.getAddedQuantity()),
                1L,
                Session.provideStoreViewId(),
                Session.provideWebsiteId(),
                vm.getBranchId(),
                Session.provideDeliveryInformation()?.deliveryType,
                vm.getDeliveryDate()
            )
        )

        val productEvent = cartItem.product.productAnalytics()
        tracker.track(
            AdjustAnalyticsEvent(
                Session.provideAdjust()?.events.getTokenForEvent("add to cart"),
                cartItem.product.productAnalytics(),
                productEvent
            )
        )
    }

    /**
     * Uses viewLifecycleOwner, so it must run while the fragment has a view; delivery type and
     * date are read from Session.
     */
    private fun trackImpressions(branchId: Int?) {
        // The tracker reports the impressions on creation
        ProductImpressionsTracker(
            tracker = tracker,
            tracking = "favorite",
            titleDefault = "My Favorites",
            lifecycle = viewLifecycleOwner.lifecycle,
            storeViewId = Session.provideStoreViewId(),
            websiteId = Session.provideWebsiteId(),
            branchId = branchId,
            deliveryType = Session.provideDeliveryInformation()?.deliveryType,
            deliveryDate = Session.provideDeliveryInformation()?.deliveryDate?.toString(),
            adjustEvent = AdjustAnalyticsEvent(
                Session.provideAdjust()?.events.getTokenForEvent("product impressions")
            )
        )
    }

    /**
     * Shows the basket summary; its view cart action sets result code 1002 on the hosting activity
     * and finishes it.
     */
    @Composable
    protected fun BasketIndicator(entity: AppBasketIndicatorEntity) {
        val accentColor = colorResource(R.color.accent)
        // Remembered without keys, so one lambda survives recompositions; the navigation handler
        // is looked up when the click happens, and nothing happens if it is null.
        val onClose = remember {
            {
                getNavigationHandler()?.let { navHandler ->
                    navHandler.activityRef.get()?.setResult(
                        1002,
                        Intent()
                    )
                    navHandler.finish()
                }
                Unit
            }
        }
        AppBasketIndicator(entity = entity, color = accentColor, onViewCartClick = onClose)
    }

    /**
     * The empty state button sets RESULT_OK on the hosting activity and finishes it.
     */
    @Composable
    protected fun EmptyStateView(modifier: Modifier = Modifier, visible: Boolean, buttonText: String, description: String) {
        val title = stringResource(R.string.favorites_empty_title)
        // The handler is fetched twice, so a null handler skips both setResult and finish
        // independently.
        val onClose = remember {
            {
                getNavigationHandler()?.activityRef?.get()?.setResult(
                    Activity.RESULT_OK,
                    Intent()
                )
                getNavigationHandler()?.finish()
                Unit
            }
        }
        AppEmptyStateView(
            modifier = modifier,
            icon = R.drawable.ic_product_favourite_empty_state,
            title = title,
            subtitle = description,
            buttonText = buttonText,
            visible = visible,
            onButtonClick = onClose,
        )
    }

    /**
     * Composes every part of the screen from one state; the listener and debounce composables must
     * stay in composition for the state flags and cart flow to be handled.
     */
    @Composable
    fun FavoriteContent(
        modifier: Modifier = Modifier,
        state: FavoriteUiState,
        vm: FavoriteViewModel
    ) {
        // Results from the product screen opened below come back through onActivityResult with the
        // same view model.
        val productLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onActivityResult(result, vm)
        }

        AppProgressBar(
            modifier.fillMaxWidth(),
            Modifier.size(Dimens.Progress.size),
            state.isLoading
        )

        // Visible only when items is non-null and empty and nothing is loading; null items give
        // null == true, which is false, so the view stays hidden.
        EmptyStateView(
            modifier,
            state.items?.isEmpty() == true && !state.isLoading,
            stringResource(R.string.favorites_empty_button),
            stringResource(R.string.favorites_empty_description)
        )

        // Item clicks open the product through the navigation handler, which launches its intent
        // with productLauncher so the result returns here.
        FavoriteProductList(
            modifier = modifier,
            items = state.items,
            actions = { action ->
                handleAction(action, vm) { sku ->
                    getNavigationHandler()?.openProduct(
                        sku,
                        onLaunchIntent = { intent -> productLauncher.launch(intent) }
                    )
                }
            }
        )

        CartOperationsListener(
            state = state,
            vm = vm,
        )

        UpdateCartItemWithDebounce(
            vm = vm
        )

        // showRemoveFavoriteSheet is a pair: first is visibility, second is the sku that the
        // confirm action removes.
        val removeFavoriteSheetVisible = state.showRemoveFavoriteSheet.first
        RemoveFavoriteItemBottomSheet(
            removeFavoriteSheetVisible,
            {
                vm.showRemoveFavoriteSheet(false)
            },
            {
                vm.removeFavoriteProducts(listOf(state.showRemoveFavoriteSheet.second ?: ""))
            }
        )

        // The sheet reads its durations from the view model, which showMtoInfoSheet fills from the
        // tapped tag.
        val mtoInfoSheetVisible = state.showMtoInfoSheet
        MadeToOrderInfoBottomSheet(vm.mtoSameDayDuration, vm.mtoNextDayDuration, mtoInfoSheetVisible) { vm.showMtoInfoSheet(false) }

        val nutritionEntitySheetVisible = state.showNutritionBottomSheet
        val nutritionEntity = state.nutritionEntity
        NutritionBottomSheet(
            visible = nutritionEntitySheetVisible,
            entity = nutritionEntity,
            onDismissAction = { vm.showEltaRix(false) }
        )
    }

    /**
     * Sheet opens fully expanded because partial expansion is skipped.
     */
    @Composable
    fun MadeToOrderInfoBottomSheet(
        sameDayDuration: Double?,
        nextDayDuration: Double?,
        visible: Boolean,
        onDismissAction: () -> Unit,
    ) {
        AppModalBottomSheet(
            onDismissRequest = onDismissAction,
            visible = visible,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ) {
            MadeToOrderSheetContent(
                MadeToOrderSheetEntity(
                    sameDayDuration = sameDayDuration.orZero().toInt(),
                    nextDayDuration = nextDayDuration.orZero().toInt(),
                    onCloseClick = onDismissAction
                )
            )
        }
    }

    /**
     * The sheet is limited to 70 percent of the width and opens fully expanded.
     */
    @Composable
    fun NutritionBottomSheet(
        visible: Boolean,
        entity: EltaRixContentEntity?,
        onDismissAction: () -> Unit,
    ) {
        AppModalBottomSheet(
            onDismissRequest = onDismissAction,
            visible = visible,
            modifier = Modifier.fillMaxWidth(.7f),
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ) { modifier ->
            EltaRixContent(
                modifier,
                entity,
                onDismissAction
            )
        }
    }

    /**
     * Positive and negative actions are supplied by the caller; dismissing the sheet also runs the
     * negative action.
     */
    @Composable
    protected fun RemoveFavoriteItemBottomSheet(
        visible: Boolean,
        onDismissAction: () -> Unit,
        onPositiveAction: () -> Unit,
    ) {
        AppModalBottomSheet(
            onDismissRequest = onDismissAction,
            visible = visible,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ) { modifier ->
            ApproveBottomSheetContent(
                modifier = modifier,
                iconRes = R.drawable.ic_check_success,
                title = stringResource(R.string.remove_favorite_title),
                message = stringResource(R.string.remove_favorite_message),
                positiveText = stringResource(R.string.remove_favorite_confirm),
                negativeText = stringResource(R.string.remove_favorite_cancel),
                positiveAction = onPositiveAction,
                negativeAction = onDismissAction
            )
        }
    }

    @Composable
    protected fun Toolbar() {
        AppBackButtonToolbar(
            title = stringResource(R.string.favorites_title),
            onBackClick = remember {
                {
                    // Back only finishes through the navigation handler; with no handler it does
                    // nothing.
                    getNavigationHandler()?.finish()
                    Unit
                }
            }
        )
    }

    /**
     * RESULT_OK may add the returned product to the cart; result code 1003 reloads favorites; any
     * other code is ignored.
     */
    fun onActivityResult(activityResult: ActivityResult, vm: FavoriteViewModel) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                val sku = activityResult.data?.getStringExtra("product_sku")
                val name = activityResult.data?.getStringExtra("product_name")
                // Missing extras fall back to quantity 1 and price 0.0, but a null Intent leaves
                // quantity and price null.
                val quantity = activityResult.data?.getIntExtra("product_quantity", 1)
                val price = activityResult.data?.getDoubleExtra("product_price", 0.0)
                val options = vm.getSelectedOptions() ?: emptyList()
                vm.setIsFavorite(activityResult.data?.getBooleanExtra("product_is_favorite", false) ?: false)
                // Adds only when the flag is false or absent; a null Intent makes the comparison
                // null == false, which is false, so nothing is added.
                if (activityResult.data?.getBooleanExtra("product_customizable_is_in_cart", false) == false) {
                    vm.addToCart(name, sku, quantity, options, price, null)
                }
            }
            1003 -> {
                vm.loadFavoriteProducts()
            }
        }
    }

    // FavoriteFragment's scaffold draws these parts under the names below.
    @Composable
    protected fun renderTopBar() = Toolbar()

    /**
     * Renders no bottom bar when no basket entity exists.
     */
    @Composable
    protected fun renderBottomBar(entity: AppBasketIndicatorEntity?) {
        entity?.let { BasketIndicator(it) }
    }

    /**
     * The scaffold body is FavoriteContent with the modifier, state and view model passed
     * unchanged.
     */
    @Composable
    protected fun renderScaffold(modifier: Modifier, state: FavoriteUiState, vm: FavoriteViewModel) =
        FavoriteContent(modifier, state, vm)
}
