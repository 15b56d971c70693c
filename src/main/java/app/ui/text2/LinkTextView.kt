/*
 * Renders text in which each listed substring gets its own decorated span, underlined by default,
 * and can be tapped. The font family comes from a themed text attribute. Every tap is first
 * reported to the shared tap tracker. The tapped character offset is then looked up among the
 * string annotations, and the matching link string is passed to onClick.
 */
package app.ui.text2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import app.analytics2.TapTrackers
import app.res.AttrIds
import app.res.ColorIds
import app.res.StyleableIds
import app.ui.ext.findSubstringRange

@Composable
fun LinkTextView(
    modifier: Modifier = Modifier,
    fullText: String,
    color: Color = colorResource(ColorIds.colorWhite),
    fontWeight: FontWeight = FontWeight.Normal,
    linkText: List<String>,
    textDecoration: TextDecoration = TextDecoration.Underline,
    fontSize: TextUnit = TextUnit.Unspecified,
    analyticsTag: String? = null,
    style: TextStyle = LocalTextStyle.current,
    onClick: (String) -> Unit
) {

    val context = LocalContext.current.applicationContext
    // When the tag is null or empty, the simple class name of the application context is used, so
    // untagged instances share one analytics name.
    val analyticsName = if (analyticsTag.isNullOrEmpty()) context::class.java.simpleName else analyticsTag

    // Typeface resource taken from the themed text attributes, -1 when none is set
    val typefaceXmlId = remember { mutableStateOf(-1) }
    // The attribute set is null, so the value comes only from the theme's default style for
    // AttrIds.dca_text_view. This lookup is not remembered and runs again on every recomposition.
    LocalContext.current.obtainStyledAttributes(null, StyleableIds.DcaComposeText, AttrIds.dca_text_view, 0).apply {
        // If reading the id throws, the exception is swallowed and the previous value is kept,
        // which is -1 on first composition.
        try {
            typefaceXmlId.value = this.getResourceId(
                StyleableIds.DcaTextView_dca_text_view_typeface,
                typefaceXmlId.value
            )
        } catch (ignore: Exception) {
        }
        // The TypedArray is released right after the single read, so it must not be used after
        // this call.
        recycle()
    }
    // The FontFamily is rebuilt only when the resolved resource id changes, not on every
    // recomposition.
    val fontFamily = remember(typefaceXmlId.value) {
        FontFamily(androidx.compose.ui.text.font.Font(typefaceXmlId.value))
    }

    val annotatedString = buildAnnotatedString {
        append(fullText)
        // The base span covers the whole text, so parts outside the links still get the given
        // colour, size and weight.
        addStyle(
            style = SpanStyle(
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight
            ),
            start = 0,
            end = fullText.length
        )
        // The guard skips any range with a negative start, an end past the text length, or an end
        // of zero. Such a link string gets no style and no annotation, so tapping it does nothing.
        // For example, a range of (5, 10) styles and annotates characters 5 to 9.
        linkText.forEach { linkString ->
            val linkedTextRange = fullText.findSubstringRange(linkString)
            val start = linkedTextRange.first
            val end = linkedTextRange.second
            if (start >= 0 && end <= fullText.length && end != 0) {
                addStyle(
                    style = SpanStyle(
                        color = color,
                        fontSize = fontSize,
                        textDecoration = textDecoration
                    ),
                    start = start,
                    end = end
                )
                // The annotation lets a tap offset be resolved back to its link text
                addStringAnnotation(
                    tag = "TAG",
                    annotation = linkString,
                    start = start,
                    end = end
                )
            }
        }
    }


    // Centres the single text horizontally inside the column.
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tracker fires on every tap, including taps on plain text. onClick runs only when the
        // offset falls inside an annotated range. Where annotated ranges overlap, only the first
        // annotation returned is used.
        ClickableText(
            annotatedString,
            modifier = modifier,
            style = style.copy(
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight,
                fontFamily = fontFamily
            ),
            onClick = {
                TapTrackers.tapTracker?.invoke(analyticsName, context)
                annotatedString.getStringAnnotations("TAG", it, it).firstOrNull()
                    ?.let { tag -> onClick(tag.item) }
            }
        )
    }

}
