package com.ralralor.dca.sdk.feature.product.filter

import app.checkout5.SortOption
import app.dca.api.TagListBinder
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.core.model.DcaResult
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.productsearch.ProductSearchResultsViewModel
import app.res.ViewIds
import search.source.ListingSource
import app.res.TextIds as StringRes

/**
 * Filter screen for the product search results.
 */
class FilterFragment : BaseFilterFragment() {

    /**
     * Lazily initialized ViewModel, scoped to the Activity and resolved through Koin.
     */
    private val viewModel: ProductSearchResultsViewModel by activityViewModel()

    companion object {
        /**
         * Static factory to create a new instance of FilterFragment.
         *
         * @return A new FilterFragment
         */
        fun newInstance(): FilterFragment {
            return FilterFragment()
        }
    }

    /**
     * Requests the filter results from the ViewModel.
     */
    override fun loadData() {
        super.loadData()
        viewModel.results()
    }

    // Shows the number taken from the digits of the label, capped as "+10"
    private fun updateCountLabel(text: String?) {
        // All digits in the label are joined into one number. For example, "Over 12" gives 12,
        // which is above 10, so "+" and the format with "10" is shown. "3 of 25" gives 325. With
        // no digits, a null label or an overflowing number, the label is left unchanged.
        text?.filter { it.isDigit() }?.toIntOrNull()?.let { number ->
            if (number > 10) {
                requireBinding().countText.text = "+${getString(StringRes.productCountFormat, "10")}"
            } else {
                requireBinding().countText.text = getString(StringRes.productCountFormat, number.toString())
            }
        }

    }

    override fun observeData() {
        super.observeData()
        // Observing with viewLifecycleOwner ties updates to the view, so requireBinding is not
        // called after the view is destroyed.
        viewModel.filterResult.observe(viewLifecycleOwner)
        { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    show()
                    // The button stays disabled during a fetch and is enabled again on Fail or
                    // Success.
                    requireBinding().filterButton.isEnabled = false
                }
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(holder.e)
                    requireBinding().filterButton.isEnabled = true
                }
                is DcaResult.Success -> {
                    dismiss()
                    val filterPageDto = holder.data
                    TagListBinder.bind(requireBinding().dcaTagList, filterPageDto?.selectedFilterList)
                    updateCountLabel(filterPageDto?.totalProductCountLabel)

                    // The first Success while active binds the full filter list and fills the
                    // price fields. Clearing the flag makes later results merge into the kept
                    // selections instead.
                    if(viewModel.active == true) {
                        // if view model active set product selections
                        viewModel.filterGroups = filterPageDto?.filterList

                        // populate list based on product selections
                        requireBinding().dcaFilterList.apply {
                            TagListBinder.bind(this, filterPageDto?.filterList)
                            setPriceTags(filterPageDto?.selectedFilterList)
                        }

                        // set active flag in view model to false for further updates
                        viewModel.active = false
                    } else {
                        viewModel.restoreFilterGroups(filterPageDto?.filterList)
                        requireBinding().dcaFilterList.apply {
                            TagListBinder.bind(this, viewModel.filterGroups)
                        }
                    }

                    requireBinding().filterButton.isEnabled = true
                }
                else -> throw java.lang.IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Sets up a listener for the panes in the filter UI. When a pane is clicked, the ViewModel is updated
     * (unless it is still active). If the sort pane is selected, it updates the sort option,
     * then applies the new filter selections.
     */
    override fun setupPaneListener() {
        requireBinding().dcaFilterList.apply {
            setOnSelectablePaneClickListener { pane, id ->
                if(viewModel.active != true) {
                    // Clicks are ignored while the ViewModel is active, that is, before the first
                    // Success has filled the list.
                    if("sort_by" == id) viewModel.sortOption = pane as? SortOption
                    dcaSelectedItems.apply {
                        viewModel.updateFiltersFromSelections(this)
                    }
                    viewModel.filter(true)
                }
            }
        }
    }

    /**
     * Sets up a listener for tag clicks in this fragment. When a tag's remove control is clicked, it
     * deselects the option in the ViewModel, updates the price inputs and replaces the tag filters.
     */
    override fun setupTagListener() {
        requireBinding().dcaTagList.apply {
            onTagItemClickListener = { pos, tag ->
                val item = tag as? DcaTagList.TagItem
                when(pos) {
                    ViewIds.removeTag -> {
                        viewModel.deSelectOption(item?.id)
                        viewModel.clearSearchTextForTag(item)
                        // The price field for a removed price tag is cleared with the text
                        // listener off, so it does not cause a second request.
                        this@FilterFragment.onTagRemoved(item)
                        // The filters are rebuilt from a copy of the current tags without the
                        // removed one, so the shown list is not changed here.
                        tags.filterIsInstance<DcaTagList.TagItem>().toMutableList().run {
                            remove(item)
                            viewModel.updateFilters(viewModel.buildTagFilters(this))
                        }
                        viewModel.removeFilter(true)
                    }
                }
            }
        }
    }

    /**
     * The finalize button in this fragment. Pops back the navigation with the source "FILTER",
     * indicating that the filters have been updated.
     */
    override fun setupButtonListener() {
        requireBinding().filterButton.apply {
            setOnClickListener {
                // The "FILTER" source tells the previous screen that the results came from this
                // screen.
                navigator?.popBack(ListingSource.FILTER.comeFrom)
            }
        }
    }


}
