package com.ralralor.dca.sdk.model.account.customer

import app.reflect.e_2

/**
 * success is nullable, so a null result differs from an explicit false.
 */
data class RegistrationVerifyResponse(
    @e_2(name = "success") val success: Boolean?
)
