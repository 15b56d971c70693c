/*
 * Lists search results and lets the user sort them. newInstance puts the launch values into
 * arguments, and onCreate moves them into the view model and sets the toolbar title. setupViews
 * wires the tabs and the list, and the sort tab opens a single-select sheet. A submitted choice is
 * kept in selectedBranchId and viewModel.sortOption, which decide whether later refreshes sort or
 * simply fetch results.
 */
package com.ralralor.dca.sdk.feature.product.results.dishes

import android.os.Bundle
import app.checkout5.SortOption
import app.res.TextIds
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import com.ralralor.dca.sdk.feature.product.filter.FilterFragment
import com.ralralor.dca.uipack.components.bottomsheet.singleselect.DcaSingleSelectBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import com.ralralor.dca.uipack.components.tabs.DcaActionTabs
import search.source.ListingSource

class DishesSearchResultFragment : BaseDishesSearchResultFragment() {

    companion object {
        fun newInstance(
            query: String?,
            comeFrom: String?,
            excludeBranch: Boolean?,
            categoryId: String?
        ): DishesSearchResultFragment {
            val fragment = DishesSearchResultFragment()
            val args = Bundle()
            args.putString("search-query", query)
            args.putString("come-from", comeFrom)
            args.putString("categoryId", categoryId)

            // A null flag leaves the key out, and onCreate then reads false.
            excludeBranch?.let { args.putBoolean("exclude-branch", it) }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stores the picked item's id, which the sort sheet uses to mark the current choice, along
     * with its sort type. A null item clears both before the re-sort.
     */
    override fun onSingleSelectItemSubmitted(item: DcaSingleSelectSubmit.ItemEntity?) {
        selectedBranchId = item?.id
        viewModel.sortOption = item?.productSortType
        refreshResults()
    }

    override fun onResumeRefresh() {
        super.onResumeRefresh()
        // Once a sort has been chosen, resuming re-sorts; otherwise it loads plain results.
        if (viewModel.sortOption != null) {
            refreshResults()
        } else {
            viewModel.results()
        }
    }

    fun refreshResults() {
        viewModel.sort()
    }

    override fun setupViews() {
        super.setupViews()
        setupProductClickListener()
        // When launched from the home source, the title becomes the home search title and the list
        // shows restaurant info.
        if (searchType == ListingSource.HOME.value) {
            setToolbarTitle(getString(ResourceIds.homeSearchTitle))
            binding.productList.dcaRestaurantInfoLayoutVisibility = true
        }

        // Binds a single tab, id 2, for sorting.
        binding.dcaActionTabs.bind(listOf(
            DcaActionTabs.ItemEntity(
                id = 2,
                title = getString(ResourceIds.sort),
                icon = BadgeResources.icSort
            )
        ))

        // Reloads only when the reported timestamp differs from the last one seen, so the same
        // value arriving twice loads once.
        binding.productList.setOnTbpFinishedListener { lastUpdated ->
            if (viewModel.lastUpdated != lastUpdated) {
                viewModel.lastUpdated = lastUpdated
                viewModel.results()
            }
        }

        // Tab 1 opens the filters, tab 2 the sort options
        binding.dcaActionTabs.setOnTabClickListener {
            if (it?.id == 1) {
                navigator?.navigateTo(
                    FilterFragment.newInstance(),
                    tag = "filter")
            }

            if (it?.id == 2) {
                // Each item's id is its SortOption name, and selectedBranchId is compared with it
                // below.
                val sortItems: MutableList<DcaSingleSelectSubmit.ItemEntity> = mutableListOf(
                    DcaSingleSelectSubmit.ItemEntity(
                        "POPULAR",
                        SortOption.POPULAR,
                        null,
                        title = getString(TextIds.sortPopular)),
                    DcaSingleSelectSubmit.ItemEntity(
                        "NEWEST",
                        SortOption.NEWEST,
                        null,
                        title = getString(TextIds.sortNewest)),
                    DcaSingleSelectSubmit.ItemEntity(
                        "NAME_A_Z",
                        SortOption.NAME_A_Z,
                        null,
                        title = getString(TextIds.sortNameAZ)),
                    DcaSingleSelectSubmit.ItemEntity(
                        "NAME_Z_A",
                        SortOption.NAME_Z_A,
                        null,
                        title = getString(TextIds.sortNameZA)),
                    DcaSingleSelectSubmit.ItemEntity(
                        "PRICEASC",
                        SortOption.PRICEASC,
                        null,
                        title = getString(TextIds.sortPriceAsc)),
                    DcaSingleSelectSubmit.ItemEntity(
                        "PRICEDESC",
                        SortOption.PRICEDESC,
                        null,
                        title = getString(TextIds.sortPriceDesc)))

                // For example, after NEWEST was submitted, reopening the sheet marks the second
                // item as selected; with no choice yet, none is marked.
                sortItems.forEachIndexed { index, it ->
                    if (it.id == selectedBranchId){
                        sortItems[index] = it.copy(selected = true)
                    }
                }

                DcaSingleSelectBottomSheet.show(
                    childFragmentManager = childFragmentManager,
                    singleSelectEntity = DcaSingleSelectBottomSheet.SingleSelectEntity(
                        title = getString(ResourceIds.sort),
                        items = sortItems,
                        hasPadding = true,
                        negativeButtonText = getString(ResourceIds.cancel),
                    ),
                    tag = "sort")
            }

        }
    }

    /**
     * Reads the source and category, then the query and flag. A query of pasta gives the
     * results-for title with pasta in it; a null or empty query gives the plain results title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            searchType = it.getString("come-from")
            viewModel.categoryId = it.getString("categoryId")
        }

        viewModel.searchText = arguments?.getString("search-query")

        // Null only when there are no arguments; a missing key gives false.
        viewModel.active = arguments?.getBoolean("exclude-branch")

        if (!viewModel.searchText.isNullOrEmpty()) {
            setToolbarTitle(getString(ResourceIds.searchResultsFor, viewModel.searchText))
        } else {
            setToolbarTitle(getString(ResourceIds.searchResults))
        }
    }
}
