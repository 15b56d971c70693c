package ui

/** The text, or an empty one when there is none. */
fun String?.orDefault(): String = this ?: ""
