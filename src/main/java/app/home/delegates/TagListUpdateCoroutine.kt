/*
 * Builds a suspend block that, when run, maps the holder's productItem and adds it to the
 * ItemStore. A null productItem or a null store makes it do nothing. It is the adding counterpart
 * of applyProductToStore, and it also reads the item at run time.
 */
package app.home.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.account.session.ItemStore
import app.ui.binding.ProductCardBinding5
import analytics.ecommerce.Product
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper
import kotlinx.coroutines.CoroutineScope

fun updateTagListInStore(
    holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.GridProductSection, ProductCardBinding5>,
    store: ItemStore<Product>?,
    mapper: ProductToItemMapper,
): suspend CoroutineScope.() -> Unit = {
    holder.item.productItem?.let {
        store?.addItem(mapper.apply(it))
    }
}
