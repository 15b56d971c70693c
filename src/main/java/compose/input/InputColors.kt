package compose.input

import androidx.compose.ui.graphics.Color

/** The text and border colours of an input, as its callers pass them to DefaultInput. */
data class InputColors(val text: Color, val border: Color) {
    companion object {
        val defaultSmall = InputColors(Color(0xFF212121), Color(0xFF9E9E9E))

        fun default() = defaultSmall
    }
}
