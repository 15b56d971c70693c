package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Brand id is a nullable Int, while address ids are Strings.
 */
data class FavoriteBrandRequest(
    @e_2(name = "brand_id")
    val brandId: Int?
)
