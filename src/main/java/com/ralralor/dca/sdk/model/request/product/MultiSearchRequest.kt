package com.ralralor.dca.sdk.model.request.product

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.SortBy

/**
 * Request object for performing multi-search queries
 *
 * @property limit Maximum number of search results to return
 * @property filterBy List of filter criteria to apply to the search
 * @property sortBy List of sort options to apply to the results
 * @property searchBrands Whether to search brands
 */
data class MultiSearchRequest(
    @Json(name = "limit") val limit: Int?,
    @Json(name = "filterBy") val filterBy: List<FilterBy>? = null,
    @Json(name = "sortBy") val sortBy: List<SortBy>? = null,
    @Json(name = "searchBrands") val searchBrands: Boolean? = null
)
