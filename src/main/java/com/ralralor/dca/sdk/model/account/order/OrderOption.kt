/*
 * One option chosen on an order item, decoded by Moshi, with its chosen values nested as
 * OrderOptionValue entries.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class OrderOption(
    @Json(name = "id") val id: Long?,
    @Json(name = "title") val title: String?,
    @Json(name = "values") val optionValues: List<OrderOptionValue>?,
    @Json(name = "option_sku") val optionSku: String?,
    @Json(name = "attr_id") val attrId: Long?,
    @Json(name = "qty") val quantity: Int?,
)
