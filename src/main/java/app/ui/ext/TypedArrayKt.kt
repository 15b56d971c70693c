/*
 * Reads styled attributes from a TypedArray with fallbacks. Colors prefer an explicit override,
 * then the attribute, then a default. Strings resolve resource references through the context or
 * take the literal value.
 */
package app.ui.ext

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import androidx.annotation.StyleableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal fun TypedArray.getComposeColor(
    @StyleableRes res: Int,
    defaultColor: Color,
    priorityColor: Color?,
): Color {
    var color = defaultColor
    when {
        // A non-null priorityColor wins even when the attribute is set.
        priorityColor != null -> {
            color = priorityColor
        }

        hasValue(res) -> {
            color = Color(getColor(res, color.toArgb()))
        }
    }
    return color
}

internal fun TypedArray.getStringResource(
    @StyleableRes res: Int,
    context: Context,
): String? = when {
    !hasValue(res) -> null
    else -> try {
        val stringResId = getResourceId(res, -1)
        // A reference is resolved through the context. A literal value has no resource id and is
        // read directly.
        if (stringResId != -1) {
            context.getString(stringResId)
        } else {
            getString(res)
        }
    } catch (e: Resources.NotFoundException) {
        // A reference that cannot be resolved falls back to the raw attribute string.
        getString(res)
    }
}
