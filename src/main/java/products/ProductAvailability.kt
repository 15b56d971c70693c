package products

import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

/** A product is open for ordering now while the catalogue marks it available. */
fun DcaProductList.ProductItem.isOpen(): Boolean = isAvailable
