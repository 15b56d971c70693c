/*
 * Carries paged brand search criteria in the same shape as the branch search.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.ralralor.dca.sdk.model.product.FilterBy
import com.squareup.moshi.Json

/**
 * Sort rules reuse SortBranchBy, and filters and sorts may be left out.
 */
data class SearchBrandRequest(
    @Json(name = "limit")
    val limit: Int?,
    @Json(name = "offset")
    val offset: Int?,
    @Json(name = "filterBy")
    val filterBy: List<FilterBy>?=null,
    @Json(name = "sortBy")
    val sortBy: List<SortBranchBy>?=null,
)
