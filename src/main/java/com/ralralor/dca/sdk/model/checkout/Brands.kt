package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName
import com.ralralor.dca.sdk.model.product.Aggregation
import com.ralralor.dca.sdk.model.product.SearchCriteria

/**
 * Only brandList has no default, so callers must pass it; the other fields default to null.
 */
data class Brands(
    @JsonName(name = "items")
    val brandList: MutableList<BrandItem>?,

    @JsonName(name = "search_criteria")
    val searchCriteria: SearchCriteria? = null,

    @JsonName(name = "aggregations")
    val aggregations: List<Aggregation>? = null,

    @JsonName(name = "total_count")
    val totalCount: Int? = null,

)
