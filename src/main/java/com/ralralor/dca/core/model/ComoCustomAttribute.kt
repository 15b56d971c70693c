/*
 * Carries a customer's attributes from JSON as three string lists and a nationality, all nullable
 * and mutable, so a null list and an empty list are distinct states.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

data class ComoCustomAttribute(
    @Json(name = "favorite_cuisines") var favoriteCuisines: List<String>?,
    @Json(name = "preferred_channels") var preferredChannels: List<String>?,
    @Json(name = "allergens") var allergens: List<String>?,
    @Json(name = "nationality") var nationality: String?
)
