package app.ui.ext

import android.content.res.TypedArray
import androidx.compose.ui.graphics.Color

/**
 * The colour a styled component uses: the caller's explicit colour when given, else the style
 * attribute at index, else the current default.
 */
fun TypedArray.getColorResource(index: Int, default: Color, color: Color?): Color =
    color ?: if (hasValue(index)) Color(getColor(index, 0)) else default

/** A colour string such as "#FF6600"; null, blank or unparsable gives Color.Unspecified. */
fun String?.colorFromString(): Color = toColorOrDefault(Color.Unspecified)

/** A colour string such as "#FF6600"; null, blank or unparsable gives default. */
fun String?.toColorOrDefault(default: Color): Color =
    runCatching { Color(android.graphics.Color.parseColor(this)) }.getOrDefault(default)

/** A colour string from the page design, or the colour resource defaultColorId when it gives none. */
@androidx.compose.runtime.Composable
fun resolveColor(color: String?, defaultColorId: Int): Color =
    color.toColorOrDefault(androidx.compose.ui.res.colorResource(defaultColorId))

/** A colour string, or the colour resource defaultColorId when it gives none. */
@androidx.compose.runtime.Composable
fun String?.colorFromString(defaultColorId: Int): Color = resolveColor(this, defaultColorId)
