package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Uses the same two names as SortBy; both fields may be null.
 */
data class SortOrder(

	@e_2(name = "field")
	val field: String?,

	@e_2(name = "direction")
	val direction: String?
)
