/*
 * Made-to-order preparation details decoded by Moshi from snake_case keys.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

/**
 * All fields are nullable; the durations decode as Doubles, and the background colour stays a raw,
 * unparsed string.
 */
data class MadeToOrder(
    @Json(name = "is_made_to_order") val isMadeToOrder : Boolean?,
    @Json(name = "same_day_duration") val sameDayDuration : Double?,
    @Json(name = "next_day_duration") val nextDayDuration : Double?,
    @Json(name = "preparation_tag_text") val preparationTagText : String?,
    @Json(name = "preparation_bg_color") val preparationBgColor : String?
)
