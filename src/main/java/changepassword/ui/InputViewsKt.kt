/*
 * Lays out the change-password form's three password inputs in one column: current, new and
 * confirm, each separated by a SpacingDp.size24 gap. The inputs share one private styling helper.
 * Each input reports its text and a validity flag through its own callback. No state is held here,
 * so the caller must keep all three values.
 */
package changepassword.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.res.Dimens.SpacingDp
import compose.input.PasswordInput

@Composable
fun inputsView(onCurrentPasswordChange: (value: String, isValid: Boolean) -> Unit,
               onNewPasswordChange: (value: String, isValid: Boolean) -> Unit,
               onConfirmPasswordChange: (value: String, isValid: Boolean) -> Unit) {
    // One modifier is shared by both spacers, so the two gaps stay the same height.
    val spacerModifier = Modifier.height(SpacingDp.size24)
    Column {
        passwordField(stringResource(ResourceIds.existing_password), onCurrentPasswordChange)
        Spacer(spacerModifier)
        passwordField(stringResource(ResourceIds.new_password), onNewPasswordChange)
        Spacer(spacerModifier)
        passwordField(stringResource(ResourceIds.confirm_password), onConfirmPasswordChange)
    }
}

/**
 * Gives all three fields the same full width and colours, with the label tinted like the outline
 * border. onAction goes straight to onValueChange, so PasswordInput alone decides the isValid
 * flag.
 */
@Composable
private fun passwordField(label: String, onAction: ((value: String, isValid: Boolean) -> Unit)) {
    PasswordInput(
        modifier = Modifier.fillMaxWidth(),
        label = label,
        textColor = colorResource(ColorRes.baseColorNeutral),
        iconColor = colorResource(ColorRes.fullToneColorBlack),
        borderColor = colorResource(ColorRes.borderColorOutline),
        labelColor = colorResource(ColorRes.borderColorOutline),
        onValueChange = onAction
    )
}
