/*
 * Reads a review JSON object through Moshi, naming each JSON key explicitly and leaving every
 * field nullable.
 */
package com.ralralor.dca.sdk.model.product

import app.extensions.formatCreatedTime
import com.squareup.moshi.Json

/**
 * The JSON key "customer" fills userName, and "scores" holds a list of Scores.
 */
data class Review(
	@Json(name = "entity_id")
	val entityId: String?,
	@Json(name = "customer_id")
	val customerId: String?,
	@Json(name = "created_at")
	val createdAt: String?,
	@Json(name = "customer")
	val userName: String?,
	@Json(name = "branch_id")
	val branchId: String?,
	@Json(name = "brand_id")
	val brandId: String?,
	@Json(name = "store_id")
	val storeId: String?,
	@Json(name = "organization_id")
	val organizationId: String?,
	@Json(name = "serving_type")
	val servingType: String?,
	@Json(name = "order_id")
	val orderId: String?,
	@Json(name = "title")
	val title: String?,
	@Json(name = "status")
	val status: String?,
	@Json(name = "scores")
	val scores: List<Scores>?,
	@Json(name = "comment")
	val comment: String?,
) {
	/**
	 * Passes the raw created_at string, which may be null, to formatCreatedTime, which sets the
	 * output format.
	 */
	fun getCreatedTime(): String? {
		return formatCreatedTime(createdAt)
	}
}
