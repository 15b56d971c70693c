/*
 * Maps an OTP response read through Moshi.
 */
package com.ralralor.dca.sdk.model.account

import com.squareup.moshi.Json

/**
 * otpLogId reads log_id, and otpExpiry reads otp_verification_expiry.
 */
data class Otp(
    @Json(name = "log_id")
    val otpLogId: String?,

    @Json(name = "otp_verification_expiry")
    val otpExpiry: Int?
)
