package app.ext

import app.extensions.addToDate
import app.extensions.formatDate
import app.extensions.parseDate
import java.util.Calendar

/**
 * Reads the date in the default server pattern, adds offsetMinutes and writes it in outputPattern;
 * null when the date cannot be read.
 */
fun String?.formatTime(outputPattern: String, offsetMinutes: Int = 0): String? =
    parseDate()?.addToDate(Calendar.MINUTE, offsetMinutes)?.formatDate(outputPattern)
