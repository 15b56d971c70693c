/*
 * Describes one points-earning event for display; every field is nullable, so consumers must
 * handle absent values.
 */
package app.delivery

import app.dca.model.BaseEntity

data class EarnMorePointsEntity(
        val eventTitle: String?,
        val points: Double?,
        val pointsToBeEarned: Double?,
        val iconFileName: String?,
        val completedStateIconFileName: String?,
        val redirectingPageCode: String?
) : BaseEntity()
