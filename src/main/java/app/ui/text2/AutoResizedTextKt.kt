/*
 * Shrinks text until it fits. Each layout that reports visual overflow lowers the font size by
 * five percent, which triggers another layout. Drawing stays suppressed until a layout fits, so
 * the intermediate sizes are never shown.
 */
package app.ui.text2

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun showAutoResizedText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTextStyle.current,
    color: Color = style.color,
    softWrap: Boolean = false,
    maxLines: Int = Int.MAX_VALUE
) {
    // Holds the working style, starting from the caller's style and replaced with a smaller size
    // after each overflowing layout.
    val resizedTextStyle = remember { mutableStateOf(style) }
    var shouldDraw by remember { mutableStateOf(false) }

    // Only drawing is skipped, not layout, so the hidden text is still measured and still reports
    // overflow.
    val modifierWithExtraProperties = modifier.drawWithContent {
        if (shouldDraw) {
            drawContent()
        }
    }

    DcaText(
        modifier = modifierWithExtraProperties,
        dcaText = text,
        textStyle = resizedTextStyle.value,
        onTextLayout = remember(style) {
            { result: androidx.compose.ui.text.TextLayoutResult ->
                if (result.hasVisualOverflow) {
                    // restore the original sp size if the current size is not in sp
                    if (style.fontSize.isSp && !resizedTextStyle.value.fontSize.isSp)
                        resizedTextStyle.value = resizedTextStyle.value.copy(fontSize = style.fontSize)

                    val initFontSize = resizedTextStyle.value.fontSize
                    // Each pass multiplies the size by 0.95, so 20.sp becomes 19.sp, then
                    // 18.05.sp, until a layout no longer overflows.
                    resizedTextStyle.value = resizedTextStyle.value.copy(fontSize = initFontSize * 0.95)
                } else {
                    shouldDraw = true
                }
            }
        },
        maxLines = maxLines,
        softWrap = softWrap,
        color = color
    )
}
