package app.home.delegates

import app.account.session.ItemStore
import app.ui.binding.ProductCardBinding5
import product.Product
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a coroutine block that removes the holder's mapped product item from the store. A null
 * store makes it a no-op.
 */
fun applyProductToStore(
    store: ItemStore<Product>?,
    mapper: ProductToItemMapper,
    holder: lh.a_2<DcaHomeSectionContainer.Section.GridProductSection, ProductCardBinding5>,
): suspend CoroutineScope.() -> Unit = {
    store?.removeItem(mapper.apply(holder.d().productItem))
}
