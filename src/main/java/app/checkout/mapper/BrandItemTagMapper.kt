/*
 * Builds one tag list for a brand: its own tags come first in sort order, followed by its
 * cuisines.
 */
package app.checkout.mapper

import com.ralralor.dca.sdk.model.checkout.BrandItem
import app.mapper.Mapper
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList.Tag

/**
 * Mapper from [BrandItem] to a list of [Tag].
 *
 */
class BrandItemTagMapper : Mapper<BrandItem?, List<Tag>> {
    override fun apply(input: BrandItem?): List<Tag> = mutableListOf<Tag>().apply {
        // compareValues orders null sortOrder first. Each tag uses its sort order as text for its
        // id and is shown with its colour as background.
        addAll(
            input?.tags?.sortedWith(Comparator { first, second ->
                compareValues(first.sortOrder, second.sortOrder)
            })?.map {
                Tag(
                    id = it.sortOrder.toString(),
                    title = it.name.toString(),
                    backgroundColor = it.color,
                    withBackground = true
                )
            } ?: emptyList()
        )
        // Cuisine tags are appended after the brand tags, with only id and title set.
        addAll(
            input?.cuisineList?.map {
                Tag(id = it.id.toString(), title = it.name.toString())
            } ?: emptyList()
        )
    }
}
