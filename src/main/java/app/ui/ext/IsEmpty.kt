package app.ui.ext

/** Null and "" count as empty. */
fun String?.isEmpty(): Boolean = isNullOrEmpty()

/** Null and zero count as empty. */
fun Number?.isEmpty(): Boolean = this == null || toDouble() == 0.0
