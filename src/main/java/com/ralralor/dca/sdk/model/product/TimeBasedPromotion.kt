package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * start and end stay raw strings; nothing here parses them or checks their order.
 */
data class TimeBasedPromotion constructor(
    @e_2(name = "id")
    val id: Int?,
    @e_2(name = "caption")
    val caption: String?,
    @e_2(name = "start")
    val start: String?,
    @e_2(name = "end")
    val end: String?,
    @e_2(name = "level")
    val level: String?,
    @e_2(name = "isTimeBased")
    val isTimeBased: Boolean?,
    @e_2(name = "price")
    val price: Double?,
)
