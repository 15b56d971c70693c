/*
 * Double extensions that turn nullable prices and quantities into display text, mostly treating
 * null as zero; PriceFormatter exposes them under many names. formatEarnings passes its product to
 * formatTotalPrice, which gives empty text for zero or null.
 */
package app.ui.ext

import java.util.Locale
import kotlin.math.floor

fun Double?.isZeroOrNull(): Boolean = this == null || this == 0.0

/**
 * Zero or null gives empty text. Otherwise value times qty is floored, with a null qty counting as
 * 1. Example: 12.99 with qty 3 is 38.97, shown as 38.
 */
fun Double?.formatTotalPrice(qty: Int? = null) = if (isZeroOrNull()) "" else floor((this?.times(qty.orOne)).orZero()).toInt()
    .toString()

fun Double?.formatQuantityWithUnit(value: String): String {
    return "${this?.toInt()} $value"
}

/**
 * No locale is passed, so the default locale picks the decimal separator. Example: 5.0 with EUR
 * gives EUR 5.00.
 */
fun Double?.formatPriceWithCurrency(currency: String) = String.format("%.2f", this).let {
    "$currency $it"
}

/**
 * Strips trailing zeros, then a trailing dot. Example: 10.0 becomes 10. and then 10, while 2.5
 * stays 2.5. Text with no dot, such as null, comes back unchanged.
 */
fun Double?.trimTrailingZeros(): String {
    val s = this.toString()
    if (!s.contains('.')) return s
    return s
        .substring(0, s.indexOfLast { it != '0' } + 1)
        .let { it.substring(0, it.indexOfLast { c -> c != '.' } + 1) }
}

fun Double?.formatTwoDecimals(): String {
    return String.format(
        locale = Locale.US,
        "%.2f",
        this
    )
}

fun Double?.formatEarnings(earnRate: Double, qty: Int? = null): String {
    // Example: 230 divided by 115 and times 100 is 200, times earnRate 0.05 is 10, and times qty 2
    // is 20, shown as 20. The final call uses its default qty, so the quantity counts only once.
    return this.orZero().div(115).times(100)
        .times(earnRate)
        .times(qty.orOne).formatTotalPrice()
}

fun Double?.subtractPrices(subtractedValue: Double?): String {
    val subtracted = this.orZero() - subtractedValue.orZero()
    return subtracted.toString()
}

/**
 * Example: qty 2 and 4.5 give 2 x 4.5. A qty of 0 or null gives just 4.5, and a null price gives
 * empty text.
 */
fun Double?.formatQuantityTimesPrice(qty: Int?): String {
    return if (qty.orZero > 0 && !this.isZeroOrNull())
        "$qty x ${this}"
    else this?.toString().orEmpty()
}

/** Return double value or 0.0 in case it's null */
fun Double?.orZero(): Double = this ?: 0.0

/** Return string value or an empty string in case it's null */
fun String?.valueOrEmpty(): String = this ?: ""

/** Callers name the helpers above through this object. */
object PriceFormatter {
    fun orZero(value: Double?) = value.orZero()
    fun orDefault(value: Double?) = value.orZero()
    fun doubleOrZero(value: Double?) = value.orZero()
    fun valueOrZero(value: Double?) = value.orZero()
    fun priceOrZero(value: Double?) = value.orZero()
    fun toDoubleOrZero(value: Double?) = value.orZero()
    fun isNullOrZero(value: Number?) = value?.toDouble().isZeroOrNull()
    fun isZero(value: Number?) = value?.toDouble().isZeroOrNull()
    fun isEmptyPrice(value: Number?) = value?.toDouble().isZeroOrNull()
    fun isEmptyAmount(value: Number?) = value?.toDouble().isZeroOrNull()
    // Its caller (the list card) shows a price only where this is false, as the product list's
    // rows do with isEmptyPrice: it is true for a missing or zero price.
    fun isValidPrice(value: Number?) = value?.toDouble().isZeroOrNull()
    fun discount(value: Double?) = value.orZero()
    fun formatItemName(value: String?) = value.valueOrEmpty()
    fun format(value: String?) = value.valueOrEmpty()
    fun format(value: Double?) = value.trimTrailingZeros()
    fun amount(value: Double?) = value.orZero()
    fun parseAmount(value: Double?) = value.orZero()
    fun roundValue(value: Double?) = value.orZero()
    fun formatValue(value: Double?) = value.trimTrailingZeros()
    fun formatCoordinate(value: Double?) = value.orZero()
    fun format(value: Double?, currency: String?) = value.formatPriceWithCurrency(currency.valueOrEmpty())
    fun formatPrice(value: Double?, currency: String?) = value.formatPriceWithCurrency(currency.valueOrEmpty())
    fun formatWithUnit(value: Double?, unit: String?) = value.formatQuantityWithUnit(unit.valueOrEmpty())
    fun formatAmount(value: Double?) = value.trimTrailingZeros()
}
