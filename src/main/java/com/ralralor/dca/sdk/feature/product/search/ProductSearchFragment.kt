/*
 * Shows product search results inside ProductSearchActivity, which feeds it typed and submitted
 * text. Typed text updates the view model query and toggles the catalog. Non-blank text also
 * starts a search and saves the keyword, while a submission saves the keyword and opens
 * multi-search. Search results arrive through LiveData and drive progress, pages, favorites, empty
 * state and cart sync. Two coroutine collectors run alongside: cart changes refresh favorite
 * markers, and debounced quantity changes are tracked as selections.
 */
package com.ralralor.dca.sdk.feature.product.search

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.commerce.getPollDelayMillis
import app.commerce.getTokenForEvent
import app.ui.ext.setVisibleOrGone
import app.ui.ext2.setVisible
import analytics2.AdjustAnalyticsEvent
import catalog.CatalogAdapterBinder
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.vertical.popularnear.DcaRestaurantList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class ProductSearchFragment : AbstractProductSearchFragment() {

    companion object {
        fun newInstance(): ProductSearchFragment = ProductSearchFragment()
    }

    /**
     * Brand selection is ignored on this screen.
     */
    override fun onBrandSelected(item: DcaRestaurantList.RestaurantItem) = Unit

    override fun setupRecyclerViews() {
        // Hands the tapped history query to the host activity. Nothing happens if the host is some
        // other activity.
        binding.history.setOnItemClickListener { _, item ->
            (activity as? ProductSearchActivity)?.setQuery(item?.query)
        }
    }

    override fun observeSearchResults() {
        viewModel.searchResult.observe(viewLifecycleOwner) { holder ->
            binding.progress.setVisible(holder is DcaResult.Fetching)
            // Any result type other than Fetching, Success or Fail throws.
            when (holder) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Success -> {
                    val data = holder.data
                    trackAdjustEvent()
                    // The data may be null, in which case the pages are set from null items.
                    viewModel.setCatalogPages(data?.items)

                    // Logged-in users get a favorites fetch instead of an immediate empty-state
                    // update. Logged-out users get the empty-state update right away.
                    if (Session.isLoggedIn()) {
                        viewModel.fetchFavoriteProducts()
                    } else {
                        updateEmptyState()
                    }

                    viewModel.syncCatalogWithCart()
                }
                is DcaResult.Fail -> showError(holder.e)
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    fun onSearchTextChanged(text: CharSequence?) {
        viewModel.setSearchQuery(text.toString())

        // The catalog depends on the text being non-empty, but searching requires non-blank text.
        // So "  " shows the catalog but starts no search.
        binding.catalog.setVisibleOrGone(!text.isNullOrEmpty())
        refreshSearchViews()

        if (!text.isNullOrBlank()) {
            viewModel.searchProducts()
            // The keyword is stored with its first character lowercased, e.g. "Pizza" becomes
            // "pizza".
            viewModel.saveRecentSearchKeyword(text.toString().replaceFirstChar { it.lowercase() })
        }
    }

    fun onSearchSubmitted(query: CharSequence?) {
        viewModel.saveRecentSearchKeyword(query.toString().replaceFirstChar { it.lowercase() })
        // The keyword is saved even if navigator is null and nothing opens. The intent from the
        // multi-search request is launched through addToCartLauncher.
        navigator?.openMultiSearch(
            query = query?.toString(),
            requestHandler = { intent ->
                addToCartLauncher.launch(intent)
            }
        )
    }

    /**
     * The empty state shows when there are no pages and the query is non-empty, and the catalog
     * shows when both are non-empty. For example, query "tea" with no pages shows the empty state
     * and hides the catalog, and an empty query hides both.
     */
    private fun updateEmptyState() {
        binding.let {
            it.emptyState.setVisibleOrGone(
                viewModel.catalogPages.isNullOrEmpty() && viewModel.searchQuery.isNullOrEmpty().not()
            )
            it.catalog.setVisibleOrGone(
                viewModel.catalogPages.isNullOrEmpty().not()
                        && viewModel.searchQuery.isNullOrEmpty().not()
            )

            // Pages are bound even when null or empty.
            CatalogAdapterBinder.bindAdapterAndData(it.catalog, viewModel.catalogPages)
            it.catalog.setLayoutTypeVisibility(false)
        }
    }

    /**
     * The event token is looked up under the "search" key. The same analyticsParams serve as both
     * callback and partner parameters.
     */
    fun trackAdjustEvent() {
        tracker.setCallback(
            AdjustAnalyticsEvent(
                name = Session.provideAdjust()
                    ?.events
                    .getTokenForEvent("search"),
                callbackParameters = viewModel.analyticsParams,
                partnerParameters = viewModel.analyticsParams
            )
        )
    }

    override fun observeSearchQuery() {
        lifecycleScope.launch {
            viewModel
                .cartFlow
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest {
                    // isAdded is true only when the item state is Success. A null cart entry or a
                    // null state both give false.
                    val isAdded = it?.itemState?.let { state -> state is DcaResult.Success } ?: false

                    // Both the product list and the suggestion list are updated with the same
                    // flag, because the sku may appear in either.
                    updateFavorite(
                        isEnabled = isAdded,
                        item = viewModel.findProductBySku(it?.sku)
                    )
                    updateSuggestionFavorite(
                        isEnabled = isAdded,
                        item = viewModel.findSuggestedProduct(it?.sku)
                    )
                }
        }
    }

    override fun observeAddToCart() {
        lifecycleScope.launch {
            viewModel
                .quantityFlow
                .debounce { getPollDelayMillis(it?.qty) }
                .distinctUntilChanged()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    // Only product and suggestion items are tracked. Null or other item types are
                    // ignored.
                    when (it?.item) {
                        is DcaProductList.ProductItem -> {
                            viewModel.trackSelection(
                                name = it.item.title,
                                sku = it.item.sku,
                                quantity = it.qty,
                                options = it.options
                            )
                        }
                        is DcaSuggestList.ItemEntity -> {
                            viewModel.trackSelection(
                                name = it.item.title,
                                sku = it.item.sku,
                                quantity = it.qty,
                                options = it.options
                            )
                        }
                    }
                }
        }
    }
}
