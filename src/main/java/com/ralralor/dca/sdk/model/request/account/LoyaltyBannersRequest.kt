/*
 * Carries an optional store id and an optional device string as a request body.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class LoyaltyBannersRequest(
    @Json(name = "store_id")
    val storeId: Int?,
    @Json(name = "device")
    val device: String?
)
