package app.account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.DrawableIds
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.icon.AppIconButton
import compose.input.AppEmailInput as DcaEmailInput

/**
 * A composable function that renders an email input field with a trailing icon button.
 *
 * @param value The email address shown in the field.
 * @param endIconClickListener A lambda function triggered when the trailing icon is clicked.
 */
@Composable
fun EmailInput(value: String, endIconClickListener: () -> Unit) {

    val inputModifier = Modifier
        .fillMaxWidth()

    // This is the same color used for the password hint, which keeps the two fields consistent.
    val inputTextColor = colorResource(ColorRes.inputText)

    // With onValueChange null, typing is not reported back, so the text shown always comes from
    // value. The trailing icon is the only way this field reaches the caller.
    DcaEmailInput(
        modifier = inputModifier,
        value = value,
        onValueChange = { _, _ -> },
        placeholder = stringResource(ResourceIds.emailHint),
        textColor = inputTextColor,
        trailingIcon = {
            AppIconButton(
                iconRes = DrawableIds.inputEndIcon,
                onIconClick = endIconClickListener
            )
        }
    )
}
