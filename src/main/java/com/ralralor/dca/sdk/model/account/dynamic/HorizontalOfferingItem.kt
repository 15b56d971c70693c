/*
 * Describes one offering card decoded by Moshi from JSON, with every field nullable.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class HorizontalOfferingItem(
    @Json(name = "id") val id: Long?,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "background_image_url") val image: String?,
    @Json(name = "action") val action: String?,
    @Json(name = "action_param") val actionParam: String?
)
