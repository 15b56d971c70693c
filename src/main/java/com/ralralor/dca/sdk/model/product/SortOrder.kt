/*
 * Moshi model of one sort rule: a field and a direction, both nullable strings.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class SortOrder(

	@Json(name = "field")
	val field: String?,

	@Json(name = "direction")
	val direction: String?
)
