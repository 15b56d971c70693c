package app.commerce

/**
 * Null is not zero; only exactly 0 returns true.
 */
fun Int?.isZero(): Boolean = this == 0

/** Delay in millis: none when the value is 1, otherwise 300. */
fun Int?.getPollDelayMillis(): Long {
    // Null also gets the 300 ms delay.
    return if (this == 1) 0L else 300L
}

/** The same delay, for a quantity passed as an argument. */
@JvmName("pollDelayMillisOf")
fun getPollDelayMillis(quantity: Int?): Long = quantity.getPollDelayMillis()
