package helpers

import app.ui.ext.formatPoints
import java.math.RoundingMode

/**
 * The redeemable amount as text, without trailing zeros.
 */
fun formatRedeemAmount(amount: Double?): String = amount.formatPoints()

/**
 * The redeemable amount rounded down to two decimals, so no more than the points cover is offered.
 */
fun roundRedeemAmount(amount: Double?): Double =
    (amount ?: 0.0).toBigDecimal().setScale(2, RoundingMode.DOWN).toDouble()
