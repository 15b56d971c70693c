package com.ralralor.dca.core.model

import com.squareup.moshi.Json

/**
 * Each property maps to the snake_case JSON key named in its Json annotation, and all may be
 * null.
 */
data class AdjustEvent(
        @Json(name = "id")val id: String?,
        @Json(name = "name")val name: String?,
        @Json(name = "short_name")val shortName: String?,
        @Json(name = "section")val section: String?,
        @Json(name = "formatting")val formatting: String?,
        @Json(name = "is_skad_event")val isSkadEvent: Boolean?,
        @Json(name = "description")val description: String?,
        @Json(name = "token")val token: String?,
)
