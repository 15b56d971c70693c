/*
 * Carries paged branch search criteria as JSON fields mapped by Moshi.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.ralralor.dca.sdk.model.product.FilterBy
import com.squareup.moshi.Json

/**
 * Only filterBy and sortBy default to null, so limit and offset must always be passed.
 */
data class SearchBranchRequest(
    @Json(name = "limit")
    val limit: Int?,
    @Json(name = "offset")
    val offset: Int?,
    @Json(name = "filterBy")
    val filterBy: List<FilterBy>?=null,
    @Json(name = "sortBy")
    val sortBy: List<SortBranchBy>?=null,
)
