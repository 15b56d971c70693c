/*
 * Turns a product search response into the filter page: one single-choice sort entry, then one
 * multi-select entry per aggregation, then tags for filters already applied in the search
 * criteria, plus the total count as text. The two injected mappers convert aggregations and
 * applied filters into UI items, and apply builds everything from one response in one pass.
 */
package app.cart.mapper

import app.checkout5.SortOption
import app.delivery.FilterPageEntity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.Aggregation
import com.ralralor.dca.sdk.model.product.Filters
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection
import app.mapper.Mapper

class ProductSearchResultMapper(
    private val filterMapper: Mapper<Aggregation, DcaMultiPaneSelection.ItemEntity>,
    private val selectedFilterMapper: Mapper<Filters, DcaTagList.TagItem>
) :
    Mapper<SearchProductResponse?, FilterPageEntity> {

    companion object {
        const val MAX_ITEMS = 8
    }

    /*
       These are hardcoded sort options.
     */
    private fun buildSortOptions(): DcaMultiPaneSelection.ItemEntity {
        val sortBy: String = "sort_by"
        val currency = Session.provideCurrency()
        // Six fixed sort items in display order; NEWEST is the only one passed true as its second
        // argument, and each uses its enum name as both key and title.
        val sortItems = mutableListOf(
            DcaMultiPaneSelection.FilterItem(
                "sort_by",
                false,
                "POPULAR",
                SortOption.POPULAR,
                title = "POPULAR"
            ),
            DcaMultiPaneSelection.FilterItem(sortBy, true, "NEWEST", SortOption.NEWEST, title = "NEWEST"),
            DcaMultiPaneSelection.FilterItem(sortBy, false, "NAME_A_Z", SortOption.NAME_A_Z, title = "NAME_A_Z"),
            DcaMultiPaneSelection.FilterItem(sortBy, false, "NAME_Z_A", SortOption.NAME_Z_A, title = "NAME_Z_A"),
            DcaMultiPaneSelection.FilterItem(sortBy, false, "PRICEASC", SortOption.PRICEASC, title = "PRICEASC"),
            DcaMultiPaneSelection.FilterItem(sortBy, false, "PRICEDESC", SortOption.PRICEDESC, title = "PRICEDESC"),
        )

        return DcaMultiPaneSelection.ItemEntity(
            sortBy,
            false,
            "sort_by",
            currency,
            type = DcaMultiPaneSelection.ItemType.SINGLE,
            filterItems = sortItems
        )
    }

    override fun apply(input: SearchProductResponse?): FilterPageEntity {
        // Built even when input is null, so the page always has at least the sort entry.
        val sortByAggregationSingleTone = mutableListOf<DcaMultiPaneSelection.ItemEntity>()
        sortByAggregationSingleTone.add(buildSortOptions())

        // Null when the response or its aggregations are null. The list above, with the sort
        // options first, is what goes into FilterPageEntity.
        val sortByAggregationMulSelect = input?.aggregations?.map { filterMapper.apply(it) }
        if (sortByAggregationMulSelect != null) {
            sortByAggregationSingleTone.addAll(sortByAggregationMulSelect)
        }

        val selectedTags = mutableListOf<Filters>()

        // Keeps only aggregations whose value equals the field of some search-criteria filter;
        // with no criteria filters nothing passes and no tags are made.
        input?.aggregations?.filter {
            input.searchCriteria?.filters?.firstOrNull {
                    filter -> it.value == filter.field
            } != null
        }?.forEach { agg ->
            val filter = input.searchCriteria?.filters?.firstOrNull { agg.value == it.field }
            filter?.let { f ->
                agg.buckets?.filter {
                    // A bucket counts as applied when the filter's value contains the bucket
                    // value's string form, e.g. a value holding "red" keeps the bucket "red".
                    f.value?.contains(it.value.toString()) == true
                }?.forEach { bucket ->
                    selectedTags.add(
                        f.copy(
                            value = bucket.value,
                            label = bucket.label
                        )
                    )
                }
            }
        }

        // The count label is null when the response or its totalCount is null.
        return FilterPageEntity(
            sortByAggregationSingleTone,
            selectedTags.map { selectedFilterMapper.apply(it) },
            totalProductCountLabel = input?.totalCount?.toString()
        )
    }
}
