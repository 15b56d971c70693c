package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Type and token are required, but secretKey may be null.
 */
data class LoginSocialMediaRequest(
    @e_2(name = "type")
    val type: String,
    @e_2(name = "token")
    val token: String,
    @e_2(name = "secret_key")
    val secretKey: String?
)
