/*
 * Moshi model of one search suggestion; the JSON key store_id fills the totalCount property.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class SearchSuggestion(
    @Json(name = "id") val id: Int?,
    @Json(name = "keyword") val keyword: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "store_id") val totalCount: Int?
)
