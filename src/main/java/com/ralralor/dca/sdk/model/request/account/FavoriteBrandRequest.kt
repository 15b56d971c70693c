/*
 * Carries one nullable brand id, sent under the JSON key brand_id.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class FavoriteBrandRequest(
    @Json(name = "brand_id")
    val brandId: Int?
)
