/*
 * Renders a full-width password field that shows a fixed value instead of user input and passes no
 * change handler, so its one callback is the trailing icon button, which forwards clicks to
 * endIconClickListener.
 */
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
import compose.input.PasswordInput as DcaPasswordInput

@Composable
fun PasswordInput(endIconClickListener: () -> Unit) {

    val inputModifier = Modifier
        .fillMaxWidth()

    val inputTextColor = colorResource(ColorRes.passwordText)
    // The label reuses inputText, the same color resource EmailInput uses for its typed text,
    // while the shown value takes passwordText.
    val hintTextColor = colorResource(ColorRes.inputText)

    DcaPasswordInput(
        modifier = inputModifier,
        // Placeholder text shown instead of the real password
        value = "fakePassword12@",
        placeholder = stringResource(ResourceIds.passwordHint),
        textColor = inputTextColor,
        labelColor = hintTextColor,
        onValueChange = null,
        customContent = {
            AppIconButton(
                iconRes = DrawableIds.inputEndIcon,
                onIconClick = endIconClickListener
            )
        },
    )
}
