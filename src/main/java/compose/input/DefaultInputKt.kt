/*
 * Renders a single text input whose text, focus and error state live in local Compose state, using
 * the Material outlined decoration box for the label and icons but hiding its outline in favour of
 * a bottom border. Each check goes through isValid, which wraps the caller's validate so that an
 * empty optional field passes. The text and its validity reach the caller through onChange on
 * every edit and whenever the incoming value changes. An error is raised on blur, can only be
 * cleared while typing, and shows a message below the field when one is supplied.
 */
package compose.input

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.ext.addBottomBorder
import app.compose.ext.errorStateColor
import app.compose.ext.focusAndErrorStateColor
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.res.Dimens.TypeScale
import app.R

/**
 * validate is the only parameter without a default. modifier styles the text field itself, while
 * containerModifier goes to the surrounding column. onChange receives the current text and the
 * result of isValid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DefaultInput(
    modifier: Modifier = Modifier,
    containerModifier: Modifier = Modifier,
    value: String = "",
    onChange: ((String, Boolean) -> Unit)? = null,
    label: String? = null,
    labelFontSize: TextUnit = TypeScale.largeTextSize,
    labelFontWeight: FontWeight = FontWeight.Normal,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    leading: (@Composable () -> Unit)? = null,
    error: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    borderColor: Color = colorResource(R.color.input_border),
    validate: (String) -> Boolean,
    labelStateColor: Color = Color.Unspecified,
    textColor: Color = colorResource(R.color.input_text),
    fontWeight: FontWeight = FontWeight.Normal,
    borderStateColor: Color = Color.Unspecified,
    focusRequester: FocusRequester = FocusRequester(),
    isRequired: Boolean = true,
    trailing: (@Composable () -> Unit)? = null,
    topPadding: Dp = PaddingDp.size8,
){
    var hasFocus by remember { mutableStateOf(false) }
    // Because this is keyed on value, a different value from the caller recreates the local text
    // from it, replacing anything typed that the caller did not feed back.
    var text by remember(value) { mutableStateOf(value)}
    var isError by remember { mutableStateOf(false)}
    var isDirty by remember { mutableStateOf(false)}

    // Re-validates whenever the value passed in from outside changes.
    LaunchedEffect(value){
        // Empty text skips both the check and the callback, so a blank value is neither flagged
        // nor reported. The effect also runs on first composition, so a non-empty initial value is
        // validated and reported straight away.
        if(text.isNotEmpty()){
            val valid = isValid(isRequired, text, validate(text))
            isError = !valid
            onChange?.let { it(text, valid) }
        }
    }

    Column(
        modifier = containerModifier.padding(top = topPadding)
    ) {
        // The field shows the local text rather than value, so edits appear at once even if the
        // caller never passes them back.
        BasicTextField(
            value = text,
            onValueChange = {
                val valid = isValid(isRequired, it, validate(it))
                if (isError) {
                    // Typing can clear an error but never raise one. For example, if a required
                    // field shows an error and the user types text that passes validate, isError
                    // becomes false; a failing edit while isError is false leaves it false until
                    // the field is blurred.
                    isError = !valid
                }
                text = it
                onChange?.let { callback -> callback(it, valid) }
            },
            modifier = modifier
                .height(TypeScale.inputHeight)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    hasFocus = focusState.isFocused
                    // Blur validates only once isDirty is set. Every other focus event, including
                    // gaining focus, sets it, so a field shows no error until a focus event has
                    // been followed by losing focus.
                    if( !focusState.isFocused && isDirty){
                        val valid = isValid(isRequired, text, validate(text))
                        isError = !valid
                    }else {
                        isDirty = true
                    }
                }
                .addBottomBorder(focusAndErrorStateColor(borderColor, hasFocus, isError, borderStateColor)),
            enabled = enabled,
            textStyle = textStyle.copy(
                color = textColor,
                fontSize = FontSizes.inputTextSize,
                fontWeight = fontWeight
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = remember { MutableInteractionSource() },
                    isError = isError,
                    label = {
                        if (label != null) {
                            // The label colour comes from errorStateColor using borderColor, the
                            // error flag and labelStateColor, and maxLines 1 keeps the label on a
                            // single line.
                            Text(
                                text = label,
                                color = errorStateColor(borderColor, isError, labelStateColor),
                                fontSize = labelFontSize,
                                fontWeight = labelFontWeight,
                                maxLines = 1
                            )
                        }
                    },
                    leadingIcon = leading?.let { { it() } },
                    trailingIcon = trailing?.let { { it() } },
                    // The border is drawn by addBottomBorder, so the outline stays invisible.
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = textColor,
                        unfocusedTextColor = textColor,
                        disabledTextColor = textColor,
                        cursorColor = textColor,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        disabledBorderColor = Color.Transparent,
                        errorBorderColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(0.dp)
                )
            }
        )

        // The message appears only when error text was given and the field is in error. It reuses
        // borderColor rather than a separate error colour.
        if (error != null && isError) {
            Text(
                text = error,
                color = borderColor,
                fontSize = TypeScale.errorTextSize,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

// An empty optional field is always valid.
private fun isValid(isRequired : Boolean, text: String, validated: Boolean) : Boolean {
    // validate has already run before this call, even for empty optional text, whose result is
    // simply ignored here. For example, required with "" returns validate(""), optional with "abc"
    // returns validate("abc"), and optional with "" returns true.
    return if(isRequired || text.isNotEmpty()){
        validated
    }else {
        true
    }
}
