/*
 * Moshi maps JSON keys onto these nullable fields by their @Json names, including the snake_case
 * multiple_selectable key.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class Aggregation(
    @Json(name = "label") val label: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "multiple_selectable") val multipleSelectable: Boolean?,
    @Json(name = "buckets") val buckets: List<Bucket>?
)
