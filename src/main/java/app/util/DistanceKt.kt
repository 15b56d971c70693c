package app.util

/**
 * Sort key for a branch distance: a distance that is missing or not numeric ranks after every
 * known one.
 */
fun parseDistance(distance: Double?): Double = distance ?: Double.MAX_VALUE
