/*
 * Date helpers built on Calendar, SimpleDateFormat and DateUtils, all in the default time zone:
 * date shifting, day naming, today and yesterday checks, and string parsing and formatting.
 */
package app.extensions

import android.annotation.SuppressLint
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The field is a Calendar constant, e.g. Calendar.DAY_OF_MONTH with -1 gives the same time one day
 * earlier; the receiver is not changed.
 */
fun Date.addToDate(field: Int, count: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(field, count)
    return calendar.time
}

@SuppressLint("SimpleDateFormat")
fun Date.toWeekdayName() : String {
    // "EEEE" gives the full weekday name in the default locale.
    val simpleDateFormat = SimpleDateFormat("EEEE")
    return simpleDateFormat.format(this)
}

fun Date.isToday(): Boolean = DateUtils.isToday(this.time)

/**
 * Shifts the date forward one day and asks whether that falls today, e.g. 23:00 yesterday plus 24
 * hours is 23:00 today.
 */
fun Date.isYesterday(): Boolean = DateUtils.isToday(this.time + DateUtils.DAY_IN_MILLIS)

/**
 * Null, empty or non-matching input yields null; in the default format, T and Z are literal
 * characters.
 */
fun String?.parseDate(currentDateFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'") : Date? {
    if (this.isNullOrEmpty()) return null
    return try {
        SimpleDateFormat(currentDateFormat, Locale.getDefault()).parse(this)
    } catch (e: ParseException) { null }
}

@SuppressLint("SimpleDateFormat")
fun Date.formatDate(formatType: String) : String? {
    return try {
        val simpleDateFormat = SimpleDateFormat(formatType)
        simpleDateFormat.format(this)
    } catch (e: ParseException) { null }
}
