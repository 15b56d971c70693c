package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

/**
 * Request object for using loyalty points in checkout
 *
 * @property points Amount of loyalty points to use
 */
data class UseLoyaltyPointsRequest(
    @Json(name = "points") val points: String?
)
