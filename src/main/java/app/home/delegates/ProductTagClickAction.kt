/*
 * A click callback that sends action_item_tag_click to onAction with the holder's productItem as
 * payload, or does nothing if onAction is null.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import app.ui.binding.ProductCardBinding5

class ProductTagClickAction(
    private val onAction: ((String?, Any?) -> Unit)?,
    private val holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.GridProductSection, ProductCardBinding5>,
) : () -> Unit {

    override fun invoke() {
        // holder.item is read at click time, so a holder rebound to another item reports its
        // current product.
        onAction?.invoke("action_item_tag_click", holder.item.productItem)
    }
}
