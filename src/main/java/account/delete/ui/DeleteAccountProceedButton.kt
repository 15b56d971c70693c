/*
 * Supplies the account-deletion proceed button as a thin wrapper that fixes its text, colours,
 * size and elevation, leaving the enabled, loading and click handling to the caller.
 */
package account.delete.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import app.ui.button.DcaButtonDefaults as ButtonColorDefaults
import app.ui.button.DcaButton as FilledRoundedButton

import app.res.Dimens
import app.R

/**
 * The caller's modifier is applied first, then fillMaxWidth and a minimum height of buttonHeight.
 * The button therefore spans its parent and may grow taller than buttonHeight but not shorter.
 */
@Composable
fun DeleteAccProceedButton(
    modifier: Modifier,
    isEnabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // The background is transparent, so only the button_text colour and the cardElevation shadow
    // set the button apart from what lies behind it.
    FilledRoundedButton(
        text = stringResource(R.string.proceed_button),
        colors = ButtonColorDefaults.createColor(
            backgroundPrimary = Color.Transparent,
            textColorPrimary = colorResource(R.color.button_text)
        ),
        enabled = isEnabled,
        loading = isLoading,
        onClick = onClick,
        textStyle = LocalTextStyle.current.copy(
            fontSize = Dimens.FontSizes.buttonTextSize
        ),
        modifier = modifier.fillMaxWidth().heightIn(
            min = Dimens.Sizes.buttonHeight
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = Dimens.PaddingDp.cardElevation
        ),
        shapeRadius = Dimens.SpacingDp.buttonCorner
    )
}
