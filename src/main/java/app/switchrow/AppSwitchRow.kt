/*
 * Lays out a vertically centred row with a switch, a small gap, then optional text beside it.
 * switchRow hands the text settings to drawTextContent, which picks link-aware rendering when
 * linkEnabled is true and plain styled text otherwise. Text appears only when text is non-null.
 * The link path also needs a non-empty links list and a non-null click handler; without them
 * nothing is drawn beside the switch.
 */
package app.switchrow

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import app.res.Dimens
import app.ui.ext.ContextUtils
import app.ui.text2.DcaText
import app.ui.text2.LinkTextView
import androidx.compose.ui.graphics.Color

@Composable
private fun drawLinkTextContent(
    text: String?,
    links: List<String>?,
    onLinkClick: ((String) -> Unit)?,
    fontSize: TextUnit,
    color: Color = Color.Unspecified,) {
    if (text != null) {
        val linkText = links
        // A null or empty links list skips rendering entirely, with no fallback to plain text.
        if (linkText != null && !linkText.isEmpty()) {
            val linkClick = onLinkClick
            // LinkTextView receives the same text, links, colour and size; a missing handler also
            // leaves the row without text.
            if (linkClick != null) {
                LinkTextView(
                    fullText = text,
                    linkText = links,
                    onClick = linkClick,
                    color = color,
                    fontSize = fontSize
                )
            }
        }
    }
}

/**
 * The inactiveColor default is resolved from LocalContext during composition, so each call without
 * that argument reads the current context.
 */
@Composable
fun switchRow(
    switchModifier: Modifier = Modifier,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    onLinkClick: ((String) -> Unit)? = null,
    linkEnabled: Boolean = false,
    text: String? = null,
    fontSize: TextUnit = Dimens.FontSizes.body,
    links: List<String>? = null,
    textColor: Color = Color.Unspecified,
    inactiveColor: Color = ContextUtils.resolveColor(LocalContext.current),
    weight: Float = 0.7f,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DcaDefaultSwitch(
            modifier = switchModifier,
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            checkedTrackColor = inactiveColor,
            alpha = weight
        )
        // The spacer gets its width only from start padding of Dimens.PaddingDp.small.
        Spacer(
            modifier = Modifier.padding(
                start = Dimens.PaddingDp.small
            )
        )
        drawTextContent(
            onLinkClick = onLinkClick,
            linkEnabled = linkEnabled,
            text = text,
            fontSize = fontSize,
            links = links,
            color = textColor
        )
    }
}

@Composable
private fun drawSwitchTextContent(
    text: String?,
    fontSize: TextUnit,
    color: Color = Color.Unspecified,) {
    // A null text draws nothing, leaving just the switch and spacer.
    if (text != null) {
        DcaText(
            dcaText = text,
            textStyle = TextStyle(
                fontSize = fontSize
            ),
            color = color,
        )
    }
}

@Composable
private fun drawTextContent(
    onLinkClick: ((String) -> Unit)?,
    linkEnabled: Boolean,
    text: String?,
    fontSize: TextUnit,
    links: List<String>?,
    color: Color,) {
    // When linkEnabled is false, links and onLinkClick are ignored.
    if (linkEnabled)
        drawLinkTextContent(
            text = text,
            links = links,
            onLinkClick = onLinkClick,
            fontSize = fontSize,
            color = color
        )
    else drawSwitchTextContent(
        text = text,
        fontSize = fontSize,
        color = color
    )
}
