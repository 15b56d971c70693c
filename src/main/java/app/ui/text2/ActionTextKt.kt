/*
 * Lays out an optional leading composable, the text and an optional trailing composable in one
 * vertically centred row, handing the text to DcaText.
 */
package app.ui.text2

import androidx.compose.foundation.layout.Row
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import app.res.Dimens
import app.res.StringIds

@Composable
fun showActionText(
    rowModifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    text: String,
    fontSize: TextUnit = Dimens.FontSize.standard,
    textColor: Color = colorResource(StringIds.stringLowerK),
    before: @Composable (() -> Unit)? = null,
    after: @Composable (() -> Unit)? = null
) {
    // CenterVertically keeps slots of differing heights, such as an icon beside the text, aligned
    // on the row's middle.
    Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
        before?.let { it() }
        // fontSize replaces whatever size textStyle carries, so the style only supplies its other
        // attributes; softWrap is fixed to true.
        DcaText(
            modifier = textModifier,
            dcaText = text,
            textStyle = textStyle.copy(fontSize = fontSize),
            softWrap = true,
            color = textColor
        )
        after?.let { it() }
    }
}
