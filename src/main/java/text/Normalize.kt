package text

/**
 * The text with every decimal digit of any script (Arabic-Indic, Persian, ...) written as an ASCII
 * digit, so that phones and codes typed on any keyboard reach the API alike.
 */
fun String.normalize(): String =
    map { if (Character.isDigit(it)) '0' + Character.digit(it, 10) else it }.joinToString("")
