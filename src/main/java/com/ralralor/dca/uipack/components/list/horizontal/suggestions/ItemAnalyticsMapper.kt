/*
 * Maps a suggestion item to an analytics Product. Name, categories, brand, discount and
 * affiliation come from the entity's attributes, and missing text values fall back to orDash.
 */
package com.ralralor.dca.uipack.components.list.horizontal.suggestions

import app.analytics.ecommerce.orDash
import analytics.ecommerce.Product as Product2
import app.ui.ext.PriceFormatter
import app.mapper.Mapper

internal open class ItemAnalyticsMapper : Mapper<DcaSuggestList.ItemEntity?, Product2> {

    /**
     * A null input still yields a Product: id becomes the string of null and price becomes 0.0.
     * Quantity is always 1, the name prefers the analytic_name attribute over the title, and the
     * variant repeats category2.
     */
    override fun apply(input: DcaSuggestList.ItemEntity?): Product2 = Product2(
        id = input?.id.toString(),
        name = (input?.attributes?.getString("analytic_name") ?: input?.title.orDash())!!,
        category = input?.attributes?.getString("category").orDash(),
        category2 = input?.attributes?.getString("category2").orDash(),
        brand = input?.attributes?.getString("name").orDash(),
        price = input?.price ?: 0.0,
        currency = input?.currency.orDash(),
        variant = input?.attributes?.getString("category2").orDash(),
        quantity = 1,
        discount = PriceFormatter.discount(input?.attributes?.getDouble("discount")),
        affiliation = input?.attributes?.getString("affiliation").orDash()
    )

}
