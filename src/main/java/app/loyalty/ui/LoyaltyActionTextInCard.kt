/*
 * Draws a small tappable pill: a text label in an accent color on a rounded background, optionally
 * followed by a small tinted icon, with layout handed to showActionText.
 */
package app.loyalty.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.res.Dimens
import app.R
import app.ui.icon.AppIcon
import app.ui.text2.showActionText

/**
 * Defaults are read from color resources and LocalTextStyle when the call composes; the default
 * text style keeps the current style but forces size textSize10 and bold weight.
 */
@Composable
fun LoyaltyActionTextInCard(
    text: String,
    showIcon: Boolean = true,
    onClick: () -> Unit,
    color: Color = colorResource(R.color.loyalty_accent),
    backgroundColor: Color = colorResource(R.color.loyalty_surface),
    textStyle: TextStyle = LocalTextStyle.current.copy(
        fontSize = Dimens.FontSizes.textSize10,
        fontWeight = FontWeight.Bold
    ),
    iconRes: Int = R.color.loyalty_accent,
    horizontalPadding: Dp = Dimens.PaddingDp.size16,
    verticalPadding: Dp = Dimens.PaddingDp.size4,
    cornerRadius: Dp = Dimens.PaddingDp.size12,) {
    // Order matters: clickable comes first, so the tap area covers the padding, and background is
    // drawn before padding, so the colored rounded shape fills the padded area around the text.
    showActionText(
        rowModifier = Modifier
            .clickable { onClick() }
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(CornerSize(cornerRadius))
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),

        textModifier = Modifier
            .padding(end = Dimens.PaddingDp.size4),
        textStyle = textStyle,
        text = text,
        textColor = color,
        after = if (showIcon) {
            {
                // iconRes is a color resource used to tint the icon
                AppIcon(
                    modifier = Modifier.size(Dimens.PaddingDp.size8),
                    iconRes = R.drawable.ic_loyalty_action,
                    color = colorResource(iconRes)
                )
            }
        } else {
            // With showIcon false, after is null, but the text still keeps its 4dp end padding.
            null
        }
    )
}
