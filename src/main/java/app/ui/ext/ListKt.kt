package app.ui.ext

import kotlin.math.abs

/**
 * Get the closest lower value from the list.
 * @param of the reference value; returned when no lower or equal value exists
 */
fun List<Int>.closestLowerValue(of: Int): Int {
    var closest = of
    var minDiff = Int.MAX_VALUE
    for (n in this) {
        val diff = abs(of - n)
        // Only values at or below of qualify, e.g. [5, 10, 15] with of = 12 gives 10.
        if (diff < minDiff && of >= n) {
            closest = n
            minDiff = diff
        }
    }
    return closest
}

/**
 * take n elements from list
 * @param limit number of elements
 */
fun <T> List<T>.take(limit: Int): List<T> = if (size > limit) subList(0, limit) else this
