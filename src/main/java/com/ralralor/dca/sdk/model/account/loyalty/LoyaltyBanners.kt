package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json as e_2

/**
 * Position is nullable, so callers must choose an order for banners without one.
 */
data class LoyaltyBanners(
    @e_2(name = "banner_data") val bannerData: String?,
    @e_2(name = "position") val position: Int?,
)
