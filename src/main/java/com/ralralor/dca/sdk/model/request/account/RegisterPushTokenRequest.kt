package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

/**
 * Used in account (profile) functions.
 *
 * @property token Push token as string
 */
data class RegisterPushTokenRequest(
    @JsonName(name = "token")
    val token: String
)
