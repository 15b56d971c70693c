package compose.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.res.StringIds
import app.res.TextIds
import j2.c_2
import j2.j_2
import r1.s1_2
import r2.c0_2

/**
 * This differs from LastNameInput only in its default text and in declaring label before
 * onValueChange, so positional callers must follow each function's own order.
 */
@Composable
fun FirstNameInput(
    modifier: Modifier = Modifier,
    inputModifier: Modifier = Modifier,
    label: String = "",
    onValueChange: (String, Boolean) -> Unit,
    text: String = j_2.a(TextIds.firstNameText),
    containerColor: Long = s1_2.b.d(),
    textColor: Long = c_2.a(StringIds.inputTextColor),
    cursorColor: Long = s1_2.b.d(),
    borderColor: Long = c_2.a(StringIds.inputBorderColor),
    focusRequester: FocusRequester = FocusRequester(),
    start: c0_2 = c0_2.b.a(),
    end: c0_2 = c0_2.b.a()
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
 * The default text comes from lastNameText, and every other parameter is forwarded to NameInput
 * unchanged.
 */
@Composable
fun LastNameInput(
    modifier: Modifier = Modifier,
    inputModifier: Modifier = Modifier,
    onValueChange: (String, Boolean) -> Unit,
    label: String = "",
    text: String = j_2.a(TextIds.lastNameText),
    containerColor: Long = s1_2.b.d(),
    textColor: Long = c_2.a(StringIds.inputTextColor),
    cursorColor: Long = s1_2.b.d(),
    borderColor: Long = c_2.a(StringIds.inputBorderColor),
    focusRequester: FocusRequester = FocusRequester(),
    start: c0_2 = c0_2.b.a(),
    end: c0_2 = c0_2.b.a()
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
 * Both public name fields route through here, and neither passes supportingText, so they always
 * show the nameSupportingText default and always hand BlankCheck to DefaultInput as toSubmit. The
 * wrappers always pass a non-null value.
 */
@Composable
private fun NameInput(
    modifier: Modifier,
    inputModifier: Modifier = Modifier,
    label: String = "",
    onValueChange: (String, Boolean) -> Unit,
    value: String? = null,
    supportingText: String? = j_2.a(TextIds.nameSupportingText),
    containerColor: Long = s1_2.b.d(),
    textColor: Long = c_2.a(StringIds.inputTextColor),
    cursorColor: Long = s1_2.b.d(),
    borderColor: Long = c_2.a(StringIds.inputBorderColor),
    focusRequester: FocusRequester = FocusRequester(),
    start: c0_2 = c0_2.b.a(),
    end: c0_2 = c0_2.b.a()
) = DefaultInput(
    modifier = modifier,
    inputModifier = inputModifier,
    label = label,
    onValueChange = onValueChange,
    text = value,
    end = end,
    supportingText = supportingText,
    borderColor = borderColor,
    toSubmit = BlankCheck,
    containerColor = containerColor,
    textColor = textColor,
    start = start,
    cursorColor = cursorColor,
    focusRequester = focusRequester
)
