package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * A plain class, not a data class. Both fields are nullable.
 */
class VerifyRegistrationRequest(
    @e_2(name = "telephone") val phoneNumber: String?,
    @e_2(name = "otp_code") val otpCode: String?
)
