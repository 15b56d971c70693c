package app.ui.ext

/** A month or year as two digits at least: "5" becomes "05". */
fun String.startWithZero(): String = padStart(2, '0')
