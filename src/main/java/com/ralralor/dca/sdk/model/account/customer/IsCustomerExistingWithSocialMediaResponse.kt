/*
 * Carries the same registration and OTP fields as IsCustomerExistingResponse, without
 * authentication_method, and each is null when its key is absent.
 */
package com.ralralor.dca.sdk.model.account.customer

import com.squareup.moshi.Json

data class IsCustomerExistingWithSocialMediaResponse(
    @Json(name = "registered") val isRegistered: Boolean?,
    @Json(name = "otp_sent") val optSent: Boolean?,
    @Json(name = "otp_verification_expiry") val otpExpiryTime: Int?
)
