/*
 * Wraps a nullable phone number sent under the JSON key telephone.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class ForgotPasswordRequest(
    @Json(name = "telephone")
    val phone: String?
)
