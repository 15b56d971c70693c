/*
 * Removes the card's mapped product from the optional item store, undoing ProductDataEmitter's
 * save.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.account.session.ItemStore
import analytics.ecommerce.Product
import app.ui.binding.ProductItemBinding2
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper

internal fun ProductPriceEmitter(
    itemStore: ItemStore<Product>?,
    converter: ProductToItemMapper,
    holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.VerticalProductSection, ProductItemBinding2>
) { itemStore?.removeItem(converter.apply(holder.item.product)) }
