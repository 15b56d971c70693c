package extensions

/** The countdown's seconds, never below zero, so a finished or unset timer counts as zero. */
fun Int.toSafeSeconds(): Int = coerceAtLeast(0)
