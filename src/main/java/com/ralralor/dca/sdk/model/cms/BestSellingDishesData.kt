package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as JsonName

/**
 * items can be null or empty, and callers must handle both cases.
 */
data class BestSellingDishesData(
    @JsonName(name = "items")
    val items: List<BestSellingDishesItem>?,
)
