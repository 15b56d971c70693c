/*
 * Turns a product list item into the analytics Product, reading names and categories from the
 * item's attributes and passing missing text through orDash.
 */
package com.ralralor.dca.uipack.components.list.vertical.product

import analytics.ecommerce.Product as Product2
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ProductItem
import app.analytics.ecommerce.orDash
import app.mapper.Mapper
import app.ui.ext.PriceFormatter

class ProductToItemMapper : Mapper<ProductItem?, Product2> {
    /**
     * A null input still yields a Product, with the id as the string "null" and a price of 0.0.
     * name prefers the analytic_name attribute over the title, and variant reuses category2.
     */
    override fun apply(input: ProductItem?): Product2 = Product2(
        id = input?.id.toString(),
        name = input?.attributes?.getString("analytic_name") ?: input?.title.orDash(),
        category = input?.attributes?.getString("category").orDash(),
        category2 = input?.attributes?.getString("category2").orDash(),
        brand = input?.attributes?.getString("name").orDash(),
        price = input?.price ?: 0.0,
        currency = input?.currency.orDash(),
        variant = input?.attributes?.getString("category2").orDash(),
        affiliation = input?.attributes?.getString("affiliation").orDash(),
        discount = PriceFormatter.discount(input?.attributes?.getDouble("discount")),
    )
}
