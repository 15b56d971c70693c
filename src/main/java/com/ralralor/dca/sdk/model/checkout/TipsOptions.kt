package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Each field may be null, so callers must handle a missing id or value.
 */
data class TipsOptions(
    @e_2(name = "id") val id: Int?,
    @e_2(name = "name") val name: String?,
    @e_2(name = "type") val type: String?,
    @e_2(name = "value") val value: Double?
)
