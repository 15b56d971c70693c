/*
 * Bucket inside an Aggregation; JSON key isSelected maps to the selected property.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class Bucket(
    @Json(name = "label") val label: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "count") val count: Int?,
    @Json(name = "isSelected") val selected: Boolean?
)
