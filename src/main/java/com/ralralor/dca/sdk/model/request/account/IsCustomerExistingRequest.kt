package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * This is a plain class, not a data class, so equals compares references.
 */
class IsCustomerExistingRequest(
    @e_2(name = "telephone")
    val phone: String?
)
