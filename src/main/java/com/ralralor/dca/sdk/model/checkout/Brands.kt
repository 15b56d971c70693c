package com.ralralor.dca.sdk.model.checkout

import json.JsonName
import com.ralralor.dca.sdk.model.product.Aggregation
import com.ralralor.dca.sdk.model.product.SearchCriteria

/**
 * Only brandList has no default, so callers must pass it; the other fields default to null.
 */
data class Brands(
    @JsonName("items")
    val brandList: MutableList<BrandItem>?,

    @JsonName("search_criteria")
    val searchCriteria: SearchCriteria? = null,

    @JsonName("aggregations")
    val aggregations: List<Aggregation>? = null,

    @JsonName("total_count")
    val totalCount: Int? = null,

)
