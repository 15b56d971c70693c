/*
 * Describes one sort rule by field, direction, type and key-value parameters, and no part has a
 * default.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class SortBranchBy(
    @Json(name = "field")
    val field: String?,
    @Json(name = "direction")
    val direction: String?,
    @Json(name = "sortType")
    val sortType: String?,
    @Json(name = "sortParams")
    val sortParams: List<SortParam>?,

)
