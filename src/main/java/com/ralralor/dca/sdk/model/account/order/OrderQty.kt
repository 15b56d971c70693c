/*
 * Moshi decodes item quantities per state, where the JSON key canceled fills the property spelled
 * cancelled.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class OrderQty(
    @Json(name = "canceled") val cancelled: Int?,
    @Json(name = "invoiced") val invoiced: Int?,
    @Json(name = "ordered") val ordered: Int?,
    @Json(name = "refunded") val refunded: Int?,
    @Json(name = "shipped") val shipped: Int?
)
