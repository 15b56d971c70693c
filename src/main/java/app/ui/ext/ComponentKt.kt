package app.ui.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

// Helpers the UI-kit components name: colours fall back to the theme's primary colour, drawables
// to getDrawableOrNull, prices to the formatters in PriceFormatter.kt.

fun Context.defaultColor(): Int = getPrimaryColor()

val Context.defaultTextColor: Int get() = getPrimaryColor()

fun Context.getDefaultTint(): Int = getPrimaryColor()

fun Context.iconTintColor(): Int = getPrimaryColor()

fun getActionColor(context: Context): Int = context.getPrimaryColor()

fun Context.colorOf(res: Int?): Int = getColorOrDefault(res)

fun Context.resolveColor(res: Int?): Int = getColorOrDefault(res)

fun Context.getDrawableCompat(res: Int?): Drawable? = getDrawableOrNull(res)

fun Context.getDrawableResource(res: Int?): Drawable? = getDrawableOrNull(res)

fun Context.resolveDrawable(res: Int?): Drawable? = getDrawableOrNull(res)

fun Double?.format(currency: String?): String = formatPriceWithCurrency(currency.valueOrEmpty())

fun Double?.formatPrice(currency: String? = null): String = formatPriceWithCurrency(currency.valueOrEmpty())

fun Double?.isZeroPrice(): Boolean = isZeroOrNull()

fun Double?.toDoubleOrZero(): Double = orZero()

fun String?.toDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0

fun Int?.toIntOrZero(): Int = orZero

/** Puts back the default background alpha that setBackgroundColorAndReset applies. */
fun View.resetBackgroundAlpha() = setBackgroundAlpha()

/** Rating values map one to one onto the stars of a RatingBar. */
object RatingConverter {
    fun toRating(value: Number?): Float = value?.toFloat() ?: 0f
}
