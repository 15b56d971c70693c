package com.ralralor.dca.sdk.model.product

import com.ralralor.dca.sdk.model.product.dynamic.ProductOption
import com.squareup.moshi.Json

/**
 * Every field is nullable. The Json annotations fix the snake_case JSON keys, so renaming a
 * property leaves the JSON unchanged.
 */
data class ReportCategory(
	@Json(name = "id")
	val id: Int?,
	@Json(name = "parent_id")
	val parentId: Int?,
	@Json(name = "name")
	val name: String?,
	@Json(name = "is_active")
	val isActive: Boolean?,
	@Json(name = "position")
	val position: Int?,
	@Json(name = "level")
	val level: Int?,
	@Json(name = "product_count")
	val productCount: Int?,
	@Json(name = "options")
	val productOptions: List<ProductOption>?,
)
