/*
 * Moshi model of a Payfort verification reply, where the JSON key 3ds_url fills threeDsUrl.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class VerifyPayfort(
    @Json(name = "status")
    val status: Boolean?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "3ds_url")
    val threeDsUrl: String?,
)
