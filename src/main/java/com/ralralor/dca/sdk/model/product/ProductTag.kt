package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

/**
 * Api Model representing Tags that are linked to Product Items
 */
data class ProductTag(
        @Json(name = "tag_id")  val tagId: Int?,
        @Json(name = "name") val name: String?,
        @Json(name = "identifier")  val identifier: String?,
        @Json(name = "tag_color")  val color: String?,
        @Json(name = "sort_order")  val sortOrder: Double?,
        @Json(name = "text_color")  val textColor: String?)
