/*
 * Builds one annotated string in which the whole text takes a base colour and chosen substrings
 * are drawn bold in their own colours, then shows it with a material Text.
 */
package app.ui.text2

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

// 部分文字のみ色を変えたテキスト
@Composable
fun showColoredText(
    modifier: Modifier = Modifier,
    fullText: String,
    color: Color,
    coloredTextList: List<ColoredText>,
    style: TextStyle = LocalTextStyle.current
) {
    val annotatedString = buildAnnotatedString {
        append(fullText)
        // The base colour span covers the full length first, and the bold spans are added over it
        // for their own ranges.
        addStyle(SpanStyle(color = color), 0, fullText.length)
        coloredTextList.forEach {
            // indexOf finds only the first occurrence, so a repeated substring is coloured once;
            // one that is not found (index -1) is skipped.
            val index = fullText.indexOf(it.text)
            if (index != -1 && index + it.text.length <= fullText.length) {
                addStyle(
                    style = SpanStyle(
                        color = it.color,
                        fontWeight = FontWeight.Bold
                    ),
                    start = index,
                    end = index + it.text.length
                )
            }
        }
    }
    Text(
        text = annotatedString,
        modifier = modifier,
        style = style
    )
}
