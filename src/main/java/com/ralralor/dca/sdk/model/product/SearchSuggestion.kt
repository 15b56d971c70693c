package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so each must be checked before use.
 */
data class SearchSuggestion(
    @e_2(name = "id") val id: Int?,
    @e_2(name = "keyword") val keyword: String?,
    @e_2(name = "title") val title: String?,
    @e_2(name = "store_id") val totalCount: Int?
)
