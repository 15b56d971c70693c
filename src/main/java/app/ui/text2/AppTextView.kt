/*
 * Draws a string with Material Text, using a font taken from a theme attribute plus optional bold
 * weight, colour and layout settings. Each composition reads the font resource id from the styled
 * attributes into remembered state and builds a FontFamily keyed on that id. A click handler is
 * added only when clicking is enabled and a callback is given. A tap first reports to the global
 * tap tracker under an analytics name, then runs the callback.
 */
package app.ui.text2

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.analytics2.TapTrackers
import app.compose.ext.conditional
import app.res.AttrIds
import app.res.ColorIds
import app.res.StyleableIds
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun DcaText(
    modifier: Modifier = Modifier,
    analyticsName: String? = null,
    dcaText: String,
    onClick: (() -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    bold: Boolean = false,
    color: Color = colorResource(ColorIds.textDefault),
    clickable: Boolean = true
) {
    val appContext = LocalContext.current.applicationContext
    // A null or empty analyticsName falls back to the simple class name of the application
    // context, so the tracker always gets a non-null name.
    val name = analyticsName.takeIf { it.isNullOrEmpty().not() }
        ?: appContext::class.java.simpleName
    // Starts at -1 and lasts across recompositions, so a failed read keeps the last good font id.
    val styleId = remember { mutableStateOf(-1) }
    val context = LocalContext.current
    val styledAttributes = context.obtainStyledAttributes(
        null,
        StyleableIds.DcaComposeText,
        AttrIds.dcaComposeTextStyle,
        0
    )
    try {
        // The current id is passed as the default, so when the theme leaves the attribute unset
        // the id stays unchanged.
        styleId.value = styledAttributes.getResourceId(StyleableIds.DcaComposeText_font, styleId.value)
    } catch (e: Exception) {
        // keep the previous font id when the attribute can't be read
    }
    // The typed array is released right after the single read, so it must not be used below this
    // point.
    styledAttributes.recycle()
    // The family is rebuilt only when the id changes, so recompositions with the same font reuse
    // it.
    val fontFamily = remember(styleId.value) {
        FontFamily(
            Font(styleId.value)
        )
    }
    val text = AnnotatedString(dcaText)
    val weight = if (bold) FontWeight.Bold else FontWeight.Normal
    // If either condition fails, the modifier passes through unchanged, with no click handling and
    // no tracking.
    val newModifier = modifier.conditional(clickable && onClick != null) {
        this.clickable(
            onClick = {
                TapTrackers.tapTracker?.invoke(name, appContext)
                onClick?.invoke()
            }
        )
    }
    Text(
        text,
        newModifier,
        color,
        onTextLayout = onTextLayout,
        style = textStyle,
        fontWeight = weight,
        fontFamily = fontFamily,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines
    )
}
