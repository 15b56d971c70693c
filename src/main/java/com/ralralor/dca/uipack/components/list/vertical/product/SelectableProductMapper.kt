/*
 * Maps a nullable selectable-list item onto an analytics Product, reading most fields from its
 * attributes by key; a null input still yields a Product made only of the orDash and orZero
 * fallbacks and a 0.0 price.
 */
package com.ralralor.dca.uipack.components.list.vertical.product

import analytics.ecommerce.Product
import app.analytics.ecommerce.orDash
import app.ui.ext.orZero
import app.mapper.Mapper

class SelectableProductMapper : Mapper<DcaSelectableProductList.ItemEntity?, Product> {

    override fun apply(input: DcaSelectableProductList.ItemEntity?): Product {
        return Product(
            id = input?.id.orDash(),
            name = input?.attributes?.getString("analytic_name") ?: input?.title.orDash(),
            category = input?.attributes?.getString("category").orDash(),
            category2 = input?.attributes?.getString("category2").orDash(),
            brand = input?.attributes?.getString("name").orDash(),
            price = input?.price ?: 0.0,
            currency = input?.currency?.toString().orDash(),
            variant = input?.attributes?.getString("category2").orDash(),
            discount = input?.attributes?.getDouble("discount").orZero(),
            affiliation = input?.attributes?.getString("affiliation").orDash()
        )
    }
}
