package app.account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.ResourceIds
import compose.input.LastNameInput as DcaLastNameInput

/**
 * A composable function that renders an input field for the last name.
 *
 * @param value The last name shown in the field.
 * @param onValueChange A lambda function triggered when the user modifies the input field.
 */
@Composable
fun LastNameInput(value: String, onValueChange: ((String, Boolean) -> Unit)?) {

    // Unlike FirstNameInput there is no top padding, so any spacing above this field comes from
    // its caller.
    val inputModifier = Modifier
        .fillMaxWidth()

    // The callback is forwarded as given. The shown text changes only when the caller passes a new
    // value.
    DcaLastNameInput(
        modifier = inputModifier,
        text = value,
        onValueChange = onValueChange ?: { _, _ -> },
        label = stringResource(ResourceIds.lastNameHint)
    )
}
