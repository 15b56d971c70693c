package com.ralralor.dca.sdk.model.account.transaction

import com.squareup.moshi.Json as e_2

/**
 * A single account transaction
 */
data class TransactionResponse(
    @e_2(name = "id")
    val id: String?,
    @e_2(name = "title")
    val title: String?,
    @e_2(name = "type")
    val type: String?,
    @e_2(name = "created_at")
    val createdAt: String?,
    @e_2(name = "points")
    val points: Double?,
    @e_2(name = "amount")
    val amount: Double?,
    @e_2(name = "is_purchase")
    val isPurchase: Boolean?,
    @e_2(name = "order_type")
    val orderType: String?,
    @e_2(name = "brand_name")
    val brandName: String?,
    @e_2(name = "image_name")
    val imageName: String?
)
