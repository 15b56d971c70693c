/*
 * Click action that sends "action_item_tag_click" to the optional callback with the card product's
 * first tag. The payload is null when the product is missing, it has no tag list, or that list is
 * empty.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.ProductItemBinding2
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer

internal class TagClickAction(private val item: ((String, Any?) -> Unit)?,
    private val holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.VerticalProductSection, ProductItemBinding2>
) : Function0<Unit> {

    override fun invoke() {
        item?.invoke("action_item_tag_click", holder.item.product?.tagList?.firstOrNull())
    }
}
