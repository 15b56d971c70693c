package com.ralralor.dca.core.model

import com.squareup.moshi.Json as JsonName

/**
 * Each property maps to the snake_case JSON key named in its JsonName annotation, and all may be
 * null.
 */
data class AdjustEvent(
        @JsonName(name = "id")val id: String?,
        @JsonName(name = "name")val name: String?,
        @JsonName(name = "short_name")val shortName: String?,
        @JsonName(name = "section")val section: String?,
        @JsonName(name = "formatting")val formatting: String?,
        @JsonName(name = "is_skad_event")val isSkadEvent: Boolean?,
        @JsonName(name = "description")val description: String?,
        @JsonName(name = "token")val token: String?,
)
