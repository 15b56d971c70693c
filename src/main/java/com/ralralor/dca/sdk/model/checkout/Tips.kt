package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * isEnabled and options are separate and either may be null.
 */
data class Tips(
    @e_2(name = "isEnabled") val isEnabled: Boolean?,
    @e_2(name = "options") val options: List<TipsOptions>?
)
