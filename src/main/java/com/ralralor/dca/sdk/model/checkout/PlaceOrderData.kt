/*
 * Carries only the 3-D Secure flag and HTML page from JSON.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class PlaceOrderData(
    @Json(name = "threeDSecure") val isThreeDSecure : Boolean?,
    @Json(name = "htmlPage") val htmlPage : String?
)
