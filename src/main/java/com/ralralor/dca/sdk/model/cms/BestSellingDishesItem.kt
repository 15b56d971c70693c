/*
 * Moshi model of one best-selling dish entry, where the JSON key image_url fills the image field.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class BestSellingDishesItem(
    @Json(name = "id")
    val id: Long?,
    @Json(name = "image_url")
    val image: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "product_count")
    val productCount: Int?,
)
