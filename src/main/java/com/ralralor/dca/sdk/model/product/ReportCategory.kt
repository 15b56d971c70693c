package com.ralralor.dca.sdk.model.product

import com.ralralor.dca.sdk.model.product.dynamic.ProductOption
import com.squareup.moshi.Json as JsonName

/**
 * Every field is nullable. The JsonName annotations fix the snake_case JSON keys, so renaming a
 * property leaves the JSON unchanged.
 */
data class ReportCategory(
	@JsonName(name = "id")
	val id: Int?,
	@JsonName(name = "parent_id")
	val parentId: Int?,
	@JsonName(name = "name")
	val name: String?,
	@JsonName(name = "is_active")
	val isActive: Boolean?,
	@JsonName(name = "position")
	val position: Int?,
	@JsonName(name = "level")
	val level: Int?,
	@JsonName(name = "product_count")
	val productCount: Int?,
	@JsonName(name = "options")
	val productOptions: List<ProductOption>?,
)
