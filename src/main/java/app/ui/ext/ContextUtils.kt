/*
 * Context extension helpers that resolve colors, drawables and drawable ids with fallbacks in
 * place of exceptions, show and hide the soft keyboard, find the map fragment, convert dp, and
 * build styled value-and-unit text. Color and drawable lookups share one pattern: a null id
 * returns the fallback at once, and a missing resource is caught and mapped to the same fallback.
 * formatValueWithUnit builds the value and unit pieces separately, each with its own spans, and
 * then joins them into one builder. The ContextUtils object exposes these helpers as plain
 * functions under several names, and many of those names resolve to the same call.
 */
package app.ui.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import app.color.ColorUtils
import app.res.ColorIds
import app.res.DrawableIds
import app.res.FontIds
import app.res.ResourceIds
import android.text.style.TypefaceSpan
import com.google.android.gms.maps.SupportMapFragment
import com.ralralor.dca.uipack.components.input.DcaDefaultInput

/**
 * Falls back to black through getColorOrDefault when the primary color resource is missing.
 */
fun Context.getPrimaryColor(): Int {
    return this.getColorOrDefault(res = ColorIds.PRIMARY)
}

fun Context.getSecondaryColor(): Int {
    return this.getColorOrDefault(res = ColorIds.SECONDARY)
}

/**
 * Has the same black fallback as getSecondaryColor; the Int result is handed to
 * ColorUtils.toColorLong for callers that want a Long.
 */
fun Context.getSecondaryColorLong(): Long {
    return ColorUtils.toColorLong(this.getSecondaryColor())
}

/**
 * A null id makes the elvis return BLACK before ContextCompat is called. An id with no color
 * resource throws Resources.NotFoundException, which is also mapped to BLACK. Other exceptions
 * propagate to the caller.
 */
fun Context.getColorOrDefault(res: Int?): Int {
    return try {
        ContextCompat.getColor(this, res ?: return Color.BLACK)
    } catch (e: Resources.NotFoundException) {
        Color.BLACK
    }
}

/**
 * A null id returns null before the lookup, and a missing resource is caught and also gives null.
 */
fun Context.getDrawableOrNull(res: Int?): Drawable? {
    return try {
        ContextCompat.getDrawable(this, res ?: return null)
    } catch (e: Resources.NotFoundException) {
        null
    }
}

/**
 * Focus moves to the inner edit text before the request, so the view handed to the input method is
 * the focused one. SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
 */
fun Context.showKeyboard(input: DcaDefaultInput) {
    input.textInputEditText.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        input.textInputEditText, InputMethodManager.SHOW_IMPLICIT
    )
}

/**
 * Hiding is keyed on the view's window token, so any view attached to that window will do. Flags 0
 * asks for no special behavior.
 */
fun Context.hideKeyboard(view: View) {
    (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        view.windowToken,
        0
    )
}

/**
 * @param name the drawable name
 * @return the id for the associated Drawable or [DrawableIds.FALLBACK]
 */
@SuppressLint("DiscouragedApi")
fun Context.getDrawableIdByName(name: String): Int = try {
    // getIdentifier searches the drawables of the app's own package and returns 0 when no name
    // matches. Both 0 and -1 are mapped to the fallback id, and so is any thrown exception.
    resources.getIdentifier(name, "drawable", packageName).let {
        if (it == -1 || it == 0) DrawableIds.FALLBACK else it
    }
} catch (e: Exception) {
    DrawableIds.FALLBACK
}

/**
 * Only a FragmentActivity context has a support fragment manager. Any other context gives null,
 * and so does a fragment under MAP_FRAGMENT that is not a SupportMapFragment.
 */
fun Context.findSupportMapFragment(): SupportMapFragment? {
    return (this as? FragmentActivity)?.let { activity ->
        activity.supportFragmentManager.findFragmentById(ResourceIds.MAP_FRAGMENT) as? SupportMapFragment
    }
}

/**
 * Convert dp to px based on the current screen density
 * @param dp Density independent pixels value
 * @return Physical pixels as float value
 */
fun Context.dpToPx(dp: Float): Float {
    // Example: 10dp at density 2.625 is 26.25, which rounds to 26.0. Int.toPx truncates instead,
    // while this rounds to the nearest whole pixel and keeps a Float.
    val density = resources.displayMetrics.density
    val px = dp * density
    return kotlin.math.round(px)
}

/**
 * Format a value with an optional unit
 * @param value The value to format
 * @param unit The optional unit
 * @param valueTextColor The optional value text color
 * @param unitTextColor The optional unit text color
 * @param valueTextSize The optional value text size
 * @param unitTextSize The optional unit text size
 * @param addSpace The optional flag to add space between value and unit
 * @param firstContentSpannableStringBuilder The optional first content spannable string builder
 * @return SpannableStringBuilder with the formatted value and unit
 * */
fun Context.formatValueWithUnit(
    value: String?,
    unit: String?,
    valueTextColor: Int?,
    unitTextColor: Int?,
    valueTextSize: Int?,
    unitTextSize: Int?,
    addSpace: Boolean? = false,
    firstContentSpannableStringBuilder: SpannableStringBuilder? = null,
): SpannableStringBuilder {
    // A null value gives an empty string here. The font and size spans are set only when value is
    // non-null, while the color span below covers whatever text exists.
    val valueText = SpannableString(value ?: "").apply {
        if (value != null) {
            val valueLength = value.length
            // getFont's result is asserted non-null, so if the default font can't be loaded this
            // throws instead of falling back.
            this.setSpan(
                TypefaceSpan(
                    ResourcesCompat.getFont(
                        this@formatValueWithUnit,
                        FontIds.DEFAULT
                    )!!
                ),
                0,
                valueLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            valueTextSize?.let {
                setSpan(
                    AbsoluteSizeSpan(valueTextSize),
                    0,
                    valueLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The span covers the length of this SpannableString; for a null value that is the range 0
        // to 0.
        valueTextColor?.let {
            setSpan(
                ForegroundColorSpan(valueTextColor),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    val unitText = SpannableString(unit ?: "").apply {
        if (unit != null) {
            val unitLength = unit.length
            // This font span is EXCLUSIVE_INCLUSIVE, so text inserted at the end of the unit takes
            // on the font. Every other span in this function is EXCLUSIVE_EXCLUSIVE.
            setSpan(
                TypefaceSpan(
                    ResourcesCompat.getFont(
                        this@formatValueWithUnit,
                        FontIds.DEFAULT
                    )!!
                ), 0, unitLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            unitTextSize?.let {
                setSpan(
                    AbsoluteSizeSpan(unitTextSize),
                    0,
                    unitLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            unitTextColor?.let {
                setSpan(
                    ForegroundColorSpan(unitTextColor),
                    0,
                    unitLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    // The pieces are joined in this order: optional first content, value, a space only when
    // addSpace is exactly true, then unit. Appending copies each piece's spans at shifted offsets.
    // Example: value 12.50, unit EUR and addSpace true give 12.50 EUR, with value spans on 0..5
    // and unit spans on 6..9; a 3-character first content shifts both by 3. The space sits outside
    // both spans.
    return if (firstContentSpannableStringBuilder != null) {
        SpannableStringBuilder(firstContentSpannableStringBuilder)
            .append(valueText)
            .append(if (addSpace == true) " " else "")
            .append(unitText)
    } else {
        SpannableStringBuilder(valueText)
            .append(if (addSpace == true) " " else "")
            .append(unitText)
    }
}

/** Callers name the helpers above through this object. */
object ContextUtils {
    /**
     * This name and the next ten all return the primary color through getPrimaryColor.
     */
    fun getPrimaryColor(context: Context) = context.getPrimaryColor()
    fun getThemeColor(context: Context) = context.getPrimaryColor()
    fun getDcaColor(context: Context) = context.getPrimaryColor()
    fun getAccentColor(context: Context) = context.getPrimaryColor()
    fun getEnabledColor(context: Context) = context.getPrimaryColor()
    fun defaultIconTint(context: Context) = context.getPrimaryColor()
    fun getDefaultIconTint(context: Context) = context.getPrimaryColor()
    fun getDefaultTintColor(context: Context) = context.getPrimaryColor()
    fun defaultTextColor(context: Context) = context.getPrimaryColor()
    fun getDefaultColor(context: Context) = context.getPrimaryColor()
    fun getPrimaryTextColor(context: Context) = context.getPrimaryColor()
    /**
     * This name and the next three all return the secondary color.
     */
    fun getSecondaryColor(context: Context) = context.getSecondaryColor()
    fun getBackgroundColor(context: Context) = context.getSecondaryColor()
    fun getSurfaceColor(context: Context) = context.getSecondaryColor()
    fun getFillColor(context: Context) = context.getSecondaryColor()
    /**
     * Looks up ColorIds.ERROR, with black when it is missing.
     */
    fun getErrorColor(context: Context) = context.getColorOrDefault(ColorIds.ERROR)
    /**
     * This name and the next five do the same lookup by color id, giving black for a null or
     * missing id. resolveAttribute passes its argument along as a color resource id.
     */
    fun getColor(context: Context, res: Int?) = context.getColorOrDefault(res)
    fun colorFromRes(context: Context, res: Int?) = context.getColorOrDefault(res)
    fun getColorCompat(context: Context, res: Int?) = context.getColorOrDefault(res)
    fun getColorById(context: Context, res: Int?) = context.getColorOrDefault(res)
    fun resolveColor(context: Context, res: Int?) = context.getColorOrDefault(res)
    fun resolveAttribute(context: Context, res: Int?) = context.getColorOrDefault(res)
    /**
     * These four wrap the primary color Int in a Compose Color, which reads it as packed ARGB.
     * This one-argument resolveColor differs from the two-argument overload above.
     */
    fun resolveColor(context: Context) = androidx.compose.ui.graphics.Color(context.getPrimaryColor())
    fun defaultColor(context: Context) = androidx.compose.ui.graphics.Color(context.getPrimaryColor())
    fun iconColor(context: Context) = androidx.compose.ui.graphics.Color(context.getPrimaryColor())
    fun progressColor(context: Context) = androidx.compose.ui.graphics.Color(context.getPrimaryColor())
    /**
     * These four drawable lookups give null for a null or missing id.
     */
    fun getDrawable(context: Context, res: Int?) = context.getDrawableOrNull(res)
    fun getDrawableOrNull(context: Context, res: Int?) = context.getDrawableOrNull(res)
    fun getIconDrawable(context: Context, res: Int?) = context.getDrawableOrNull(res)
    fun loadDrawable(context: Context, res: Int?) = context.getDrawableOrNull(res)
    /**
     * These three give DrawableIds.FALLBACK for an unknown name.
     */
    fun getDrawableId(context: Context, name: String) = context.getDrawableIdByName(name)
    fun drawableByName(context: Context, name: String) = context.getDrawableIdByName(name)
    fun getDrawableIdByName(context: Context, name: String) = context.getDrawableIdByName(name)
    fun dpToPx(context: Context, dp: Float) = context.dpToPx(dp)
    fun showKeyboard(context: Context, input: DcaDefaultInput) = context.showKeyboard(input)
    fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)
    /**
     * Forwards every argument to formatValueWithUnit in the same order, with first as the leading
     * content.
     */
    fun buildStyledPrice(
        context: Context, value: String?, unit: String?, valueTextColor: Int?, unitTextColor: Int?,
        valueTextSize: Int?, unitTextSize: Int?, addSpace: Boolean? = false, first: SpannableStringBuilder? = null
    ) = context.formatValueWithUnit(value, unit, valueTextColor, unitTextColor, valueTextSize, unitTextSize, addSpace, first)
    /**
     * Arguments map by position: spanBudget is the value, spanBudgetCurrencyCode the unit,
     * spanBudgetTrailingCode the value color and spanCurrency the unit color. No first content is
     * passed.
     */
    fun buildSpannedText(
        context: Context, spanBudget: String?, spanBudgetCurrencyCode: String?, spanBudgetTrailingCode: Int?, spanCurrency: Int?,
        budgetTextSize: Int?, currencyTextSize: Int?, addSpace: Boolean? = false
    ) = context.formatValueWithUnit(spanBudget, spanBudgetCurrencyCode, spanBudgetTrailingCode, spanCurrency, budgetTextSize, currencyTextSize, addSpace)
}
