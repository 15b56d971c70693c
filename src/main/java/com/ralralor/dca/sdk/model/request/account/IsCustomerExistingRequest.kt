/*
 * Wraps a nullable phone number, sent as telephone, in a request body.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Declared as a plain class rather than a data class, so Kotlin generates no equals, hashCode or
 * copy for it.
 */
class IsCustomerExistingRequest(
    @Json(name = "telephone")
    val phone: String?
)
