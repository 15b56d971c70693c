/*
 * Vertical-offerings payload: a nullable item list read from the "items" key.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class VerticalOfferingsData(
    @Json(name = "items")
    val items: List<VerticalOfferingsItem>?,
)
