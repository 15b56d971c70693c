/*
 * Converts one filter into a tag item: the filter's field becomes the id, its value the value, and
 * its label the shown text.
 */
package app.mapper2

import app.mapper.Mapper
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.product.Filters
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

/**
 * Maps [Filters] → [DcaTagList.TagItem].
 */
class FiltersMapper : Mapper<Filters, DcaTagList.TagItem> {

    companion object {}

    override fun apply(input: Filters): DcaTagList.TagItem = DcaTagList.TagItem(
        id             = input.field,
        value          = input.value,
        text           = input.label,
    )
}
