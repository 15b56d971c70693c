package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Nothing enforces min ≤ avg ≤ max, and any of the three may be null.
 */
data class MultiDeliveryTimes(
    @e_2(name = "min")
    val minDeliveryTime: Double?,
    @e_2(name = "max")
    val maxDeliveryTime: Double?,
    @e_2(name = "avg")
    val avgDeliveryTime: Double?
)
