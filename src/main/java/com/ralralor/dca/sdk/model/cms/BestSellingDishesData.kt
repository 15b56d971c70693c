/*
 * Moshi wrapper whose items list holds best-selling dish entries.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class BestSellingDishesData(
    @Json(name = "items")
    val items: List<BestSellingDishesItem>?,
)
