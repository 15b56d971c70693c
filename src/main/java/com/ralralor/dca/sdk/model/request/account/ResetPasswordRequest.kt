package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

/**
 * Contains phone, secret data
 *
 * @property phone User phone number, optional
 * @property newPassword User new pass, optional
 * @property otpCode Reset pass OTP code, optional
 * @property logId Log id, optional
 */
data class ResetPasswordRequest(
    @JsonName(name = "telephone")
    val phone: String?,
    @JsonName(name = "password")
    val newPassword: String?,
    @JsonName(name = "otp_code")
    val otpCode: String?,
    @JsonName(name = "log_id")
    val logId: String?
)
