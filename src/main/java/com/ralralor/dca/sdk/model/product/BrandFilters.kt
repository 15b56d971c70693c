/*
 * Filter condition decoded by Moshi; value is typed Any?, so its runtime type follows the JSON.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class BrandFilters(
    @Json(name = "field") val field: String?,
    @Json(name = "value") val value: Any?,
    @Json(name = "condition_type") val conditionType: String?,
    @Json(name = "label") val label: String?
)
