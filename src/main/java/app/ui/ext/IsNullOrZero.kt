package app.ui.ext

/** True for null or zero. */
fun Double?.isNullOrZero(): Boolean = isZeroOrNull()

fun Int?.isNullOrZero(): Boolean = this == null || this == 0
