package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * The JSON key storeCreditDiscard is camelCase, unlike the snake_case keys elsewhere.
 */
data class Promotions constructor(
    @JsonName(name = "id") val id: Long?,
    @JsonName(name = "title") val title: String?,
    @JsonName(name = "storeCreditDiscard") val storeCreditDiscard: Boolean?
)
