package com.ralralor.dca.sdk.model.request.checkout

import com.ralralor.dca.sdk.model.product.FilterBy
import com.squareup.moshi.Json as e_2

/**
 * Only limit and offset must be given; both may be null.
 */
data class SearchBranchRequest(
    @e_2(name = "limit")
    val limit: Int?,
    @e_2(name = "offset")
    val offset: Int?,
    @e_2(name = "filterBy")
    val filterBy: List<FilterBy>?=null,
    @e_2(name = "sortBy")
    val sortBy: List<SortBranchBy>?=null,
)
