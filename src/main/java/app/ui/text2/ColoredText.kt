/*
 * Pairs a string with the Compose colour to draw it in.
 */
package app.ui.text2

import androidx.compose.ui.graphics.Color

data class ColoredText(
    val text: String,
    val color: Color
)
