/*
 * Moshi model pairing an optional banner data string with an optional position.
 */
package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json

data class LoyaltyBanners(
    @Json(name = "banner_data") val bannerData: String?,
    @Json(name = "position") val position: Int?,
)
