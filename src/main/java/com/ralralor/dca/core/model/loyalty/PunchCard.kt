/*
 * Describes a punch card decoded from JSON by Moshi, with its required and total punch counts held
 * as nullable Double values.
 */
package com.ralralor.dca.core.model.loyalty

import com.squareup.moshi.Json

/**
 * The id property reads the punch_card_id key.
 */
data class PunchCard (
    @param:Json(name = "name")
    val name: String?,
    @param:Json(name = "eligibility_description")
    val eligibilityDescription: String?,
    @param:Json(name = "asset_user_key")
    val assetUserKey: String?,
    @param:Json(name = "punch_card_id")
    val id: String?,
    @param:Json(name = "required_punch_count")
    val requiredPunchCount: Double?,
    @param:Json(name = "total_punch_count")
    val totalPunchCount: Double?,
)
