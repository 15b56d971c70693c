/*
 * Renders a centered empty-state screen, stacked in one column: a 200 dp icon, a title with an
 * optional subtitle, and an optional full-width button. The public composable with named
 * parameters decides whether anything appears at all. It passes text and click handling down to
 * two private helpers, one for the texts and one for the button. A shorter overload at the end
 * maps an image, a description and an enabled flag onto it, with no subtitle or button.
 */
package emptystate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults as MaterialButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.res.Dimens.SpacingDp
import app.R
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.button.DcaButton
import app.ui.icon.AppIcon
import app.ui.text2.DcaText

/**
 * visible defaults to false, so a caller that omits it draws nothing. showButton is derived from
 * buttonText, which works because Kotlin evaluates default arguments in declaration order. Passing
 * only buttonText = "Retry" gives showButton = true, while the empty default leaves the button
 * out. A null onButtonClick still shows the button when requested, but tapping it then does
 * nothing.
 */
@Composable
fun AppEmptyStateView(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    subtitle: String = "",
    buttonText: String = "",
    visible: Boolean = false,
    showButton: Boolean = buttonText.isNotEmpty(),
    iconColor: Color = colorResource(id = R.color.iconTint),
    onButtonClick: (() -> Unit)? = null,
) {
    if (visible) {
        Column(
            modifier = modifier.fillMaxSize().padding(horizontal = PaddingDp.size26),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier)

            AppIcon(modifier = Modifier.size(200.dp),
                iconRes = icon,
                color = iconColor)

            Spacer(modifier = Modifier.height(PaddingDp.size8))

            EmptyStateTextViews(
                title = title,
                subtitle = subtitle
            )

            // This gap is emitted even when the button is hidden. Because the column centers all
            // its children as one group, the gap still shifts the icon and text upward.
            Spacer(modifier = Modifier.height(PaddingDp.size35))

            EmptyStateButton(
                visible = showButton,
                text = buttonText,
                onClick = onButtonClick
            )
        }
    }
}

/**
 * Draws nothing when visible is false. The click is routed through a non-null lambda, so a missing
 * handler is tolerated. The white background and the iconTint disabled color come from the app
 * button's color factory.
 */
@Composable
private fun EmptyStateButton(visible: Boolean, text: String, onClick: (() -> Unit)?) {
    if (visible) {
        DcaButton(
            modifier = Modifier.fillMaxWidth().heightIn(min = SpacingDp.space12),
            text = text,
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize15),
            onClick = { onClick?.invoke() },
            colors = ButtonDefaults.createColor(
                backgroundPrimary = Color.White,
                backgroundDisabled = colorResource(id = R.color.iconTint),
            ),
            contentPadding = PaddingValues(vertical = PaddingDp.size16),
            elevation = MaterialButtonDefaults.buttonElevation(
defaultElevation = PaddingDp.size2)
        )
    }
}

@Composable
private fun EmptyStateTextViews(title: String, subtitle: String) {
    // The title is capped at one line while the subtitle may wrap freely. Both texts span the full
    // width and are centered.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = PaddingDp.size10)
    ) {
        DcaText(
            modifier = Modifier.fillMaxWidth(),
            dcaText = title,
            textStyle = TextStyle(
                fontSize = FontSizes.textSize17,
                textAlign = TextAlign.Center,
            ),
            maxLines = 1,
            color = colorResource(id = R.color.textPrimary)
        )

        // An empty subtitle drops both the text and its 12 spacing, so the title is then followed
        // directly by the gap before the button.
        if (subtitle.isNotEmpty()) {
            Spacer(modifier = Modifier.height(PaddingDp.size12))

            DcaText(
                modifier = Modifier.fillMaxWidth(),
                dcaText = subtitle,
                textStyle = TextStyle(
                    fontSize = FontSizes.textSize17, textAlign = TextAlign.Center
                ),
                color = colorResource(id = R.color.textSecondary)
            )
        }
    }
}

/** The empty state under the branch list's names: an image, one line of text, shown while enabled. */
@Composable
fun AppEmptyStateView(@DrawableRes image: Int, description: String, enabled: Boolean) =
    AppEmptyStateView(icon = image, title = description, visible = enabled)
