/*
 * Holds a cuisine's "entity_id" as a nullable Double and its nullable name, mapped from JSON by
 * Moshi.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class Cuisine(
        @Json(name = "entity_id")
        val id: Double?,
        @Json(name = "name")
        val name: String?
)
