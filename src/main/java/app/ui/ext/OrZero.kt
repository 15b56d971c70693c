package app.ui.ext

/** The call forms of orZero for whole numbers; null gives 0. */
fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L
