/*
 * Moshi-mapped JSON record whose four fields are all nullable, keyed by their @Json names.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class BestSellers(
    @Json(name = "id") val id : Int?,
    @Json(name = "quantity") val quantity : Int?,
    @Json(name = "thumbnail") val thumbnail : String?,
    @Json(name = "title") val title : String?
)
