package com.ralralor.dca.core.model

import com.squareup.moshi.Json as e_2

/**
 * Each list can be null or empty, so callers must check for both.
 */
data class ComoCustomAttribute(
    @e_2(name = "favorite_cuisines") var favoriteCuisines: List<String>?,
    @e_2(name = "preferred_channels") var preferredChannels: List<String>?,
    @e_2(name = "allergens") var allergens: List<String>?,
    @e_2(name = "nationality") var nationality: String?
)
