/*
 * Converts a cart item entity into an analytics Product. Most fields come from the item's
 * attribute bag, and missing values fall back to a dash or zero.
 */
package com.ralralor.dca.uipack.components.list.vertical.cart

import app.analytics.ecommerce.orDash
import analytics.ecommerce.Product
import app.ui.ext.orZero
import app.mapper.Mapper

open class CartItemMapper : Mapper<DcaCartList.ItemEntity?, Product> {
    /**
     * A null input still produces a Product, with id "null", dashes for the text fields and 0.0
     * for the price. The name uses analytic_name first, then the title, then a dash.
     */
    override fun apply(input: DcaCartList.ItemEntity?): Product {
        return Product(
            id = input?.productId.toString(),
            name = input?.attributes?.getString("analytic_name") ?: input?.title.orDash(),
            category = input?.attributes?.getString("category").orDash(),
            category2 = input?.attributes?.getString("category2").orDash(),
            brand = input?.attributes?.getString("name").orDash(),
            price = input?.price ?: 0.0,
            currency = input?.currency.orDash(),
            variant = input?.attributes?.getString("category2").orDash(),
            discount = input?.attributes?.getDouble("discount").orZero(),
            affiliation = input?.attributes?.getString("affiliation").orDash()
        )
    }
}
