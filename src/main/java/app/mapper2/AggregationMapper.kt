/*
 * Converts a product Aggregation into a pane entry for the multi-pane filter. Each bucket becomes
 * a filter item whose rootId is the aggregation's value, which ties it back to the aggregation.
 */
package app.mapper2

import app.mapper.Mapper
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.Aggregation
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection.FilterItem
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection.ItemEntity
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection.ItemType

class AggregationMapper() : Mapper<Aggregation, ItemEntity> {
    /**
     * Type is MULTI only when the MULTI code and a true multipleSelectable are both present. A
     * MULTI code with multipleSelectable false or null becomes SINGLE, and so does any unknown
     * code. count is set after construction from the first selected bucket, so it stays null when
     * no bucket is selected or there are none.
     */
    override fun apply(input: Aggregation): ItemEntity {
        return ItemEntity(
            id = input.value,
            title = input.label,
            currency = Session.provideCurrency(),
            type = if (input.type == ItemType.MULTI.code && input.multipleSelectable == true)
                ItemType.MULTI else
                if (input.type == ItemType.PRICE.code) ItemType.PRICE else ItemType.SINGLE,
            filterItems = input.buckets?.map { bucket ->
                FilterItem(
                    rootId = input.value,
                    id = bucket.value.orEmpty(),
                    selected = bucket.selected ?: false,
                    title = bucket.label,
                    value = "eq"
                )
            },
        ).apply { count = input.buckets?.firstOrNull { it.selected == true }?.count }
    }
    companion object
}
