/*
 * Null-safe Float helpers: zero default and two-decimal US-locale text.
 */
package app.ui.ext

import java.util.Locale

fun Float?.valueOrZero(): Float = this ?: 0f

fun Float?.formatTwoDecimals(): String {
    return String.format(Locale.US, "%.2f", this)
}
