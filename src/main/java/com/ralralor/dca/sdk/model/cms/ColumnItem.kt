/*
 * Moshi reads a single nullable layout string from a column's JSON.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class ColumnItem(
    @Json(name = "layout")
    val layout: String?
)
