package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * The image property carries the "background_image_url" name, unlike HeroBannerItem's "image_url".
 */
data class HorizontalOfferingItem(
    @e_2(name = "id") val id: Long?,
    @e_2(name = "title") val title: String?,
    @e_2(name = "description") val description: String?,
    @e_2(name = "background_image_url") val image: String?,
    @e_2(name = "action") val action: String?,
    @e_2(name = "action_param") val actionParam: String?
)
