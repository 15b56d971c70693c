/*
 * Builds a track-order form: a description, an order-number field, a phone-number field and a
 * submit button. The public composable keeps each entered value and its validity flag in
 * remembered state. The input section reports every edit upward through two callbacks. The button
 * is enabled only while both flags are true, and on click it passes the current phone and number
 * to the caller.
 */
package app.trackorder2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.button.DcaButton as PrimaryButton
import app.ui.button.DcaButtonDefaults as PrimaryButtonDefaults
import compose.input.DefaultInput as AppTextField
import compose.input.AppPhoneNumberPicker as PhoneNumberField
import app.R
import app.ui.text2.DcaText as AppText
import app.res.Dimens

@Composable
fun trackOrderContent(onButtonClick: (phone: String, number: String) -> Unit) {
    // Both values start empty and both flags start false, so the button is disabled on first
    // display; remember keeps these across recompositions but not across configuration changes.
    var phone by remember { mutableStateOf("") }
    var phoneChecked by remember { mutableStateOf(false) }
    var number by remember { mutableStateOf("") }
    var numberChecked by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = Dimens.Spacing.vertical, horizontal = Dimens.Spacing.horizontal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        drawDescriptionContent()

        // Each callback writes the text and its flag together, so a flag always describes the
        // latest text of its field.
        drawInputContent(
            onNumberChange = { it, isChecked ->
                number = it
                numberChecked = isChecked
            },
            onPhoneChange = { it, isChecked ->
                phone = it
                phoneChecked = isChecked
            }
        )

        // Example: number "A1" (flag true) with a phone whose field reports false gives false &&
        // true, so the button stays disabled until the phone field reports true.
        drawButtonContent(numberChecked && phoneChecked) {
            // The lambda reads phone and number when clicked, so it sends the values from the
            // latest edit rather than those at composition.
            onButtonClick(phone, number)
        }
    }
}

@Composable
private fun drawDescriptionContent() {
    // An empty Spacer with padding on all sides is twice the section value in both height and
    // width, which sets the gap above the description.
    Spacer(Modifier.padding(Dimens.Spacing.section))
    AppText(
        dcaText = stringResource(R.string.track_order_description),
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSize.description),
        color = colorResource(R.color.text_primary)
    )
}

@Composable
private fun drawInputContent(
    onNumberChange: (String, Boolean) -> Unit,
    onPhoneChange: (String, Boolean) -> Unit
) {
    Spacer(Modifier.padding(Dimens.Spacing.section))
    Column(modifier = Modifier.fillMaxWidth()) {
        AppTextField(
            modifier = Modifier.fillMaxWidth(),
            textColor = colorResource(R.color.text_primary),
            label = stringResource(R.string.track_order_number_label),
            // The field's own flag is ignored: any non-empty order number counts as valid.
            onChange = { orderNumber, _ ->
                onNumberChange(orderNumber, orderNumber.isNotEmpty())
            },
            validate = { true }
        )

        Spacer(Modifier.padding(Dimens.Spacing.fieldGap))

        // The phone field's own text and flag go straight to onPhoneChange, so its validity rule
        // is whatever that field reports.
        PhoneNumberField(
            modifier = Modifier.fillMaxWidth(),
            onTextChanged = onPhoneChange
        )
    }
}

@Composable
private fun drawButtonContent(enabled: Boolean, onClick: () -> Unit) {
    Spacer(Modifier.padding(Dimens.Spacing.buttonTop))
    PrimaryButton(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = Dimens.Spacing.horizontal,
            vertical = Dimens.Spacing.buttonVertical
        ),
        shapeRadius = Dimens.ComponentSizes.cornerRadius,
        colors = PrimaryButtonDefaults.createColor(
            backgroundPrimary = colorResource(R.color.button_container),
            backgroundDisabled = colorResource(R.color.button_disabled_container)
        ),
        onClick = onClick,
        text = stringResource(R.string.track_order_button),
        enabled = enabled
    )
}
