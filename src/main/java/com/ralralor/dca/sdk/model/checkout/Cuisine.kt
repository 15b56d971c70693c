package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as ApiName

/**
 * Cuisine entry whose entity_id maps to id, held as nullable Double.
 */
data class Cuisine(
        @ApiName(name = "entity_id")
        val id: Double?,
        @ApiName(name = "name")
        val name: String?
)
