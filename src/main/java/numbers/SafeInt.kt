package numbers

/**
 * A Long as an Int, clamped to the Int range instead of wrapping.
 */
fun Long.toSafeInt(): Int = coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
