/*
 * Moshi sort pair whose JSON keys come from the SORT_BY_FIELD and SORT_DIRECTION constants.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class SortBy(
    @Json(name = SORT_BY_FIELD) val field: String?,
    @Json(name = SORT_DIRECTION) val value: String?
)
