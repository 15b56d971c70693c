package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * filters is the only non-nullable field; every other field may be null.
 */
data class SearchCriteria(

	@e_2(name = "request_name")
	val requestName: String?,

	@e_2(name = "filters")
	val filters: List<Filters>,

	@e_2(name = "sort_orders")
	val sortOrders: List<SortOrder>?,

	@e_2(name = "page_size")
	val pageSize: Int?,

	@e_2(name = "current_page")
	val currentPage: Int?
)
