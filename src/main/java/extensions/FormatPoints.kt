package extensions

import app.ui.ext.formatPoints

/**
 * The points left after the redeemed ones, as text; missing values count as 0.
 */
fun formatPoints(points: Double?, redeemedPoints: Int?): String =
    ((points ?: 0.0) - (redeemedPoints ?: 0)).formatPoints()
