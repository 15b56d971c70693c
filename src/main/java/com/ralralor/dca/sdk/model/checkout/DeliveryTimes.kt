/*
 * Holds the minimum, maximum and average delivery times, read from the JSON keys min, max and avg.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class DeliveryTimes(
    @Json(name = "min") val minDeliveryTime: Int?,
    @Json(name = "max") val maxDeliveryTime: Int?,
    @Json(name = "avg") val avgDEliveryTime: Int?
)
