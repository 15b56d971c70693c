/*
 * Builds the first-name and last-name text fields as thin wrappers over one private NameInput,
 * which in turn configures DefaultInput. Each public function only forwards its arguments, so the
 * two differ solely in parameter order and in which string resource fills the value by default.
 * NameInput fixes the validation rule to BlankCheck, always passes the name supporting text as the
 * error argument, and stretches the field to full width. Colors, font weights and the focus
 * requester pass through unchanged.
 */
package compose.input

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.res.StringIds
import app.res.TextIds
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Forwards to NameInput with text as the value; start becomes the label font weight and end the
 * entered text's weight. Callers cannot set the supporting text here.
 */
@Composable
fun FirstNameInput(
    modifier: Modifier = Modifier,
    inputModifier: Modifier = Modifier,
    label: String = "",
    onValueChange: (String, Boolean) -> Unit,
    text: String = stringResource(TextIds.firstNameText),
    containerColor: Color = Color.LightGray,
    textColor: Color = colorResource(StringIds.inputTextColor),
    cursorColor: Color = Color.LightGray,
    borderColor: Color = colorResource(StringIds.inputBorderColor),
    focusRequester: FocusRequester = FocusRequester(),
    start: FontWeight = FontWeight.Bold,
    end: FontWeight = FontWeight.Bold
) = NameInput(
    modifier = modifier,
    inputModifier = inputModifier,
    onValueChange = onValueChange,
    label = label,
    value = text,
    containerColor = containerColor,
    textColor = textColor,
    cursorColor = cursorColor,
    borderColor = borderColor,
    focusRequester = focusRequester,
    start = start,
    end = end
)

/**
 * Same forwarding as FirstNameInput, but onValueChange comes before label, so positional callers
 * must keep that order; the default value is the last-name resource.
 */
@Composable
fun LastNameInput(
    modifier: Modifier = Modifier,
    inputModifier: Modifier = Modifier,
    onValueChange: (String, Boolean) -> Unit,
    label: String = "",
    text: String = stringResource(TextIds.lastNameText),
    containerColor: Color = Color.LightGray,
    textColor: Color = colorResource(StringIds.inputTextColor),
    cursorColor: Color = Color.LightGray,
    borderColor: Color = colorResource(StringIds.inputBorderColor),
    focusRequester: FocusRequester = FocusRequester(),
    start: FontWeight = FontWeight.Bold,
    end: FontWeight = FontWeight.Bold
) = NameInput(
    modifier = modifier,
    inputModifier = inputModifier,
    onValueChange = onValueChange,
    label = label,
    value = text,
    containerColor = containerColor,
    textColor = textColor,
    cursorColor = cursorColor,
    borderColor = borderColor,
    focusRequester = focusRequester,
    start = start,
    end = end
)

/**
 * A null value becomes an empty string through orEmpty. fillMaxWidth is appended after
 * inputModifier, so the caller's modifiers apply first, while modifier goes to the outer
 * container.
 */
@Composable
private fun NameInput(
    modifier: Modifier,
    inputModifier: Modifier = Modifier,
    label: String = "",
    onValueChange: (String, Boolean) -> Unit,
    value: String? = null,
    supportingText: String? = stringResource(TextIds.nameSupportingText),
    containerColor: Color = Color.LightGray,
    textColor: Color = colorResource(StringIds.inputTextColor),
    cursorColor: Color = Color.LightGray,
    borderColor: Color = colorResource(StringIds.inputBorderColor),
    focusRequester: FocusRequester = FocusRequester(),
    start: FontWeight = FontWeight.Bold,
    end: FontWeight = FontWeight.Bold
) = DefaultInput(
    containerModifier = modifier,
    modifier = inputModifier.fillMaxWidth(),
    label = label,
    onChange = onValueChange,
    value = value.orEmpty(),
    fontWeight = end,
    error = supportingText,
    borderColor = borderColor,
    validate = BlankCheck,
    textColor = textColor,
    labelFontWeight = start,
    focusRequester = focusRequester
)
