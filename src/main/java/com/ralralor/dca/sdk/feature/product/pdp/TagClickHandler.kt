/*
 * Reacts to tag clicks on the product detail screen by rebinding the tag list in flexbox layout
 * without the clicked badge.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import app.delivery.ProductDetailPageEntity
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

/** Handles click events for entity tags */
internal class TagClickHandler(
    private val entity: ProductDetailPageEntity,
    private val tagList: DcaTagList,
    private val fragment: BaseProductDetailFragment
) : (Int, DcaTagList.TagItem?) -> Unit {

    override fun invoke(_position: Int, tagItem: DcaTagList.TagItem?) {
        // A fresh mutable copy of the entity's tags is made on each click. The local name shadows
        // the field, so the view is reached through this.tagList.
        val tagList = entity.tags?.toMutableList()
        when(tagItem?.id) {
            "tags_limit_badge_id" -> {
                tagList?.remove(tagItem)
                this.tagList.dcaTagListLayoutManager = DcaTagList.LayoutType.FLEXBOX
                this.tagList.bind(tagList)
            }
            "collapse_badge_id" -> {
                tagList?.remove(tagItem)
                this.tagList.dcaTagListLayoutManager = DcaTagList.LayoutType.FLEXBOX
                // Only the first addToCartResult + 1 remaining tags are kept, so with 2, three
                // tags stay. Any other id, or a null tagItem, changes nothing.
                this.tagList.bind(tagList?.take(fragment.viewModel.addToCartResult + 1))
            }
        }
    }
}
