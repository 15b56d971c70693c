/*
 * Choose a form field's colour from its error and focus state, falling back to a caller-supplied
 * or default field colour.
 */
package app.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.R

@Composable
fun Color?.errorStateColor(
    isError: Boolean,
    color: Color = colorResource(R.color.field_default)
): Color {
    return when {
        // On error, a non-null receiver colour takes precedence over the resource error colour.
        isError -> this ?: colorResource(R.color.field_error)
        else -> color
    }
}

@Composable
fun Color?.focusAndErrorStateColor(
    isFocused: Boolean,
    isError: Boolean,
    color: Color = colorResource(R.color.field_default)
): Color {
    return when {
        // Error outranks focus, so a focused field in error shows the error colour.
        isError -> colorResource(R.color.field_error)
        isFocused -> colorResource(R.color.field_focused)
        else -> color
    }
}
