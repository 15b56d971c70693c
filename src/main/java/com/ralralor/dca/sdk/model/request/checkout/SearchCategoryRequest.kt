package com.ralralor.dca.sdk.model.request.checkout

import com.ralralor.dca.sdk.model.product.FilterBy
import com.squareup.moshi.Json as e_2

/**
 * filterBy is required and non-null; there is no limit or offset.
 */
data class SearchCategoryRequest(
    @e_2(name = "filterBy")
    val filterBy: List<FilterBy>,
)
