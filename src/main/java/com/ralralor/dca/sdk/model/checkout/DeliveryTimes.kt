package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so callers must treat each time as possibly absent.
 */
data class DeliveryTimes(
    @e_2(name = "min") val minDeliveryTime: Int?,
    @e_2(name = "max") val maxDeliveryTime: Int?,
    @e_2(name = "avg") val avgDEliveryTime: Int?
)
