package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Email is nullable, so an instance can be built without one.
 */
data class EmailRequest(
    @e_2(name = "email")
    val email: String?
)
