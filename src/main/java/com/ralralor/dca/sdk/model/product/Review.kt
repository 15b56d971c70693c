package com.ralralor.dca.sdk.model.product

import app.extensions.formatCreatedTime
import com.squareup.moshi.Json as JsonName

/**
 * userName is read from the "customer" key. All ids are kept as strings.
 */
data class Review(
	@JsonName(name = "entity_id")
	val entityId: String?,
	@JsonName(name = "customer_id")
	val customerId: String?,
	@JsonName(name = "created_at")
	val createdAt: String?,
	@JsonName(name = "customer")
	val userName: String?,
	@JsonName(name = "branch_id")
	val branchId: String?,
	@JsonName(name = "brand_id")
	val brandId: String?,
	@JsonName(name = "store_id")
	val storeId: String?,
	@JsonName(name = "organization_id")
	val organizationId: String?,
	@JsonName(name = "serving_type")
	val servingType: String?,
	@JsonName(name = "order_id")
	val orderId: String?,
	@JsonName(name = "title")
	val title: String?,
	@JsonName(name = "status")
	val status: String?,
	@JsonName(name = "scores")
	val scores: List<Scores>?,
	@JsonName(name = "comment")
	val comment: String?,
) {
	fun getCreatedTime(): String? {
		// createdAt is nullable and has no safe call, so toDisplayTime must accept a null
		// receiver.
		return formatCreatedTime(createdAt)
	}
}
