/*
 * Pairs an identifier with optional place-order parameters, which are serialized under the JSON
 * key params.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.checkout.PlaceOrderParameter

data class PlaceOrderRequest(
    @Json(name = "identifier")
    val identifier: String?,
    @Json(name = "params")
    val parameters: PlaceOrderParameter?
)
