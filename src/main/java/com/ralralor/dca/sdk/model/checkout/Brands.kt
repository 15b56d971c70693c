/*
 * Moshi model of a brand list: the items plus optional search criteria, aggregations and total
 * count.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.product.Aggregation
import com.ralralor.dca.sdk.model.product.SearchCriteria

/**
 * Only brandList has no default, and it is mutable.
 */
data class Brands(
    @Json(name = "items")
    val brandList: MutableList<BrandItem>?,

    @Json(name = "search_criteria")
    val searchCriteria: SearchCriteria? = null,

    @Json(name = "aggregations")
    val aggregations: List<Aggregation>? = null,

    @Json(name = "total_count")
    val totalCount: Int? = null,

)
