/*
 * Shows a label followed by Facebook and Google icons in one row, each icon forwarding taps to its
 * own callback. Because iconColor has a default but sits before text, callers that skip it must
 * pass the later arguments by name.
 */
package app.ui.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import app.res.Dimens
import app.R
import app.ui.icon.AppIcon
import app.ui.text2.DcaText

@Composable
fun SocialButtons(
    modifier: Modifier,
    onGoogleClick: () -> Unit,
    onFacebookClick: () -> Unit,
    iconColor: Color = colorResource(R.color.social_icon),
    text: String,
    textColor: Color,
    loginButtons: Boolean = true,
) {
    // When loginButtons is false the composable emits nothing at all.
    if (loginButtons) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the label fill the leftover width, pushing both icons to the row's
            // end.
            DcaText(
                dcaText = text,
                modifier = Modifier
                    .weight(1f),
                textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize20),
                color = textColor,
            )
            // Facebook comes first; its tap area is just the icon itself.
            AppIcon(
                modifier = Modifier
                    .clickable(onClick = onFacebookClick),
                iconRes = R.drawable.ic_facebook,
                color = iconColor,
            )
            // Padding sits outside clickable, so the 8dp gap between icons is not part of the
            // Google tap area.
            AppIcon(
                modifier = Modifier
                    .padding(start = Dimens.PaddingDp.size8)
                    .clickable(onClick = onGoogleClick),
                iconRes = R.drawable.ic_google,
                color = iconColor,
            )
        }
    }
}
