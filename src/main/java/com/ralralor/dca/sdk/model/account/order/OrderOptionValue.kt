/*
 * One chosen value inside an order option, decoded by Moshi. It carries its own prices, quantity
 * and product attributes.
 */
package com.ralralor.dca.sdk.model.account.order

import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.squareup.moshi.Json

/**
 * The JSON key qty_ordered maps to quantity. Both prices are nullable Doubles, so callers must
 * handle null before doing arithmetic.
 */
data class OrderOptionValue(
    @Json(name = "id") val id: Long?,
    @Json(name = "title") val title: String?,
    @Json(name = "label_raw") val labelRaw: String?,
    @Json(name = "qty_ordered") val quantity: Int?,
    @Json(name = "price") val price: Double?,
    @Json(name = "value") val value: String?,
    @Json(name = "raw_title") val rawTitle: String?,
    @Json(name = "special_price") val specialPrice: Double?,
    @Json(name = "option_type_id") val optionTypeId: String?,
    @Json(name = "attributes") val attributes: List<ProductAttribute>?,
)
