/*
 * Moshi maps a redeemable's code and message from JSON.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Both fields are nullable, so a missing key reads as null.
 */
data class Redeemable(
    @Json(name = "code") val code: String?,
    @Json(name = "message") val message: String?
)
