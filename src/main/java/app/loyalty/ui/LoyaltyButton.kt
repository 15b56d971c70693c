/*
 * Wraps the shared app button as a full-width loyalty button with a fixed default height and
 * normal font weight, and maps one flag to either the primary or the stroked button type.
 */
package app.loyalty.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.res.Dimens
import app.ui.button.DcaButton as AppButton
import app.ui.button.DcaButtonColor as ButtonColor
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.button.DcaButtonIcon as ButtonIcon
import app.ui.button.ButtonType

/**
 * The default text style copies the current LocalTextStyle at size textSize18; iconSize replaces
 * whatever size the passed icon carries.
 */
@Composable
fun LoyaltyButton(
    modifier: Modifier = Modifier,
    height: Dp = Dimens.ComponentSizes.size50First,
    text: String,
    icon: ButtonIcon = ButtonDefaults.createIcon(),
    colors: ButtonColor = ButtonDefaults.createColor(),
    enabled: Boolean = true,
    stroked: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current.copy(
        fontSize = Dimens.FontSizes.textSize18
    ),
    iconSize: Dp = Dimens.ComponentSizes.size36,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // The caller's modifier comes before height and fillMaxWidth, so any size the caller sets
    // earlier in the chain constrains them. For example, a caller height of 40dp keeps the button
    // at 40dp despite the 50-style default.
    AppButton(
        text = text,
        modifier = modifier
            .height(height)
            .fillMaxWidth(),
        icon = icon.copy(
            iconSize = iconSize
        ),
        textStyle = textStyle,
        fontWeight = FontWeight.Normal,
        enabled = enabled,
        loading = isLoading,
        colors = colors,
        type = if (stroked) ButtonType.STROKED else ButtonType.PRIMARY,
        onClick = onClick
    )
}
