/*
 * One filter condition whose JSON keys come from the FilterByKt constants.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class FilterBy(
    @Json(name = FILTER_BY_FIELD) val field: String?,
    @Json(name = FILTER_BY_VALUE) val value: String?,
    @Json(name = FILTER_BY_CONDITION) val conditionType: String?
)
