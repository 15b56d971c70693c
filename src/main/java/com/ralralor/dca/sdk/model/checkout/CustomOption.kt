package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Data holder class for the custom options
 */
data class CustomOption(
        @Json(name = "option_id")
        val optionId: String?,
        @Json(name = "option_value")
        val optionValue: String?
)
