package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Contains phone, secret data
 *
 * @property phone User phone number, optional
 * @property newPassword User new pass, optional
 * @property otpCode Reset pass OTP code, optional
 * @property logId Log id, optional
 */
data class ResetPasswordRequest(
    @Json(name = "telephone")
    val phone: String?,
    @Json(name = "password")
    val newPassword: String?,
    @Json(name = "otp_code")
    val otpCode: String?,
    @Json(name = "log_id")
    val logId: String?
)
