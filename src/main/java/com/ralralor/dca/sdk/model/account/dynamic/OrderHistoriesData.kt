package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * Both fields are nullable; treat a null items list like an empty one when listing.
 */
data class OrderHistoriesData(
    @e_2(name = "id") val id: String?,
    @e_2(name = "items") val items: List<OrderHistoryItem>?
)
