/*
 * Double formatting to two decimals in the default locale, and null-to-zero.
 */
package app.extensions

fun Double.formatTwoDecimals() = try {
        String.format("%.2f", this)
    } catch (e: Exception) { this.toString() }

fun Double?.orZero() = this ?: 0.0
