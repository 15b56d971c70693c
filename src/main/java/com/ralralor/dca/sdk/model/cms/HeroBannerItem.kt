/*
 * Moshi maps a hero banner's image and source keys to nullable strings.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class HeroBannerItem(
    @Json(name = "image")
    val image: String?,
    @Json(name = "source")
    val source: String?,
)
