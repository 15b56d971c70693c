/*
 * A password field built on DefaultInput that switches between masked and plain display. A
 * remembered visibility flag decides both the trailing icon and the visual transformation, and
 * clicking the icon flips that flag. Edits go to DefaultInput with an isStrongPassword validator,
 * and the onChange lambda forwards the reported text and validity to onValueChange if one is
 * given. isError is read only once, in remember with no key, so later changes to it do not alter
 * visibility.
 */
package compose.input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.res.DrawableIds
import app.res.StringIds
import app.res.TextIds
import app.ui.icon.AppIcon
import app.ui.ext.ContextUtils
import app.ui.ext.isStrongPassword

/**
 * Component - Password Input
 */

@Composable
fun PasswordInput(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String = stringResource(TextIds.passwordLabel),
    placeholder: String = stringResource(TextIds.passwordPlaceholder),
    isError: Boolean = false,
    focusRequester: FocusRequester = FocusRequester(),
    textColor: Color = ContextUtils.defaultColor(LocalContext.current),
    iconColor: Color = ContextUtils.defaultColor(LocalContext.current),
    backgroundColor: Color = Color.LightGray,
    labelColor: Color = colorResource(StringIds.labelColor),
    cursorColor: Color = Color.LightGray,
    borderColor: Color = colorResource(StringIds.borderColor),
    onValueChange: ((String, Boolean) -> Unit)? = null,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle.Default,
    labelStyle: TextStyle = TextStyle.Default,
    customContent: (@Composable () -> Unit)? = null,
){
    // isError only sets whether the password starts out shown
    val isPasswordVisible = remember { mutableStateOf(isError) }
    // Both this icon and the transformation below read isPasswordVisible.value during composition,
    // so one toggle recomposes and updates them together.
    val trailingIconResource = if (isPasswordVisible.value) DrawableIds.passwordVisibleIcon else DrawableIds.passwordHiddenIcon
    // PasswordVisualTransformation masks only what is drawn, and the text handed to onChange and
    // the validator stays unmasked.
    val visualTransformation: VisualTransformation =
        if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation()
    // copy keeps every other default option and changes only the keyboard type.
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password)

    DefaultInput(
        modifier = modifier,
        value = value,
        label = label,
        onChange = { newValue, isValid ->
            onValueChange?.invoke(newValue, isValid)
        },
        enabled = enabled,
        textStyle = textStyle,
        textColor = textColor,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        focusRequester = focusRequester,
        borderColor = borderColor,
        trailing = customContent ?: {
            // When customContent is supplied it replaces this icon, so nothing else here can flip
            // the flag and the field keeps its initial visibility.
            AppIcon(
                modifier = Modifier.clickable(
                    onClick = { isPasswordVisible.value = !isPasswordVisible.value }
                ),
                iconRes = trailingIconResource,
                color = iconColor
            )
        },
        validate = { it.isStrongPassword() }
    )
}
