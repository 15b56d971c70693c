/*
 * Renders an email field by delegating to DefaultInput with an email keyboard and an email check,
 * passing value, callback, colors, focus, enabled, required flag and trailing icon straight
 * through. Label and color defaults are read from app resources during composition, so callers can
 * omit them.
 */
package compose.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import app.res.StringIds
import app.res.TextIds
import app.ui.ext.isValidEmail

/**
 * The keyboard options copy KeyboardOptions.Default and change only keyboardType, so every other
 * option keeps its default. The validate lambda returns isValidEmail() for the text it receives.
 * DefaultInput's result is returned through the expression body.
 */
@androidx.compose.runtime.Composable
public fun AppEmailInput(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String, Boolean) -> Unit,
    label: String = stringResource(TextIds.emailLabel),
    placeholder: String = stringResource(TextIds.emailPlaceholder),
    containerColor: Color = Color.Unspecified,
    textColor: Color = colorResource(StringIds.inputTextColor),
    borderColor: Color = colorResource(StringIds.inputBorderColor),
    labelColor: Color = colorResource(StringIds.inputLabelColor),
    focusRequester: FocusRequester = FocusRequester(),
    singleLine: Boolean = true,
    enabled: Boolean = true,
    interactionSource: TextStyle = TextStyle.Default,
    colors: TextStyle = TextStyle.Default,
    trailingIcon: (@androidx.compose.runtime.Composable
    () -> Unit)? = null,
    isRequired: Boolean = true,
) = DefaultInput(
    value = value,
    onChange = onValueChange,
    modifier = modifier,
    enabled = enabled,
    label = label,
    focusRequester = focusRequester,
    singleLine = singleLine,
    keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Email
    ),
    validate = { it.isValidEmail()},
    textColor = textColor,
    borderColor = borderColor,
    trailing = trailingIcon,
    isRequired = isRequired
)
