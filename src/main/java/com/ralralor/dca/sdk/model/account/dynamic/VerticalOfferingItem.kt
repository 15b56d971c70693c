/*
 * Describes one vertical offering entry; its fields match HorizontalOfferingItem one for one,
 * decoded by Moshi.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class VerticalOfferingItem(
    @Json(name = "id") val id: Long?,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "background_image_url") val image: String?,
    @Json(name = "action") val action: String?,
    @Json(name = "action_param") val actionParam: String?
)
