package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Both storeId and device are nullable, so either may be null.
 */
data class LoyaltyBannersRequest(
    @e_2(name = "store_id")
    val storeId: Int?,
    @e_2(name = "device")
    val device: String?
)
