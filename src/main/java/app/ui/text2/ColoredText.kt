package app.ui.text2

import androidx.compose.ui.graphics.Color as s1_2

/**
 * Holds a string together with the colour it is drawn in.
 */
data class ColoredText(
    val text: String,
    val color: s1_2
)
