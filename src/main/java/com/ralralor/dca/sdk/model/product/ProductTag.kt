package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Api Model representing Tags that are linked to Product Items
 */
data class ProductTag(
        @e_2(name = "tag_id")  val tagId: Int?,
        @e_2(name = "name") val name: String?,
        @e_2(name = "identifier")  val identifier: String?,
        @e_2(name = "tag_color")  val color: String?,
        @e_2(name = "sort_order")  val sortOrder: Double?,
        @e_2(name = "text_color")  val textColor: String?)
