/*
 * One tip choice; Moshi leaves any key missing from the JSON as null.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class TipsOptions(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "value") val value: Double?
)
