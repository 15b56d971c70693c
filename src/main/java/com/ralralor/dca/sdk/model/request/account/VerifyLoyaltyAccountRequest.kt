package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Same otp_code and log_id keys as VerifyChangePhoneRequest. Both are required.
 */
data class VerifyLoyaltyAccountRequest(
  @e_2(name = "otp_code") val otp: String,
  @e_2(name = "log_id") val logId: String
)
