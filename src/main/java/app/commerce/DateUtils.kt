/*
 * Date and time helpers for ordering: arithmetic on Date and millisecond values, parsing and
 * re-formatting timestamp strings between patterns and zones, and checking a moment against a
 * branch's weekly schedule. The schedule checks pick the BranchDay whose day name matches the
 * English weekday of the receiver. They then compare the receiver against that day's parsed slot
 * or day bounds, whose start can be pushed later by a delivery time in minutes. The convert, parse
 * and add-minutes string helpers return null for null, empty or unparsable input instead of
 * throwing ParseException.
 */
package app.commerce

import android.annotation.SuppressLint
import android.content.Context
import app.extensions.addToDate
import app.extensions.convertDateFormat as convertDateFormatExt
import app.extensions.isToday
import app.extensions.isYesterday
import app.extensions.parseDate
import app.profile.AccessState
import app.resources2.ResourceIds
import app.ui.ext.roundToQuarterHour
import com.ralralor.dca.sdk.model.checkout.BranchDay
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * A null time returns the receiver untouched, without rounding; otherwise the minutes are added
 * and the result is rounded by roundToQuarterHour.
 */
fun Date.addMinutes(time: Int?): Date {
    return time?.let {
        this.addToDate(Calendar.MINUTE, it).roundToQuarterHour()
    } ?: this
}

/**
 * Uses a Calendar in the default zone, so adding days keeps the local wall-clock time across DST
 * shifts rather than adding a fixed multiple of 24 hours.
 */
fun Long.addDaysToMillis(daysAfter: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.time = Date(this)
    calendar.add(Calendar.DAY_OF_MONTH, daysAfter)
    return calendar.time.time
}

fun Date?.daysBetween(otherDate: Date?): Long? {
    return try {
        if (this != null && otherDate != null) {
            // The argument is subtracted from the receiver, so an earlier receiver gives a
            // negative count; toDays truncates toward zero, e.g. 36 hours becomes 1 and -36 hours
            // becomes -1.
            val difference: Long = this.time - otherDate.time
            TimeUnit.MILLISECONDS.toDays(difference)
        } else {
            null
        }
    } catch (exception: Exception) {
        null
    }
}

/**
 * The pattern is formatted in UTC whatever the Calendar's own zone is; only the instant of
 * this.time is used.
 */
fun Calendar.formatUtc(dateFormat: String): String {
    val dateFormatter = SimpleDateFormat(dateFormat, Locale.getDefault())
    dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormatter.format(this.time)
}

/**
 * Get the opening status at this date and time.
 */
fun Date.getOpeningStatus(
    branchOpeningInformations: List<BranchDay>?,
    maxDeliveryTime: Int? = null,
): AccessState {
    // Default result when no slot contains this moment; it is also returned on a ParseException.
    var status = AccessState.CLOSED_AT_THIS_TIME

    // Locale.ENGLISH keeps the weekday name, e.g. Monday, comparable to BranchDay.day, which is
    // matched ignoring case.
    val simpleDateFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    val currentDayStr = simpleDateFormat.format(this)
    val currentDay =
        branchOpeningInformations?.find { branchDay -> branchDay.day.equals(currentDayStr, true) }

    // Slots of the BranchDay whose dayOfWeek is one more than today's are appended to today's
    // list, so both days' slots are checked against this moment.
    val nextDay = branchOpeningInformations?.find { branchDay ->
        branchDay.dayOfWeek == (currentDay?.dayOfWeek)?.plus(1)
    }

    // toMutableList makes a new list, so appending the next day's slots leaves the BranchDay
    // untouched; it stays null when today has no entry, which yields the default status.
    val todayWorkingHours = currentDay?.timeSlots?.toMutableList()

    nextDay?.timeSlots?.let { nextDayTimeSlots ->
        todayWorkingHours?.addAll(nextDayTimeSlots)
    }

    return todayWorkingHours?.let { slots ->
        if (slots.isEmpty()) {
            // Today's entry exists but has no slots at all.
            AccessState.CLOSED
        } else {
            try {
                // Slots missing a start or end are skipped, and the first slot that contains this
                // moment makes the let yield OPEN.
                slots.forEach { slot ->
                    if (slot.start?.isNotEmpty() == true && slot.endTime?.isNotEmpty() == true) {
                        val startDate = slot.start.parseDate("yyyy-MM-dd'T'HH:mm:ss")
                        val endDate = slot.end.parseDate("yyyy-MM-dd'T'HH:mm:ss")

                        // The window opens maxDeliveryTime minutes after the slot start, e.g. a
                        // 10:00 start with 30 gives 10:30.
                        val startDateWithMaxDeliveryTime =
                            maxDeliveryTime?.let { startDate?.addToDate(Calendar.MINUTE, it) } ?: startDate

                        // Both bounds are inclusive, and the slot itself must be flagged open.
                        if (((this.after(startDateWithMaxDeliveryTime) || this == startDateWithMaxDeliveryTime) &&
                                (this.before(endDate) || this == endDate)) && slot.isOpen == true) {
                            return@let AccessState.OPEN
                        } else {
                            status = AccessState.CLOSED_AT_THIS_TIME

                            // A day flagged closed overrides the at-this-time status for any slot
                            // that does not match.
                            if (currentDay?.isOpen == false) {
                                status = AccessState.CLOSED
                            }
                        }
                    }
                }
                return status
            } catch (e: ParseException) {
                return status
            }
        }
    } ?: status
}

/**
 * Only the flags of today's BranchDay decide the result; the time of this Date is used just to
 * pick the weekday name.
 */
fun Date.isOpenNow(availableDeliveryTimes: List<BranchDay>?): Boolean {
    val simpleDateFormat = SimpleDateFormat("EEEE", java.util.Locale.ENGLISH)
    val day = simpleDateFormat.format(this)

    val todayTimeSlot = availableDeliveryTimes?.find { branchDay ->
        branchDay.day.equals(day, true)
    }

    todayTimeSlot?.let {
        if (it.isOpenNow == true && it.isOpen == true) {
            return true
        }
    }

    return false
}

fun Date?.isBetween(endDate: Date?): Boolean {
    val currentTime = Calendar.getInstance()
    // Compares the current clock with the receiver as the exclusive start and endDate as the
    // exclusive end.
    return (this != null) && (endDate != null) && currentTime.time.after(this) && currentTime.time.before(endDate)
}

fun String?.formatDeliveryTime(context: Context?): String {
    // Today and yesterday use localized prefixed strings with a 12-hour time; any other date shows
    // day, month, year and time.
    val formattedDate = if (this.parseDate("yyyy-MM-dd'T'HH:mm:ss")?.isToday() == true) {
        context?.getString(
            ResourceIds.todayAtTime,
            this.convertDateFormatExt("yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa"),
        )
    } else if (this.parseDate("yyyy-MM-dd'T'HH:mm:ss")?.isYesterday() == true) {
        context?.getString(
            ResourceIds.yesterdayAtTime,
            this.convertDateFormatExt("yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa"),
        )
    } else {
        this.convertDateFormatExt("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm aa")
    }

    return formattedDate.toString()
}

fun Date.getEarliestDeliveryTime(maxDeliveryTime: Int?): Date {
    val currentDate = Calendar.getInstance().time
    val currentDateTimeAdditionalTime = maxDeliveryTime?.let {
        currentDate.addToDate(Calendar.MINUTE, it)
    } ?: currentDate

    // Returns the later of the receiver and now plus maxDeliveryTime minutes, e.g. a 12:00
    // receiver at 11:50 with 30 gives 12:20.
    if (this.before(currentDateTimeAdditionalTime)) {
        return currentDateTimeAdditionalTime
    }
    return this
}


/**
 * Convert date format to another format.
 *
 * This is safe & example of usage:
 *
 * ```
 *      date.convertDateFormat("dd/MM","yyyy-MM-dd")
 *      date.convertDateFormat("dd/MM/yyyy","yyyy-MM-dd'T'hh:mm:ss")
 *      date.convertDateFormat("yyyy-MM-dd'T'yyyy-MM-dd","yyyy-MM-dd")
 * ```
 */
@SuppressLint("SimpleDateFormat")
fun String?.convertDateFormat(
    currentDateFormat: String,
    targetFormat: String
): String? {
    if (this.isNullOrEmpty()) {
        return null
    }

    return try {
        // Parsing uses the default locale while output always uses Locale.US, so the digits and
        // names in the result do not depend on the device.
        val date = SimpleDateFormat(currentDateFormat, Locale.getDefault()).parse(this)
        date?.let { SimpleDateFormat(targetFormat, Locale.US).format(date) }
    } catch (e: ParseException) {
        null
    }
}

fun String?.parseGmtDate(currentDateFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"): Date? {
    if (this.isNullOrEmpty()) {
        return null
    }

    return try {
        val dateFormat: DateFormat = SimpleDateFormat(currentDateFormat, Locale.getDefault())
        // The input is read as GMT, matching the literal Z in the default pattern.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        dateFormat.parse(this)
    } catch (e: ParseException) {
        null
    }
}

/**
 * Convert date format to another format with a specific zone.
 *
 * This is safe & example of usage:
 *
 * ```
 *      date.convertDateFormatWithZone("dd/MM","yyyy-MM-dd", TimeZone.getTimeZone("EST"))
 *      date.convertDateFormatWithZone("dd/MM/yyyy","yyyy-MM-dd'T'hh:mm:ss", TimeZone.getTimeZone("EST"))
 *      date.convertDateFormatWithZone("yyyy-MM-dd'T'yyyy-MM-dd","yyyy-MM-dd", TimeZone.getTimeZone("PST"))
 * ```
 *
 * [timezone parameter should be one of the TimeZone.getTimeZone()]
 */
fun String?.convertDateFormatWithZone(
    currentDateFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'",
    targetFormat: String = "HH:mm",
    timeZone: TimeZone = TimeZone.getTimeZone("GMT")
): String? {
    if (this.isNullOrEmpty()) {
        return null
    }

    return try {
        val sourceFormat: DateFormat = SimpleDateFormat(currentDateFormat, Locale.getDefault())
        // Only parsing uses the given zone; output is formatted in the device's default zone.
        sourceFormat.timeZone = timeZone
        val date = sourceFormat.parse(this)

        date?.let {
            val destFormat = SimpleDateFormat(targetFormat, Locale.US)
            destFormat.format(date)
        }
    } catch (e: ParseException) {
        null
    }
}

/**
 * Add minutes to the date and convert date format to another format with a specific zone.
 *
 * This is safe & example of usage:
 *
 * ```
 *      date.addMinutesAndFormat("dd/MM","yyyy-MM-dd", TimeZone.getTimeZone("PST"), 15)
 *      date.addMinutesAndFormat("dd/MM/yyyy","yyyy-MM-dd'T'hh:mm:ss", TimeZone.getTimeZone("PST"), 30)
 * ```
 *
 * [timezone parameter should be one of the TimeZone.getTimeZone()]
 */
fun String?.addMinutesAndFormat(
    currentDateFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'",
    targetFormat: String = "HH:mm",
    timeZone: TimeZone = TimeZone.getTimeZone("GMT"),
    addedHour: Int
): String? {
    if (this.isNullOrEmpty()) {
        return null
    }

    return try {
        val sourceFormat: DateFormat = SimpleDateFormat(currentDateFormat, Locale.getDefault())
        sourceFormat.timeZone = timeZone
        val date = sourceFormat.parse(this)

        // The Calendar starts at now and is then set to the parsed date; addedHour is added in
        // minutes, e.g. 30 moves 10:00 to 10:30, and the sum is formatted in the default zone.
        val calendar = Calendar.getInstance()
        date?.let { calendar.time = it }

        calendar.add(Calendar.MINUTE, addedHour)
        val result = calendar.time
        val destFormat = SimpleDateFormat(targetFormat, Locale.US)
        destFormat.format(result)
    } catch (e: ParseException) {
        null
    }
}

fun Date.clampToOpeningHours(
    branchOpeningInformations: List<BranchDay>?,
    maxDeliveryTime: Int?,
): Date? {
    val simpleDateFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    val currentDayStr = simpleDateFormat.format(this)
    val currentDay =
        branchOpeningInformations?.find { branchDay -> branchDay.day.equals(currentDayStr, true) }

    return currentDay?.let { day ->
        if (day.start.isNullOrEmpty() && day.endTime.isNullOrEmpty()) {
            return this
        }

        try {
            val startDate = day.start.parseDate("yyyy-MM-dd'T'HH:mm:ss")
            val endDate = day.end.parseDate("yyyy-MM-dd'T'HH:mm:ss")

            val startDateWithMaxDeliveryTime =
                maxDeliveryTime?.let { startDate?.addToDate(Calendar.MINUTE, it) } ?: startDate

            // An early time moves up to the start plus the delivery minutes and a late one moves
            // down to the end; times in between are kept.
            if (this.before(startDateWithMaxDeliveryTime)) return startDateWithMaxDeliveryTime
            if (this.after(endDate)) return endDate
        } catch (e: ParseException) {}

        return this
    } ?: this
}

/**
 * Every Z in the string is replaced, not only a trailing one, e.g. 10:00Z becomes 10:00+00:00.
 */
fun String?.replaceUtcSuffix(timeZone: String = "+00:00") = this?.replace("Z", timeZone)
