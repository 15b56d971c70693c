package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

/**
 * Contains OTP code and log id.
 *
 * @property otp Otp code
 * @property logId Log id
 */
data class OrderOtpRequest(
    @JsonName(name = "otp_code")
    val otp: String,
    @JsonName(name = "log_id")
    val logId: String
)
