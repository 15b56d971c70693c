/*
 * Shows either an add button or a quantity picker for one item, chosen by the count in the given
 * QuantityPickerEntity. A count of zero gives the button, and any other count gives the picker,
 * which receives the same count, enabled flag and plus and minus callbacks. The add button only
 * forwards clicks to onAddClick and never changes the count itself. The switch to the picker
 * therefore depends on the caller passing back a new count.
 */
package cart.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.button.DcaButton as AppButton
import app.ui.button.DcaButtonDefaults as AppButtonDefaults
import app.res.Dimens as AppDimens
import app.R

/**
 * Uses one colour resource for both the icon tint and the text so they match; the default
 * elevation reuses the vertical padding dimension.
 */
@Composable
private fun AddButton(
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    AppButton(
        onClick = onClick,
        text = stringResource(R.string.add),
        modifier = Modifier.padding(vertical = AppDimens.PaddingDp.verticalPadding)
            .height(AppDimens.Sizes.buttonHeight),
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = AppDimens.PaddingDp.horizontalPadding),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = AppDimens.PaddingDp.verticalPadding),
        icon = AppButtonDefaults.createIcon(
            startIcon = R.drawable.ic_add,
            iconTint = colorResource(R.color.add_button_content),
        ),
        colors = AppButtonDefaults.createColor(
            backgroundPrimary = Color.White,
            textColorPrimary = colorResource(R.color.add_button_content),
        ),
        textStyle = LocalTextStyle.current.copy(fontSize = AppDimens.FontSizes.primary),
    )
}

@Composable
fun AddLayout(
    quantityPickerEntity: QuantityPickerEntity,
    onAddClick: () -> Unit,
) {
    // Only exactly zero selects the button, so a negative count would fall through to the picker.
    if (quantityPickerEntity.count == 0) {
        AddButton(
            enabled = quantityPickerEntity.isEnabled,
            onClick = onAddClick
        )
    } else {
        // Copies the count, enabled flag and both callbacks into a new QuantityPickerEntity, so
        // the picker receives only these four fields.
        QuantityPicker(
            modifier = Modifier.padding(vertical = AppDimens.PaddingDp.verticalPadding),
            entity = QuantityPickerEntity(
                count = quantityPickerEntity.count,
                isEnabled = quantityPickerEntity.isEnabled,
                onPlusClick = quantityPickerEntity.onPlusClick,
                onMinusClick = quantityPickerEntity.onMinusClick,
            )
        )
    }
}
