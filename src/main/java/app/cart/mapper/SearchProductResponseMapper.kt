/*
 * Maps a multi-search response into the search result page by converting each entry of its dishes
 * list with the injected product mapper.
 */
package app.cart.mapper

import app.delivery.SearchResultPageEntity
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import app.mapper.Mapper

class SearchProductResponseMapper(
    private val productListMapper: Mapper<Product, DcaProductList.ProductItem>,
) :
    Mapper<MultiSearchProductResponse?, SearchResultPageEntity> {

    companion object {
        const val MAX_ITEMS = 8
    }

    override fun apply(input: MultiSearchProductResponse?): SearchResultPageEntity {

        // The list is null, not empty, when the response or its dishes are null.
        return SearchResultPageEntity(input?.dishes?.map { productListMapper.apply(it) })
    }
}
