package com.ralralor.dca.sdk.feature.account.home

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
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
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseSingleHomeFragment : DcaUiFragment() {

    abstract val homeViewModel: HomeViewModel

    protected abstract val binding: FragmentHomeBinding

    protected abstract val resultLauncher: ActivityResultLauncher<Intent>

    abstract val intentLauncher: ActivityResultLauncher<Intent>

    //region Hooks
    abstract fun refreshActiveOrderLayout()

    abstract fun refreshContent()

    abstract fun showBranchPicker()

    protected abstract fun refreshActiveOrder()

    protected abstract fun updateBasket()
    //endregion

    protected val launchForResult: (Intent) -> Unit = { intent -> resultLauncher.launch(intent) }

    protected val launchIntent: (Intent) -> Unit = { intent -> intentLauncher.launch(intent) }

    // Keeps the horizontal catalog in sync with the section scrolled into view
    protected fun setupScrollListener() {
        // Captured by both callbacks, so catalog selection follows only user-driven scrolling
        // (dragging or settling), not programmatic scrolls.
        var scrollState = RecyclerView.SCROLL_STATE_IDLE
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                homeViewModel.setSliderIndex(layoutManager?.findLastVisibleItemPosition().intOrZero())

                // Returns NO_POSITION when no item fits fully on screen, such as a section taller
                // than the list; the first partly visible item is used then.
                var position = layoutManager?.findFirstCompletelyVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION) {
                    position = layoutManager?.findFirstVisibleItemPosition()
                }
                val section = homeViewModel.homeSections.getOrNull(position.intOrZero())
                val catalogPosition =
                    binding.recyclerView.getItemTop(homeViewModel.indexOfCatalogSection()) ?: -1
                // The horizontal catalog stays hidden while the catalog section is at or below the
                // first visible item, or its top is still below the list's top edge.
                val isFilterReached =
                    position.intOrZero() <= homeViewModel.indexOfCatalogSection() || catalogPosition > 0

                binding.horizontalCatalog.setVisible(!isFilterReached)

                if ((scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) &&
                    section is DcaHomeSectionContainer.Section.HeaderSection
                ) {
                    val productSections = homeViewModel.homeSections
                        .filterIsInstance<DcaHomeSectionContainer.Section.HeaderSection>()
                    // Once the list can no longer scroll down, the last header is selected, since
                    // the final sections may never reach the top of the list.
                    val index = if (!binding.recyclerView.canScrollVertically(1)) {
                        productSections.lastIndex
                    } else productSections.indexOf(section)
                    binding.horizontalCatalog.setSelectedItemPosition(index)
                }
                // Runs on every scroll callback, not only when the section changes.
                refreshActiveOrder()
            }
        })
    }

    // Shows progress and errors for a result, then hands the data to the callbacks
    private inline fun <T> observeResult(
        liveData: LiveData<DcaResult<T>>,
        progressView: View? = null,
        showLoading: Boolean = true,
        trackable: Trackable = trackable(),
        silentError: Boolean = false,
        crossinline onFetching: (T?) -> Unit = {},
        crossinline onFail: (Throwable?) -> Unit = {},
        crossinline onSuccess: (T?) -> Unit = {},
    ) {
        observe(liveData) { holder ->
            progressView?.setVisible(holder is DcaResult.Fetching)
            when (holder) {
                is DcaResult.Fetching -> {
                    if (showLoading) trackable.showLoading()
                    onFetching(holder.data)
                }
                is DcaResult.Fail -> {
                    // Loading is hidden only when it was shown, so showLoading must keep the show
                    // and hide calls paired.
                    if (showLoading) trackable.hideLoading()
                    // silentError skips only the report; onFail still runs.
                    if (!silentError) trackable.reportError(holder.e)
                    onFail(holder.e)
                }
                is DcaResult.Success -> {
                    if (showLoading) trackable.hideLoading()
                    onSuccess(holder.data)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    protected fun initObservers() {
        observeResult(homeViewModel.totals) { _: Totals? ->
            homeViewModel.onTotalsUpdated()
            analytics().track(ApplyPromoCodeEvent(PriceFormatter.format(homeViewModel.cartTotal())))
            setFlag(ResourceIds.L, true)
        }

        observeResult(homeViewModel.addFavoriteResult) { data: AddFavoriteProductResponse? ->
            if (data != null && data.result == true) {
                binding.root.makeSnackbarFromResource(ResourceIds.r1).showSuccess()
                // The pending product is changed in place, then handed back so the list can redraw
                // it.
                homeViewModel.pendingFavoriteProduct?.let { product ->
                    product.isFavorite = true
                    product.wishListItemId = data.addFavoriteProductsItem.wishListItemId
                    homeViewModel.updateProduct(product)
                }
            }
        }

        // The basket is refreshed on failure here and after every success below, even with a null
        // cart.
        observeResult(
            homeViewModel.addToCartResult,
            onFail = { homeViewModel.refreshBasketItems() },
        ) { cart: Cart? ->
            if (cart != null) {
                homeViewModel.findAddedItem(cart)?.let { item ->
                    val tracker = analytics()
                    tracker.track(
                        AddToCartEvent(
                            cartItemToAnalytics(item, homeViewModel.productListName()),
                            1L,
                            Session.provideStoreViewId(),
                            Session.provideWebsiteId(),
                            homeViewModel.selectedBranch?.id,
                            Session.provideDeliveryInformation()?.deliveryType,
                            Session.provideDeliveryInformation()?.deliveryDate.toString(),
                        )
                    )
                    val params = productAnalytics(item.product)
                    tracker.track(
                        AdjustAnalyticsEvent(
                            getTokenForEvent(Session.provideAdjust()?.events, "add to cart"),
                            params,
                            params,
                        )
                    )
                }
                // A cart with exactly one item means this add was the first.
                if (cart.items?.size == 1) {
                    homeViewModel.onFirstItemAdded()
                }
                if (homeViewModel.activeOrder != null) {
                    refreshActiveOrderLayout()
                }
            }
            homeViewModel.refreshBasketItems()
        }

        observeResult(homeViewModel.updateResult) { _: Boolean? ->
            refreshContent()
            setFlag(ResourceIds.J4, true)
        }

        observeResult(homeViewModel.branches) { data: Branches? ->
            with(homeViewModel) {
                setBranches(data)
                selectDefaultBranch()
                // Only an explicit false opens the picker; a null value does not, and neither does
                // a dialog already shown.
                if (hasSelectedBranch == false && !isBranchDialogShown) {
                    showBranchPicker()
                }
            }
            refreshActiveOrderLayout()
        }

        // The home page is reloaded once the favorites are known, loaded or not
        observeResult(
            homeViewModel.favoriteItems,
            onFail = { homeViewModel.fetchHomepage(flush = true, clearList = true, silent = true) },
        ) { _: List<FavoriteProductsItem>? ->
            homeViewModel.fetchHomepage(flush = true, clearList = true, silent = true)
        }
    }

    protected fun observeCartItemStateFlow(homeViewModel2: HomeViewModel2) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts from scratch on each return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of a cart state when a newer one arrives.
                homeViewModel2.cartItemState.collectLatest { cart ->
                    cart?.basketSize?.let {
                        homeViewModel.cartQuantity = it
                        updateBasket()
                        if (cart.isUpdateNeeded == true) {
                            refreshActiveOrderLayout()
                            homeViewModel.refreshBasketItems()
                        }
                    }
                    cart?.sku?.let {
                        homeViewModel2.updateCartItem(
                            sku = it,
                            quantity = cart.quantity,
                            fromRemote = cart.itemState is DcaResult.Success,
                            undo = true,
                        )
                    }
                }
            }
        }
    }
}
