package com.ralralor.dca.sdk.model.request.account

import json.JsonName

/**
 * Contains phone data.
 *
 * @property phone User phone number
 */
data class ResendOtpRequest(
    @JsonName(name = "telephone")
    val phone: String
)
