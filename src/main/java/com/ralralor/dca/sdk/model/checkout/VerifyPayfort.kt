package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * A Kotlin name can't start with a digit, so "3ds_url" maps to threeDsUrl.
 */
data class VerifyPayfort(
    @JsonName(name = "status")
    val status: Boolean?,
    @JsonName(name = "message")
    val message: String?,
    @JsonName(name = "3ds_url")
    val threeDsUrl: String?,
)
