/*
 * Moshi model of a brand with a title and a logo string.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class Brand(
    @Json(name = "title")
    val title: String?,
    @Json(name = "logo")
    val logo: String?
)
