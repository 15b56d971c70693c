package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

/**
 * Contains phone data.
 *
 * @property phone User phone number
 */
data class ResendOtpRequest(
    @JsonName(name = "telephone")
    val phone: String
)
