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

import buttons.ButtonColorDefaults
import buttons.FilledRoundedButton

import app.res.Dimens
import designsystem.R

/**
 * The caller's modifier is always extended with full width and a minimum button height, so a
 * caller cannot make the button narrower or shorter than that.
 */
@Composable
fun DeleteAccProceedButton(
    modifier: Modifier,
    isEnabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    FilledRoundedButton(
        buttonText = stringResource(R.string.proceed_button),
        buttonColors = ButtonColorDefaults.colors(
            backgroundColor = Color.Transparent,
            contentColor = colorResource(R.color.button_text)
        ),
        isEnabled = isEnabled,
        isLoading = isLoading,
        onClick = onClick,
        textStyle = LocalTextStyle.current.copy(
            fontSize = Dimens.fontSizes.button
        ),
        modifier = modifier.fillMaxWidth().heightIn(
            min = Dimens.heights.button
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = Dimens.paddingDp.buttonElevation
        ),
        cornerRadius = Dimens.cornerRadius.button
    )
}
