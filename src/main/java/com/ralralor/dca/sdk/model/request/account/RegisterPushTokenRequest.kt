package com.ralralor.dca.sdk.model.request.account

import json.JsonName

/**
 * Used in account (profile) functions.
 *
 * @property token Push token as string
 */
data class RegisterPushTokenRequest(
    @JsonName(name = "token")
    val token: String
)
