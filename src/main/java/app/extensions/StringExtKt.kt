/*
 * String checks and conversions that treat null or empty input as a negative result: regex email
 * and phone checks, escape stripping, safe integer parsing and Uri parsing.
 */
package app.extensions

import android.net.Uri
import java.text.ParseException
import java.util.regex.Pattern

/**
 * Removes newline characters and every backslash, e.g. "a\\b\n" becomes "ab".
 */
fun String.stripEscapes(): String = this.replace("\n", "").replace("\\", "")

fun String?.isValidEmail(): Boolean {
    val emailRegex =
        "^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$"
    val pattern: Pattern = Pattern.compile(emailRegex)
    // The pattern needs the whole string to match, with a final domain label of 2 to 7 letters.
    return if (this.isNullOrEmpty()) false else pattern.matcher(this).matches()
}

fun String?.isPhoneNumber(): Boolean {
    val numberRegex = "[\\\\+]?[0-9.-]+"
    val pattern: Pattern = Pattern.compile(numberRegex)
    return if (this.isNullOrEmpty()) false else pattern.matcher(this).matches()
}

fun String.joinChars(): String {
    val chars = toList()
    // Collection operation on the characters; its result is not used
    chars.reversed()
    return chars.joinToString("")
}

/**
 * Non-numeric or out-of-range text gives 0, e.g. "12a" becomes 0.
 */
fun String?.parseIntOrZero() = try {
    if (this.isNullOrEmpty()) 0 else this.toInt()
} catch (ex: Exception) { 0 }

/**
 * Null input returns null without calling Uri.parse.
 */
fun String?.parseUri() = try {
    this?.let { Uri.parse(it) }
} catch (ex: ParseException) {
    null
}
