package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as JsonName
import com.ralralor.dca.sdk.model.product.FilterBy

/**
 * filterBy keeps a camelCase JSON key, unlike the other request bodies' snake_case.
 */
data class PromotionRequest(
    @JsonName(name = "filterBy")
    val filterBy: List<FilterBy>?
)
