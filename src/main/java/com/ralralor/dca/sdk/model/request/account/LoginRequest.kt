/*
 * Sends the phone value under the identifier key, with password and otp both optional.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class LoginRequest(
    @Json(name = "identifier")
    val phone: String,
    @Json(name = "password")
    val password: String?,
    @Json(name = "otp")
    val otpCode: String?
)
