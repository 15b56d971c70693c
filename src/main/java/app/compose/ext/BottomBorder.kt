package app.compose.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Draws a line of the given width along the bottom edge, the underline of the app's inputs. */
fun Modifier.addBottomBorder(color: Color, width: Dp = 1.dp): Modifier = drawBehind {
    val y = size.height - width.toPx() / 2
    drawLine(color, Offset(0f, y), Offset(size.width, y), width.toPx())
}

/** stateColor while the input has focus or shows an error, when one is given; else color. */
fun focusAndErrorStateColor(color: Color, hasFocus: Boolean, isError: Boolean, stateColor: Color): Color =
    if ((hasFocus || isError) && stateColor.isSpecified) stateColor else color

/** stateColor while the input shows an error, when one is given; else color. */
fun errorStateColor(color: Color, isError: Boolean, stateColor: Color): Color =
    if (isError && stateColor.isSpecified) stateColor else color
