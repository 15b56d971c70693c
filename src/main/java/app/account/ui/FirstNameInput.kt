package app.account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.Dimens.PaddingDp
import app.resources2.ResourceIds
import compose.input.FirstNameInput as DcaFirstNameInput

/**
 * A composable function that renders an input field for the first name.
 *
 * @param value The first name shown in the field.
 * @param onValueChange A lambda function triggered when the user modifies the input field.
 */
@Composable
fun FirstNameInput(value: String, onValueChange: ((String, Boolean) -> Unit)?) {

    // Only this field adds top padding, so the space above LastNameInput is left to its caller.
    val inputModifier = Modifier
        .fillMaxWidth()
        .padding(top = PaddingDp.inputTop)

    // The callback, or null, is passed through unchanged. This composable holds no state, so edits
    // appear only when the caller supplies the new value.
    DcaFirstNameInput(
        modifier = inputModifier,
        text = value,
        onValueChange = onValueChange ?: { _, _ -> },
        label = stringResource(ResourceIds.firstNameHint)
    )
}
