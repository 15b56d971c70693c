package com.ralralor.dca.sdk.model.account.order

import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.squareup.moshi.Json as JsonName

/**
 * One value of an order option. All fields are nullable; quantity is read from "qty_ordered", and
 * optionTypeId stays a String.
 */
data class OrderOptionValue(
    @JsonName(name = "id") val id: Long?,
    @JsonName(name = "title") val title: String?,
    @JsonName(name = "label_raw") val labelRaw: String?,
    @JsonName(name = "qty_ordered") val quantity: Int?,
    @JsonName(name = "price") val price: Double?,
    @JsonName(name = "value") val value: String?,
    @JsonName(name = "raw_title") val rawTitle: String?,
    @JsonName(name = "special_price") val specialPrice: Double?,
    @JsonName(name = "option_type_id") val optionTypeId: String?,
    @JsonName(name = "attributes") val attributes: List<ProductAttribute>?,
)
