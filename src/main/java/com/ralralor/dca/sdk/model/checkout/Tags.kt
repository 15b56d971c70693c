/*
 * Moshi maps a display tag with a name, colours and a sort order.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * The tag_color key is exposed as color, and sort_order is read as a Double.
 */
data class Tags(
        @Json(name = "name") val name: String?,
        @Json(name = "tag_color") val color: String?,
        @Json(name = "sort_order") val sortOrder: Double?,
        @Json(name = "text_color") val textColor: String?)
