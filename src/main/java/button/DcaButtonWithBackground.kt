package button

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A text button in the given text colour, as the branch list's cancel shows it. */
@Composable
fun DcaButtonWithBackground(text: String, fontColor: Color, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(text, color = fontColor) }
}
