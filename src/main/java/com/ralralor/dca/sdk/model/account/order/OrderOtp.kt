/*
 * Moshi maps an order's OTP-check JSON keys onto nullable properties, so any absent or null key
 * decodes to null.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class OrderOtp(
    @Json(name = "log_id") val logId: Int?,
    @Json(name = "order_id") val orderId: Int?,
    @Json(name = "phone_verified") val phoneVerified: Boolean?,
    @Json(name = "otp_verification_required") val otpRequired: Boolean?,
    @Json(name = "otp_verification_expiry") val otpExpiry: Int?
)
