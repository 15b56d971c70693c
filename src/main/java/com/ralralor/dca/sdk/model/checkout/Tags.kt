package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * sortOrder is a nullable Double; comparisons must handle null and fractional values.
 */
data class Tags(
        @e_2(name = "name") val name: String?,
        @e_2(name = "tag_color") val color: String?,
        @e_2(name = "sort_order") val sortOrder: Double?,
        @e_2(name = "text_color") val textColor: String?)
