package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as JsonName

/**
 * An order item's option; its values come from the JSON "values" list.
 */
data class OrderOption(
    @JsonName(name = "id") val id: Long?,
    @JsonName(name = "title") val title: String?,
    @JsonName(name = "values") val optionValues: List<OrderOptionValue>?,
    @JsonName(name = "option_sku") val optionSku: String?,
    @JsonName(name = "attr_id") val attrId: Long?,
    @JsonName(name = "qty") val quantity: Int?,
)
