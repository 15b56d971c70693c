package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Both default to null, so either field, both or neither may be set.
 */
data class DeleteAccountRequest(
    @e_2(name = "password")val password: String? = null,
    @e_2(name = "otp")val otp: String? = null,
)
