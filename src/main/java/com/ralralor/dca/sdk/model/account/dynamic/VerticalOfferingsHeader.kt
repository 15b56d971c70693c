/*
 * Moshi-mapped header of an offerings block, carrying only a nullable title.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class VerticalOfferingsHeader(
    @Json(name = "title") val title: String?
)
