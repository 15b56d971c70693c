/*
 * Moshi model of a product search reply holding the matched products, the echoed search criteria,
 * aggregations and a total count, all nullable.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class SearchProductResponse(

	@Json(name = "items")
	val items: List<Product>?,

	@Json(name = "search_criteria")
	val searchCriteria: SearchCriteria?,

	@Json(name = "aggregations")
	val aggregations: List<Aggregation>?,

	@Json(name = "total_count")
	val totalCount: Int?
)
