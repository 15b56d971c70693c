package extensions

/** The number as a Long; null counts as 0. */
fun Int?.toLongOrZero(): Long = this?.toLong() ?: 0L
