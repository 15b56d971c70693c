package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as ApiName

/**
 * Data holder class for the custom options
 */
data class CustomOption(
        @ApiName(name = "option_id")
        val optionId: String?,
        @ApiName(name = "option_value")
        val optionValue: String?
)
