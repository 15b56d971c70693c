/*
 * Reparses a date string from one pattern into another, returning null for null or empty input.
 */
package app.extensions

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("SimpleDateFormat")
fun String?.convertDateFormat(currentDateFormat: String, targetFormat: String) : String? {
    var result: String? = null
    if (!this.isNullOrEmpty()) {
        val inputParser = SimpleDateFormat(currentDateFormat, Locale.getDefault())
        inputParser.parse(this)?.let { date ->
            val formatter = SimpleDateFormat(targetFormat, Locale.US)
            result = formatter.format(date)
        }
    }
    return result
}
