/*
 * Wraps the filter list for a category search, and that list is required.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.ralralor.dca.sdk.model.product.FilterBy
import com.squareup.moshi.Json

data class SearchCategoryRequest(
    @Json(name = "filterBy")
    val filterBy: List<FilterBy>,
)
