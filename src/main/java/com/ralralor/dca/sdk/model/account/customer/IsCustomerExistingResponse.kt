package com.ralralor.dca.sdk.model.account.customer

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so callers must treat null separately from false or zero.
 */
data class IsCustomerExistingResponse(
    @e_2(name = "registered") val isRegistered: Boolean?,
    @e_2(name = "authentication_method") val authenticationMethod: String?,
    @e_2(name = "otp_sent") val optSent: Boolean?,
    @e_2(name = "otp_verification_expiry") val otpExpiryTime: Int?
)
