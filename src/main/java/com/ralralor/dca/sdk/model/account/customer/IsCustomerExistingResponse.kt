/*
 * Holds Moshi's reading of a reply giving registration state, authentication method, whether an
 * OTP was sent, and its expiry.
 */
package com.ralralor.dca.sdk.model.account.customer

import com.squareup.moshi.Json

data class IsCustomerExistingResponse(
    @Json(name = "registered") val isRegistered: Boolean?,
    @Json(name = "authentication_method") val authenticationMethod: String?,
    @Json(name = "otp_sent") val optSent: Boolean?,
    @Json(name = "otp_verification_expiry") val otpExpiryTime: Int?
)
