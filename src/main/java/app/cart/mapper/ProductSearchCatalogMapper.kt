package app.cart.mapper

import app.delivery.CatalogContainerEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

/** The products that a search found, as one catalogue group for the search screen. */
class ProductSearchCatalogMapper(
    private val productListMapper: Mapper<Product, DcaProductList.ProductItem>
) : Mapper<SearchProductResponse, CatalogContainerEntity> {

    // No group when nothing is found: the search screen shows its empty state for no pages
    override fun apply(input: SearchProductResponse) = CatalogContainerEntity(
        listOfNotNull(input.items?.takeIf { it.isNotEmpty() }?.let { items -> DcaCatalogContainer.ItemEntity(null, null, null, items.map { productListMapper.apply(it) }) })
    )
}
