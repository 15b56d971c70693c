/*
 * Wraps the optional product list items shown as search results.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

data class SearchResultPageEntity(
    val items:List<DcaProductList.ProductItem>?
): BaseEntity()
