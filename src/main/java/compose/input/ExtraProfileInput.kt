/*
 * Shows a caller-supplied string in a single-line text field and drops every edit, because
 * onValueChange is NoOpStringHandler, so the text changes only when the caller passes a new value.
 * The outer modifier is chained through addBottomBorder and, when onClick is non-null, a clickable
 * step. The text is drawn inside Material's DecorationBox, which adds an optional label and
 * trailing icon and hides every indicator line by making it transparent.
 */
package compose.input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.icon.AppIcon
import androidx.compose.ui.text.TextStyle
import app.compose.ext.addBottomBorder
import app.compose.ext.conditional
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.res.Dimens.FontSizes
import app.res.StringIds
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.ext.ContextUtils

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExtraProfileInput(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String? = null,
    enabled: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    color: Color = colorResource(StringIds.inputText),
    borderColor: Color = Color.LightGray,
    iconRes: Int? = null,
    iconModifier: Modifier = Modifier,
    labelStyle: FontWeight = FontWeight.Bold,
    iconColor: Color = ContextUtils.iconColor(LocalContext.current),
    onClick: (() -> Unit)? = null,
    onIconClick: (() -> Unit)? = null,
) {

    val modifierWithBorder = modifier.addBottomBorder(borderColor)
    // The transform lambda is remembered with onClick as its key, so it is rebuilt only when
    // onClick changes. It still uses a safe call because the captured onClick is nullable, even
    // though conditional is given onClick != null as its condition.
    val modifierBasedOnClick = modifierWithBorder.conditional(
        onClick != null,
        remember<Modifier.() -> Modifier>(onClick) {
            {
                clickable(onClick = { onClick?.invoke() })
            }
        }
    )

    // With enabled defaulting to false, the field is display-only by default. The caller's
    // textStyle keeps its other attributes, but its color, font size and weight are replaced by
    // color, the Field size and labelStyle.
    BasicTextField(
        value = value,
        onValueChange = NoOpStringHandler,
        modifier = modifierBasedOnClick,
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle.copy(
            color = color,
            fontSize = FontSizes.Field.textSize,
            fontWeight = labelStyle
        ),
        visualTransformation = VisualTransformation.None,
        decorationBox = @Composable { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = remember { MutableInteractionSource() },
                label = {
                    label?.let {
                        // The label is always light gray at the Label size and limited to one
                        // line, and it shares labelStyle's weight with the field text. A null
                        // label makes this slot emit nothing.
                        Text(
                            text = it,
                            color = Color.LightGray,
                            fontSize = FontSizes.Label.textSize,
                            fontWeight = labelStyle,
                            maxLines = 1
                        )
                    }
                },
                trailingIcon = iconRes?.let {
                    {
                        // The trailingIcon slot is null when iconRes is null. Its click handling
                        // is separate from onClick and uses the same keyed remember pattern as the
                        // outer modifier.
                        val clickableModifier = iconModifier.conditional(
                            condition = onIconClick != null,
                            transform = remember<Modifier.() -> Modifier>(onIconClick) {
                                {
                                    clickable(onClick = { onIconClick?.invoke() })
                                }
                            }
                        )

                        // Here it is the non-null iconRes.
                        AppIcon(
                            modifier = clickableModifier,
                            iconRes = it,
                            color = iconColor
                        )
                    }
                },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = color,
                    unfocusedTextColor = color,
                    disabledTextColor = color,
                    cursorColor = color,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(0.dp),
            )
        },
    )
}
