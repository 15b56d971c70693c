/*
 * Lays out the contact details form: screenContent wraps a scrollable, top-aligned column around
 * inputContent, which draws the first name, last name, phone number and email fields in that
 * order. Each field is seeded from the optional entity and shows an empty string when the entity
 * or that field is null. Every change is sent to the view model as a ContactDetailsEvent carrying
 * the new text and the input's validity flag. The email field's label and required flag both
 * follow emailRequired.
 */
package contactdetails.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.Dimens.PaddingDp
import app.res.TextIds
import app.resources2.ResourceIds
import checkout.contactdetails.ContactDetailsEvent
import checkout.contactdetails.ContactDetailsViewModel
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import compose.input.AppPhoneNumberPicker
import compose.input.AppEmailInput as EmailInput
import compose.input.FirstNameInput
import compose.input.LastNameInput

@Composable
fun screenContent(
    modifier: Modifier = Modifier,
    viewModel: ContactDetailsViewModel,
    entity: DcaContactDetails.Entity?,
    emailRequired: Boolean
) {
    // fillMaxSize together with verticalScroll lets the four fields scroll when they are taller
    // than the screen; the caller's modifier is applied before both.
    Column(
        modifier = modifier.fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        inputContent(viewModel, entity, emailRequired)
    }
}

@Composable
private fun inputContent(
    viewModel: ContactDetailsViewModel,
    entity: DcaContactDetails.Entity?,
    emailRequired: Boolean
) {
    // One modifier is shared by all four fields, giving each the full width and PaddingDp.size16
    // of top spacing.
    val inputModifier = Modifier.fillMaxWidth().padding(top = PaddingDp.size16)
    firstNameInput(
        modifier = inputModifier,
        firstName = entity?.firstName,
        onValueChange = { value, isValid ->
            viewModel.onEvent(ContactDetailsEvent.OnFirstNameChange(value, isValid))
        }
    )
    lastNameInput(
        modifier = inputModifier,
        lastName = entity?.lastName,
        onValueChange = { value, isValid ->
            viewModel.onEvent(ContactDetailsEvent.OnLastNameChange(value, isValid))
        }
    )
    phoneNumberInput(
        modifier = inputModifier,
        phoneNumber = entity?.phoneNumber,
        onValueChange = { value, isValid ->
            viewModel.onEvent(ContactDetailsEvent.OnPhoneNumberChange(value, isValid))
        }
    )

    emailInput(
        modifier = inputModifier,
        email = entity?.email,
        emailRequired = emailRequired,
        onValueChange = { value, isValid ->
            viewModel.onEvent(ContactDetailsEvent.OnEmailChange(value, isValid))
        }
    )
}

@Composable
private fun emailInput(
    modifier: Modifier,
    email: String?,
    emailRequired: Boolean,
    onValueChange: (String, Boolean) -> Unit
) {
    // The label and isRequired are both taken from emailRequired: true gives emailRequiredLabel
    // with isRequired true, and false gives emailOptionalLabel with isRequired false.
    EmailInput(
        modifier = modifier,
        value = email.orEmpty(),
        label = if (emailRequired) stringResource(ResourceIds.emailRequiredLabel) else stringResource(ResourceIds.emailOptionalLabel),
        isRequired = emailRequired,
        onValueChange = onValueChange
    )
}

@Composable
private fun firstNameInput(
    modifier: Modifier,
    firstName: String?,
    onValueChange: (String, Boolean) -> Unit
) {
    // FirstNameInput and LastNameInput take the value as text and pass the (value, isValid) pair
    // unchanged to the callback from inputContent.
    FirstNameInput(
        modifier = modifier,
        label = stringResource(ResourceIds.firstNameHint),
        text = firstName.orEmpty(),
        onValueChange = onValueChange
    )
}

@Composable
private fun lastNameInput(
    modifier: Modifier,
    lastName: String?,
    onValueChange: (String, Boolean) -> Unit
) {
    LastNameInput(
        modifier = modifier,
        label = stringResource(ResourceIds.lastNameHint),
        text = lastName.orEmpty(),
        onValueChange = onValueChange
    )
}

@Composable
private fun phoneNumberInput(
    modifier: Modifier,
    phoneNumber: String?,
    onValueChange: (String, Boolean) -> Unit
) {
    // The phone picker takes a hint rather than a label, read from TextIds instead of ResourceIds,
    // and its onTextChanged gets the same (text, isValid) callback that the other fields use.
    AppPhoneNumberPicker(
        modifier = modifier,
        text = phoneNumber.orEmpty(),
        hint = stringResource(TextIds.phoneNumberLabel),
        onTextChanged = onValueChange
    )
}
