/*
 * Extension helpers that format epoch millis, convert and reformat date strings between
 * SimpleDateFormat patterns, show the day, hour, minute and second difference between two Dates,
 * and round a Date to a quarter hour. Each call builds its own SimpleDateFormat or Calendar, so no
 * state is shared between calls. Parse and pattern failures become null, except in reformatDate,
 * which returns the input text.
 */
package app.ui.ext

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun Long?.formatDate(dateFormat: String): String? {
    if (this == null) {
        return null
    }
    // An invalid pattern throws IllegalArgumentException from the constructor, and that yields
    // null.
    return try {
        SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(this))
    } catch (e: Exception) {
        null
    }
}

@SuppressLint("SimpleDateFormat")
fun String?.convertDateFormat(
    currentDateFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'",
    targetFormat: String = "HH:mm:ss dd-MM-yyyy",
    timeZone: TimeZone = TimeZone.getTimeZone("GMT")
): String? {
    if (this.isNullOrEmpty()) {
        return null
    }

    // The input is parsed in timeZone, but the output formatter keeps the device's default zone.
    // So the GMT default shifts the text into local time, while DateConverter.convert passes the
    // default zone and gets no shift.
    return try {
        val dateFormatter: DateFormat = SimpleDateFormat(currentDateFormat, Locale.getDefault())
        dateFormatter.timeZone = timeZone
        val dateTimeString = dateFormatter.parse(this@convertDateFormat)
        dateTimeString?.let {
            val formattedDate = SimpleDateFormat(targetFormat, Locale.getDefault())
            formattedDate.format(dateTimeString)
        }
    } catch (e: ParseException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Both formats use the default locale. On any failure this returns the receiver text, or empty
 * text for a null receiver.
 */
fun String?.reformatDate(originalDateFormat: String, desiredDateFormat: String): String {
    return try {
        val originalFormat = SimpleDateFormat(originalDateFormat)
        val originalDate = originalFormat.parse(this)
        val newFormat = SimpleDateFormat(desiredDateFormat)
        newFormat.format(originalDate)
    } catch (e: Exception) {
        this.orEmpty()
    }
}

/**
 * Example: a difference of 90,061,000 ms gives day 1, hour 1, minute 1 and second 1. Each part
 * subtracts the whole larger units, so hours stay below 24 and minutes and seconds below 60, and
 * each part then goes through padSingleDigit with isTbp.
 */
fun Date.formatTimeDifference(date: Date, isTbp: Boolean = true): String {
    val differenceMillis: Long = this.time - date.time

    // Calculate total duration in SECOND, MINUTE, HOUR, and DAY
    val totalSeconds = differenceMillis / 1000
    val totalMinutes = totalSeconds / 60
    val totalHours = totalMinutes / 60
    val totalDays = totalHours / 24

    // Calculate components
    val mDay = TimeUnit.MILLISECONDS.toDays(differenceMillis).toString()
    val mHour = (TimeUnit.MILLISECONDS.toHours(differenceMillis) - totalDays * 24).toString()
    val mMinute =
        (TimeUnit.MILLISECONDS.toMinutes(differenceMillis) - totalHours * 60).toString()
    val mSecond = (TimeUnit.MILLISECONDS.toSeconds(differenceMillis) - totalMinutes * 60).toString()

    return "${mDay.padSingleDigit(isTbp)} : ${mHour.padSingleDigit(isTbp)} : ${mMinute.padSingleDigit(isTbp)} : ${mSecond.padSingleDigit(isTbp)}"
}

fun Date.roundToQuarterHour(): Date {
    val cal = Calendar.getInstance().apply {
        time = this@roundToQuarterHour
    }

    val minute = cal[Calendar.MINUTE]

    // Minutes past the last quarter roll over to the next full hour
    val roundedTime = when (minute) {
        0 -> 0
        in 1..15 -> 15
        in 16..30 -> 30
        in 31..45 -> 45
        else -> {
            cal.add(Calendar.HOUR_OF_DAY, 1)
            0
        }
    }

    cal[Calendar.MINUTE] = roundedTime

    return cal.time
}
/** Callers name the helpers above through this object. */
object DateConverter {
    fun formatMillis(value: Long?, dateFormat: String) = value.formatDate(dateFormat)
    fun convert(date: String?, initialFormat: String, finalFormat: String) = date.convertDateFormat(initialFormat, finalFormat, TimeZone.getDefault())
}
