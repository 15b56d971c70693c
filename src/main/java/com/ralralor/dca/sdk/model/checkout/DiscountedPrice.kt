/*
 * Holds unit and row-total prices, each with and without tax; the JSON rowTotals fields map to the
 * total properties.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class DiscountedPrice(
    @Json(name = "price")
    val price: Double?,

    @Json(name = "rowTotalsPrice")
    val totalPrice: Double?,

    @Json(name = "priceWithTax")
    val priceWithTax: Double?,

    @Json(name = "rowTotalsPriceWithTax")
    val totalPriceWithTax: Double?
)
