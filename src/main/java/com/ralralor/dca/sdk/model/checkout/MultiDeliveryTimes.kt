/*
 * Moshi model mapping JSON keys min, max and avg onto the longer delivery-time property names.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class MultiDeliveryTimes(
    @Json(name = "min")
    val minDeliveryTime: Double?,
    @Json(name = "max")
    val maxDeliveryTime: Double?,
    @Json(name = "avg")
    val avgDeliveryTime: Double?
)
