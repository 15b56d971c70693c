/*
 * Moshi model of a search request; filters are required, while the name, sort orders, page size
 * and current page may be null.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class SearchCriteria(

	@Json(name = "request_name")
	val requestName: String?,

	@Json(name = "filters")
	val filters: List<Filters>,

	@Json(name = "sort_orders")
	val sortOrders: List<SortOrder>?,

	@Json(name = "page_size")
	val pageSize: Int?,

	@Json(name = "current_page")
	val currentPage: Int?
)
