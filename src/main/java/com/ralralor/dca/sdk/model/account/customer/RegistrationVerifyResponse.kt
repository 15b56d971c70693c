package com.ralralor.dca.sdk.model.account.customer

import com.squareup.moshi.Json as e_2

/**
 * success is nullable, so a null result differs from an explicit false.
 */
data class RegistrationVerifyResponse(
    @e_2(name = "success") val success: Boolean?
)
