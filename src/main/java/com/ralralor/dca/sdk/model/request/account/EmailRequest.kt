/*
 * Wraps a single nullable email value as a Moshi request body.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class EmailRequest(
    @Json(name = "email")
    val email: String?
)
