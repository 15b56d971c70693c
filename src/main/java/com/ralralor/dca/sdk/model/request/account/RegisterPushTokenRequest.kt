package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Used in account (profile) functions.
 *
 * @property token Push token as string
 */
data class RegisterPushTokenRequest(
    @Json(name = "token")
    val token: String
)
