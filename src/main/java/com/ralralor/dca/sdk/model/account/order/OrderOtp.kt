package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as FieldName

/**
 * Every field is nullable, so callers must treat each id and verification flag as possibly absent.
 */
data class OrderOtp(
    @FieldName(name = "log_id") val logId: Int?,
    @FieldName(name = "order_id") val orderId: Int?,
    @FieldName(name = "phone_verified") val phoneVerified: Boolean?,
    @FieldName(name = "otp_verification_required") val otpRequired: Boolean?,
    @FieldName(name = "otp_verification_expiry") val otpExpiry: Int?
)
