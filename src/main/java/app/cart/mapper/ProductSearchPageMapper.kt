package app.cart.mapper

import app.delivery.SearchResultPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

/** The products that a search found, as the list of the search result page. */
class ProductSearchPageMapper(
    private val productListMapper: Mapper<Product, DcaProductList.ProductItem>
) : Mapper<SearchProductResponse, SearchResultPageEntity> {

    override fun apply(input: SearchProductResponse) =
        SearchResultPageEntity(input.items?.map { productListMapper.apply(it) })
}
