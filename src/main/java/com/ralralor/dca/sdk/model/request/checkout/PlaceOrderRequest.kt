package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as JsonName
import com.ralralor.dca.sdk.model.checkout.PlaceOrderParameter

/**
 * The Kotlin property parameters is sent under the JSON key params.
 */
data class PlaceOrderRequest(
    @JsonName(name = "identifier")
    val identifier: String?,
    @JsonName(name = "params")
    val parameters: PlaceOrderParameter?
)
