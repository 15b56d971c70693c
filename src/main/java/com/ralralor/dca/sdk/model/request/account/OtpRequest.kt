package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

/**
 * Contains phone, otp code and log id.
 *
 * @property phone Phone number as string
 * @property otp Otp code
 * @property logId Log id
 */
data class OtpRequest(
    @JsonName(name = "telephone")
    val phone: String?,
    @JsonName(name = "otp_code")
    val otp: String,
    @JsonName(name = "log_id")
    val logId: String
)
