package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Phone and email are both non-nullable, unlike most requests here.
 */
data class LoginLoyaltyRequest(
    @e_2(name = "telephone")
    val phone: String,
    @e_2(name = "email")
    val email: String
)
