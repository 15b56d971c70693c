package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Both code and message are nullable; callers must handle either missing.
 */
data class Redeemable(
    @e_2(name = "code") val code: String?,
    @e_2(name = "message") val message: String?
)
