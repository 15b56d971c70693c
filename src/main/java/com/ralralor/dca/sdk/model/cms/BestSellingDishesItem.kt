package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as JsonName

/**
 * The "image_url" key maps to image. id is a Long, while productCount is an Int.
 */
data class BestSellingDishesItem(
    @JsonName(name = "id")
    val id: Long?,
    @JsonName(name = "image_url")
    val image: String?,
    @JsonName(name = "name")
    val name: String?,
    @JsonName(name = "product_count")
    val productCount: Int?,
)
