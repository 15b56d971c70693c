/*
 * Holds one banner entry decoded by Moshi from snake_case JSON keys; every field is nullable, so
 * any may come back null.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class HeroBannerItem (

    @Json(name = "id"           ) val id           : String?,
    @Json(name = "image_url"    ) val imageUrl     : String?,
    @Json(name = "action"       ) val action       : String?,
    @Json(name = "action_param" ) val actionParam  : String?

)
