package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Uses the same threeDSecure and htmlPage keys as PlaceOrder.
 */
data class PlaceOrderData(
    @e_2(name = "threeDSecure") val isThreeDSecure : Boolean?,
    @e_2(name = "htmlPage") val htmlPage : String?
)
