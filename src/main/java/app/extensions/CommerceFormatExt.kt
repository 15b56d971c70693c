package app.extensions

import app.ui.ext.withPlusSign
import java.util.Calendar
import java.util.Date
import kotlin.math.floor

/**
 * Loyalty points a price earns: price times the earn rate times the quantity, rounded down, as
 * text. A missing price, rate or quantity earns "0".
 */
fun Double?.toPointsEarned(earnRate: Double?, quantity: Int?): String =
    floor(orZero() * earnRate.orZero() * (quantity ?: 0)).toInt().toString()

/**
 * The count shown on a "more" badge, such as "+3".
 */
fun Int.toCountText(): String = withPlusSign()

/**
 * Calories without a fraction when whole (250.0 gives "250"), otherwise with one decimal.
 */
fun Double.calorieFormat(): String =
    if (this % 1.0 == 0.0) toLong().toString() else String.format("%.1f", this)

/**
 * A copy of this date moved by timeAddUnit units of the Calendar field calenderUnit.
 */
fun Date.addTime(calenderUnit: Int, timeAddUnit: Int): Date = addToDate(calenderUnit, timeAddUnit)
