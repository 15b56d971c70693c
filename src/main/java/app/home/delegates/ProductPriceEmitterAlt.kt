/*
 * Takes the card's product through the mapper and removes the result from the item store, if one
 * is given.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.account.session.ItemStore
import analytics.ecommerce.Product
import app.ui.binding.ProductItemBinding2
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper

internal fun ProductPriceEmitterAlt(itemStore: ItemStore<Product>?, converter: ProductToItemMapper, holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.VerticalProductSection, ProductItemBinding2>) {
    // No store means no mapping and no removal. The product itself is passed on without checking
    // it for null, unlike in the save path.
    itemStore?.removeItem(converter.apply(holder.item.product))
}
