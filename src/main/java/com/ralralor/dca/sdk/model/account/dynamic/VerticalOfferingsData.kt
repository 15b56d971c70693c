/*
 * Moshi-mapped JSON block holding a nullable id, an optional header and a list of offering items.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class VerticalOfferingsData(
    @Json(name = "id") val id: String?,
    @Json(name = "header") val header: VerticalOfferingsHeader?,
    @Json(name = "items") val items: List<VerticalOfferingItem>?
)
