/*
 * Wraps the shared phone number picker for account screens, stretched to full width, with a help
 * icon at its end.
 */
package app.account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.res.DrawableIds
import compose.input.AppPhoneNumberPicker

@Composable
fun PhoneNumberInput(
    value: String,
    endIconClickListener: () -> Unit,
) {
    // No text-change callback is passed from here; only the end-icon tap reaches the caller.
    AppPhoneNumberPicker(
        text = value,
        modifier = Modifier.fillMaxWidth(),
        endIcon = DrawableIds.helpCircle,
        onEndIconClick = endIconClickListener
    )
}
