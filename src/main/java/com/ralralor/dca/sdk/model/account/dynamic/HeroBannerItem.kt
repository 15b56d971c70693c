package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so each read of an item must handle null.
 */
data class HeroBannerItem (

    @e_2(name = "id"           ) val id           : String?,
    @e_2(name = "image_url"    ) val imageUrl     : String?,
    @e_2(name = "action"       ) val action       : String?,
    @e_2(name = "action_param" ) val actionParam  : String?

)
