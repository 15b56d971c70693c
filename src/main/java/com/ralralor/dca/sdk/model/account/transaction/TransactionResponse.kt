package com.ralralor.dca.sdk.model.account.transaction

import com.squareup.moshi.Json

/**
 * A single account transaction
 */
data class TransactionResponse(
    @Json(name = "id")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "points")
    val points: Double?,
    @Json(name = "amount")
    val amount: Double?,
    @Json(name = "is_purchase")
    val isPurchase: Boolean?,
    @Json(name = "order_type")
    val orderType: String?,
    @Json(name = "brand_name")
    val brandName: String?,
    @Json(name = "image_name")
    val imageName: String?
)
