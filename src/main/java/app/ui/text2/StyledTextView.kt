/*
 * Joins two or three strings into one Text, each under its own SpanStyle. The optional third
 * string goes between the first and second only when it is non-empty. Size, alignment, overflow
 * and line limit are passed straight to Text, and any field set in a span overrides them for that
 * span's range.
 */
package app.ui.text2

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import app.res.Dimens

@Composable
fun StyledTextView(
    modifier: Modifier = Modifier,
    firstText: String,
    secondText: String,
    text3: String = "",
    firstTextSpanStyle: SpanStyle,
    secondTextSpanStyle: SpanStyle,
    style3: SpanStyle = SpanStyle(),
    fontSize: TextUnit = Dimens.FontSizes.textSize12,
    textAlign: TextAlign = TextAlign.Center,
    style: TextStyle = LocalTextStyle.current,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE
) {

    val styledText = buildAnnotatedString {
        withStyle(firstTextSpanStyle) {
            append(firstText)
        }

        // An empty text3 adds nothing, so the output is exactly firstText followed by secondText.
        if (text3.isNotEmpty()) {
            withStyle(style3) {
                append(text3)
            }
        }

        withStyle(secondTextSpanStyle) {
            append(secondText)
        }

    }

    // With the default maxLines of Int.MAX_VALUE, the line count is not capped, so the ellipsis
    // appears only when a caller lowers maxLines.
    Text(
        styledText,
        modifier = modifier,
        fontSize = fontSize,
        textAlign = textAlign,
        style = style,
        overflow = overflow,
        maxLines = maxLines
    )

}
