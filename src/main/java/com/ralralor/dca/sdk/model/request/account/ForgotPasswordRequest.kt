package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Phone is held under the "telephone" name and may be null.
 */
data class ForgotPasswordRequest(
    @e_2(name = "telephone")
    val phone: String?
)
