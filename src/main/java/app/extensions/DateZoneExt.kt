package app.extensions

import java.util.Date
import java.util.TimeZone

/**
 * A server time read as local time is shifted by the device zone's offset at that instant.
 */
fun Date.adjustToTimeZone(): Date = Date(time + TimeZone.getDefault().getOffset(time))

/**
 * Reads the date in the default server pattern and writes it in outputPattern; null when it
 * cannot be read.
 */
fun String?.formatDate(outputPattern: String): String? = parseDate()?.formatDate(outputPattern)
