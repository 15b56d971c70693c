/*
 * A decoded filter with FilterBy's keys plus label, which is the only mutable field.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class Filters(
    @Json(name = "field") val field: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "condition_type") val conditionType: String?,
    @Json(name = "label") var label: String?
)
