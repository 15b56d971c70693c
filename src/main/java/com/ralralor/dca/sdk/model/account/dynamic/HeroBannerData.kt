package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * Not Parcelable. items can be null as well as empty.
 */
data class HeroBannerData(
    @e_2(name = "id")
    val id: String?,

    @e_2(name = "items")
    val items: List<HeroBannerItem>?

)
