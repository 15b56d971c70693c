/*
 * Handles clicks in a card's tag row. The expand badge rebinds every tag, while the collapse badge
 * rebinds only the first index + 1. Every click, matched or not, is then reported to the optional
 * callback. tagsExpanded on the product stores the chosen state.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.ProductItemBinding2
import app.dca.api.TagListBinder
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

internal class VerticalTagClickHandler(
    private val holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.VerticalProductSection, ProductItemBinding2>,
    private val tagList: DcaTagList,
    private val index: Int,
    private val tagClickCallback: ((String, Any?) -> Unit)?
) : (Int, DcaTagList.Tag?) -> Unit {

    fun handleTagClick(position: Int, item: DcaTagList.Tag?) {
        // toMutableList makes a new list, so removing the badge leaves the product's tags
        // unchanged. The copy is null when there is no product or no tags.
        val itemsClone = holder.item.product?.tags?.toMutableList()
        when (item?.id) {
            "tags_limit_badge_id" -> {
                holder.item.product?.tagsExpanded = true
                itemsClone?.remove(item)
                TagListBinder.bind(tagList, itemsClone)
            }
            "collapse_badge_id" -> {
                holder.item.product?.tagsExpanded = false
                itemsClone?.remove(item)
                // With index 2, take keeps the first 3 remaining tags, or all of them if fewer
                // exist.
                TagListBinder.bind(tagList, itemsClone?.take(index + 1))
            }
        }
        tagClickCallback?.invoke("action_item_tag_click", item)
    }

    override fun invoke(position: Int, item: DcaTagList.Tag?) {
        handleTagClick(position, item)
    }

}
