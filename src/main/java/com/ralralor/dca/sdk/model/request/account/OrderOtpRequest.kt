package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Contains OTP code and log id.
 *
 * @property otp Otp code
 * @property logId Log id
 */
data class OrderOtpRequest(
    @Json(name = "otp_code")
    val otp: String,
    @Json(name = "log_id")
    val logId: String
)
