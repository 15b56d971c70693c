package app.extensions

import java.util.Date
import java.util.TimeZone

/**
 * A server time read as local time is shifted by the device zone's offset at that instant.
 */
fun Date.adjustToTimeZone(): Date = Date(time + TimeZone.getDefault().getOffset(time))

/**
 * Reads the date in sourcePattern (the default server pattern unless given) and writes it in
 * outputPattern; null when it cannot be read.
 */
fun String?.formatDate(outputPattern: String, sourcePattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"): String? =
    parseDate(sourcePattern)?.formatDate(outputPattern)
