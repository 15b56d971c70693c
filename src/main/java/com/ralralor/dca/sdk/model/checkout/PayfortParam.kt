/*
 * Holds payment gateway parameters that arrive in a place-order response, bound by Moshi from
 * snake_case JSON keys.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Each property is nullable, so callers must handle null for any field.
 */
data class PayfortParam(
    @Json(name = "merchant_identifier") val merchantIdentifier : String?,
    @Json(name = "access_code") val accessCode : String?,
    @Json(name = "merchant_reference") val merchantReference : String?,
    @Json(name = "language") val language : String?,
    @Json(name = "return_url") val returnUrl : String?,
    @Json(name = "signature") val signature : String?,
    @Json(name = "service_command") val serviceCommand : String?
)
