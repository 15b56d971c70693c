/*
 * Handles taps on a product card's tag list. The limit badge expands the list to the product's
 * tags, and the collapse badge shrinks it back to the first position + 1 tags. Every tap,
 * including one on an ordinary tag, is then reported as action_item_tag_click with the tapped tag.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import app.ui.binding.ProductCardBinding5

class TagClickHandler(
    private val holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.GridProductSection, ProductCardBinding5>,
    private val tagList: DcaTagList,
    private val position: Int,
    private val onAction: ((String?, Any?) -> Unit)?,
) : (Int, DcaTagList.Tag?) -> Unit {

    override fun invoke(index: Int, tagItem: DcaTagList.Tag?) {
        handleTagClick(index, tagItem)
    }

    fun handleTagClick(index: Int, tagItem: DcaTagList.Tag?) {
        val productItem = holder.item.productItem

        val updatedTags = productItem?.tagList?.toMutableList()
        when (tagItem?.id) {
            "tags_limit_badge_id" -> {
                productItem?.isTagExpand = true
                // Removes the tapped badge from the copy before rebinding. The product's own
                // tagList is left unchanged.
                updatedTags?.remove(tagItem)
                tagList.bind(updatedTags)
            }

            "collapse_badge_id" -> {
                productItem?.isTagExpand = false
                updatedTags?.remove(tagItem)
                // For example, with position 2 and five remaining tags, take(3) binds the first
                // three.
                tagList.bind(updatedTags?.take(position + 1))
            }
        }

        onAction?.invoke("action_item_tag_click", tagItem)
    }
}
