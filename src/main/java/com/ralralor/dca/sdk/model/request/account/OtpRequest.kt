package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Contains phone, otp code and log id.
 *
 * @property phone Phone number as string
 * @property otp Otp code
 * @property logId Log id
 */
data class OtpRequest(
    @Json(name = "telephone")
    val phone: String?,
    @Json(name = "otp_code")
    val otp: String,
    @Json(name = "log_id")
    val logId: String
)
