/*
 * Wraps an optional list of FilterBy entries under the JSON key filterBy.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.product.FilterBy

data class PromotionRequest(
    @Json(name = "filterBy")
    val filterBy: List<FilterBy>?
)
