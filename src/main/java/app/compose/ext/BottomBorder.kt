package app.compose.ext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified

/** stateColor while the input has focus or shows an error, when one is given; else color. */
fun focusAndErrorStateColor(color: Color, hasFocus: Boolean, isError: Boolean, stateColor: Color): Color =
    if ((hasFocus || isError) && stateColor.isSpecified) stateColor else color

/** stateColor while the input shows an error, when one is given; else color. */
fun errorStateColor(color: Color, isError: Boolean, stateColor: Color): Color =
    if (isError && stateColor.isSpecified) stateColor else color
