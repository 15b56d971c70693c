/*
 * Pairs a section id with its OrderHistoryItem list, either possibly null.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class OrderHistoriesData(
    @Json(name = "id") val id: String?,
    @Json(name = "items") val items: List<OrderHistoryItem>?
)
