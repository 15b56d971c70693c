package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so each parameter must be checked before use.
 */
data class PayfortParam(
    @e_2(name = "merchant_identifier") val merchantIdentifier : String?,
    @e_2(name = "access_code") val accessCode : String?,
    @e_2(name = "merchant_reference") val merchantReference : String?,
    @e_2(name = "language") val language : String?,
    @e_2(name = "return_url") val returnUrl : String?,
    @e_2(name = "signature") val signature : String?,
    @e_2(name = "service_command") val serviceCommand : String?
)
