package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Phone carries the "identifier" name; password and otpCode may be null.
 */
data class LoginRequest(
    @e_2(name = "identifier")
    val phone: String,
    @e_2(name = "password")
    val password: String?,
    @e_2(name = "otp")
    val otpCode: String?
)
