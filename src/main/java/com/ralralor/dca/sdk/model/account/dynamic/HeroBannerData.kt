/*
 * Holds an id and a nullable list of HeroBannerItem, read from the JSON key "items".
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class HeroBannerData(
    @Json(name = "id")
    val id: String?,

    @Json(name = "items")
    val items: List<HeroBannerItem>?

)
