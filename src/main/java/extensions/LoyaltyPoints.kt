package extensions

import helpers.roundRedeemAmount

/** The points left after the redeemed ones, as text; the redeemed points count whole. */
fun formatLoyaltyPoints(points: Double?, redeemedPoints: Double?): String = formatPoints(points, redeemedPoints?.toInt())

/** The amount rounded down to two decimals. */
fun roundLoyaltyPoints(amount: Double?): Double = roundRedeemAmount(amount)
