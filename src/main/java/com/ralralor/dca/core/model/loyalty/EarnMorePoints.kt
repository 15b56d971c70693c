/*
 * Describes one points-earning event read from JSON by Moshi, pairing point values with icon file
 * names for the normal and completed states.
 */
package com.ralralor.dca.core.model.loyalty

import com.squareup.moshi.Json

/**
 * Every property here may be null.
 */
data class EarnMorePoints (
    @param:Json(name = "event_title")
    val eventTitle: String?,
    @param:Json(name = "points")
    val points: Double?,
    @param:Json(name = "points_to_be_earned")
    val pointsToBeEarned: Double?,
    @param:Json(name = "icon_file_name")
     val iconFileName: String?,
    @param:Json (name = "completed_state_icon_file_name")
    val completedStateIconFileName : String?,
    @param:Json( name = "redirecting_page_code")
    val redirectingPageCode : String?
)
