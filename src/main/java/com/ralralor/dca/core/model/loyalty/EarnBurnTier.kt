/*
 * Holds one loyalty tier decoded from JSON by Moshi, with each snake_case key mapped onto a
 * nullable property through its @Json name.
 */
package com.ralralor.dca.core.model.loyalty

import com.squareup.moshi.Json

/**
 * The order and the min and max required bounds arrive as Double, and callers must handle null.
 */
data class EarnBurnTier(
    @param:Json(name = "id")
    val id: Double?,
    @param:Json(name = "order")
    val order: Double?,
    @param:Json(name = "name")
    val name: String?,
    @param:Json(name = "como_tag")
    val comoTag: String?,
    @param:Json(name = "tier_image")
    val tierImage: String?,
    @param:Json(name = "min_required")
    val minRequired: Double?,
    @param:Json(name = "max_required")
    val maxRequired: Double?,
    @param:Json(name = "benefits")
    val benefits: List<String>?,
)
