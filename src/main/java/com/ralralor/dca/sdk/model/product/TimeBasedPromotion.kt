/*
 * Holds one promotion decoded by Moshi from JSON; each field is nullable, so an absent key becomes
 * null.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

/**
 * start and end stay raw strings, and no date parsing happens here.
 */
data class TimeBasedPromotion constructor(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "caption")
    val caption: String?,
    @Json(name = "start")
    val start: String?,
    @Json(name = "end")
    val end: String?,
    @Json(name = "level")
    val level: String?,
    @Json(name = "isTimeBased")
    val isTimeBased: Boolean?,
    @Json(name = "price")
    val price: Double?,
)
