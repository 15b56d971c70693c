package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Contains phone data.
 *
 * @property phone User phone number
 */
data class ResendOtpRequest(
    @Json(name = "telephone")
    val phone: String
)
