package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Every field may be null, so callers must check items and totalCount before use.
 */
data class SearchProductResponse(

	@e_2(name = "items")
	val items: List<Product>?,

	@e_2(name = "search_criteria")
	val searchCriteria: SearchCriteria?,

	@e_2(name = "aggregations")
	val aggregations: List<Aggregation>?,

	@e_2(name = "total_count")
	val totalCount: Int?
)
