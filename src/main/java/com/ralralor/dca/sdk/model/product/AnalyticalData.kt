/*
 * Analytical data decoded by Moshi, with a nested ProductAttribute list and a ReportCategories
 * object; every field is nullable.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class AnalyticalData(
    @Json(name = "name") val name: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "attributes") val attributes: List<ProductAttribute>?,
    @Json(name = "reportCategories") val reportCategories: ReportCategories?
)
