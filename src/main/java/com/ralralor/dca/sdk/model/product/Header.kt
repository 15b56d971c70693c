/*
 * Header block decoded by Moshi from snake_case JSON keys.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

/**
 * Every field is nullable, so absent keys decode to null.
 */
data class Header (
    @Json(name = "title") val title: String?,
    @Json(name = "total_count") val totalCount: Int?,
    @Json(name = "description") val description: String?,
    @Json(name = "description_character_limit") val descriptionCharacterLimit: Int?
)
