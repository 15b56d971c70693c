/*
 * Adds the card's product, converted by the mapper, to an item store. The first overload does the
 * work. The second returns a suspend block that makes the same call, so the caller can launch it
 * in a coroutine. Nothing is added when the card has no product or the store is null.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import analytics.ecommerce.Product
import app.account.session.ItemStore
import app.ui.binding.ProductItemBinding2
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper
import kotlinx.coroutines.CoroutineScope

internal fun ProductDataEmitter(holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.VerticalProductSection, ProductItemBinding2>, store: ItemStore<Product>?, converter: ProductToItemMapper) {
    // A safe call skips evaluating its argument, so the mapper runs only when both the product and
    // the store are non-null.
    holder.item.product?.let { store?.addItem(converter.apply(it)) }
}

/** The same save as a coroutine's body, as the list card's binder launches it. */
internal fun ProductDataEmitter(holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.VerticalProductSection, ProductItemBinding2>, productStore: ItemStore<Product>, itemMapper: ProductToItemMapper): suspend CoroutineScope.() -> Unit =
    { ProductDataEmitter(holder, store = productStore, converter = itemMapper) }
