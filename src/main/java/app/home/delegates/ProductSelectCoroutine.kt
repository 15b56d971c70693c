/*
 * Builds a suspend block that maps the holder's productItem and removes the result from the
 * ItemStore, with the same body as applyProductToStore. The item is read only when the block runs,
 * and a null store makes it do nothing.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.account.session.ItemStore
import app.ui.binding.ProductCardBinding5
import analytics.ecommerce.Product
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper
import kotlinx.coroutines.CoroutineScope

fun selectProductInStore(
    store: ItemStore<Product>?,
    mapper: ProductToItemMapper,
    holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.GridProductSection, ProductCardBinding5>,
): suspend CoroutineScope.() -> Unit = {
    store?.removeItem(mapper.apply(holder.item.productItem))
}
