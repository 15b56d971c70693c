/*
 * Carries a required type and token, plus an optional secret_key, for a social login request.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class LoginSocialMediaRequest(
    @Json(name = "type")
    val type: String,
    @Json(name = "token")
    val token: String,
    @Json(name = "secret_key")
    val secretKey: String?
)
