package app.ui.ext

/** True for null or zero. */
fun Double?.isNullOrZero(): Boolean = this == null || this == 0.0

fun Int?.isNullOrZero(): Boolean = this == null || this == 0
