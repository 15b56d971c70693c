package app.account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.res.AppColors
import app.res.DrawableIds
import compose.input.AppPhoneNumberPicker

@Composable
fun PhoneNumberInput(
    value: String,
    endIconClickListener: () -> Unit,
) {
    // Error state and validation message are always off here, so only the end icon click reaches
    // the caller.
    AppPhoneNumberPicker(
        value = value,
        modifier = Modifier.fillMaxWidth(),
        isError = false,
        labelTextColor = AppColors.foregroundNeutralWeakest,
        clickableIcon = DrawableIds.helpCircle,
        validationMessage = null,
        endIconClickListener = endIconClickListener
    )
}
