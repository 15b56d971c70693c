/*
 * Moshi request body sending a required OTP code with its log id.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class VerifyLoyaltyAccountRequest(
  @Json(name = "otp_code") val otp: String,
  @Json(name = "log_id") val logId: String
)
