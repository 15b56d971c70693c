/*
 * Moshi request body pairing a nullable telephone with a nullable OTP code.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

class VerifyRegistrationRequest(
    @Json(name = "telephone") val phoneNumber: String?,
    @Json(name = "otp_code") val otpCode: String?
)
