/*
 * Turns a possibly null multi-search response into the filter page: a fixed sort pane, then one
 * pane per aggregation, plus tags for the filters the search criteria already hold and two count
 * labels. The injected mappers build the aggregation panes and the selected tags. A null response
 * gives only the sort pane, no tags and null counts.
 */
package app.cart.mapper

import app.checkout5.SortOption
import app.delivery.FilterPageEntity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.Aggregation
import com.ralralor.dca.sdk.model.product.Filters
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection
import app.mapper.Mapper

class SearchFilterMapper(
    private val filterMapper: Mapper<Aggregation, DcaMultiPaneSelection.ItemEntity>,
    private val selectedFilterMapper: Mapper<Filters, DcaTagList.TagItem>
) : Mapper<MultiSearchProductResponse?, FilterPageEntity> {

    companion object {}

    /** Builds the static "Sort by" multi-pane item inserted at index 0. */
    private fun buildSortPane(): DcaMultiPaneSelection.ItemEntity {
        // Of the seven sort items, only NEWEST is passed true for the boolean flag.
        val currency = Session.provideCurrency()
        return DcaMultiPaneSelection.ItemEntity(
            id = "sort_by",
            title = "sort_by",
            currency = currency,
            type = DcaMultiPaneSelection.ItemType.SINGLE,
            filterItems = arrayOf(
                DcaMultiPaneSelection.FilterItem("sort_by", false, "POPULAR", SortOption.POPULAR, title = "POPULAR"),
                DcaMultiPaneSelection.FilterItem("sort_by", true, "NEWEST", SortOption.NEWEST, title = "NEWEST"),
                DcaMultiPaneSelection.FilterItem("sort_by", false, "RECOMMENDED", SortOption.RECOMMENDED, title = "RECOMMENDED"),
                DcaMultiPaneSelection.FilterItem("sort_by", false, "NAME_A_Z", SortOption.NAME_A_Z, title = "NAME_A_Z"),
                DcaMultiPaneSelection.FilterItem("sort_by", false, "NAME_Z_A", SortOption.NAME_Z_A, title = "NAME_Z_A"),
                DcaMultiPaneSelection.FilterItem("sort_by", false, "PRICEASC", SortOption.PRICEASC, title = "PRICEASC"),
                DcaMultiPaneSelection.FilterItem("sort_by", false, "PRICEDESC", SortOption.PRICEDESC, title = "PRICEDESC"),
            ).asList()
        )
    }

    /**
     * The brand count label is the size of the returned brands list, while the product label uses
     * the response's totalCount.
     */
    override fun apply(source: MultiSearchProductResponse?): FilterPageEntity {
        // 1. Collect selected filters from active aggregations.
        val selectedFilters = mutableListOf<Filters>()
        val multiPaneList = mutableListOf<DcaMultiPaneSelection.ItemEntity>()
        multiPaneList.add(buildSortPane())                      // Sort always first
        // The aggregation panes keep the order in which the response lists the aggregations.
        source?.aggregations?.let { multiPaneList.addAll(it.map { aggregation -> filterMapper.apply(aggregation) }) }

        // An aggregation counts as active when some criteria filter has a field equal to the
        // aggregation's value. Each of its buckets whose value, as text, is contained in that
        // filter's value adds its own copy of the filter, carrying the bucket's value and label.
        // So a filter holding two bucket values yields two tags.
        source?.aggregations
            ?.filter { source.searchCriteria?.filters?.any { filter -> filter.field == it.value } == true }
            ?.forEach { agg ->
                val filter = source.searchCriteria?.filters?.find { it.field == agg.value }
                // find takes only the first filter for the field, so a later filter with the same
                // field adds no tags.
                filter?.let { f ->
                    agg.buckets?.filter { f.value?.contains("${it.value}") == true }
                        ?.forEach { selectedFilters.add(f.copy(value = it.value, label = it.label)) }
                }
            }

        // 2. Map selected filters to UI tags.
        val selectedTagList: List<DcaTagList.TagItem> = selectedFilters.map(selectedFilterMapper::apply)

        // 3. Return the FilterPageEntity directly.
        return FilterPageEntity(
            filterList     = multiPaneList,
            selectedFilterList = selectedTagList,
            totalProductCountLabel = source?.totalCount?.toString(),
            totalBrandCountLabel = source?.brands?.size?.toString()
        )
    }
}
