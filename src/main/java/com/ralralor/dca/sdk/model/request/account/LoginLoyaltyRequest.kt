/*
 * Pairs a required telephone and a required email in one request body.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class LoginLoyaltyRequest(
    @Json(name = "telephone")
    val phone: String,
    @Json(name = "email")
    val email: String
)
