package com.ralralor.dca.sdk.model.account.customer

import com.squareup.moshi.Json as e_2

/**
 * Like IsCustomerExistingResponse without authenticationMethod; every field may be null, distinct
 * from false.
 */
data class IsCustomerExistingWithSocialMediaResponse(
    @e_2(name = "registered") val isRegistered: Boolean?,
    @e_2(name = "otp_sent") val optSent: Boolean?,
    @e_2(name = "otp_verification_expiry") val otpExpiryTime: Int?
)
