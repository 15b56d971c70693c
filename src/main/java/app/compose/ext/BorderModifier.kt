/*
 * Draws a horizontal line along the bottom edge of the decorated element, behind its own content.
 */
package app.compose.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

fun Modifier.addBottomBorder(color: Color = Color.LightGray, strokeWidth: Float = 4f) = drawBehind {
        val width = size.width
        val height = size.height
        // The line is centred on y = height, so half its stroke falls below the element's bounds.
        drawLine(
            color = color,
            start = Offset(0f, height),
            end = Offset(width, height),
            strokeWidth = strokeWidth
        )
    }
