/*
 * Moshi request body for a phone change; all four fields are non-null, and the keys mix camelCase
 * with snake_case.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class VerifyChangePhoneRequest(
    @Json(name = "oldTelephone") val oldPhone: String,
    @Json(name = "newTelephone") val newPhone: String,
    @Json(name = "otp_code") val otp: String,
    @Json(name = "log_id") val logId: String
)
