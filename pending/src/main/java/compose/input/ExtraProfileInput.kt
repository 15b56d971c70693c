package compose.input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.g1_2
import app.ui.icon.AppIcon
import m2.h0_2
import modifiers.addBottomBorder
import modifiers.conditional
import r1.s1_2
import r2.c0_2
import app.res.FontSizes
import app.res.StringIds
import s2.a1_2
import app.ui.ext.ContextUtils
import w0.a6_2
import w0.y3_2

/**
 * Shows a caller-supplied value. Typed text is dropped, so the field changes only when the caller
 * passes a new value.
 */
@Composable
fun ExtraProfileInput(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String? = null,
    enabled: Boolean = false,
    textStyle: h0_2 = a6_2.d().current,
    color: s1_2 = j2.c_2.a(StringIds.inputText),
    borderColor: s1_2 = s1_2.b.d(),
    iconRes: Int? = null,
    iconModifier: Modifier = Modifier,
    labelStyle: c0_2 = c0_2.b.a(),
    iconColor: s1_2 = ContextUtils.iconColor(g1_2.g().current),
    onClick: (() -> Unit)? = null,
    onIconClick: (() -> Unit)? = null,
) {

    val modifierWithBorder = modifier.addBottomBorder(borderColor)
    // Adds a click handler only when onClick is set, so a field without one gets no click
    // behaviour. Remembering on onClick rebuilds the transform only when the handler changes.
    val modifierBasedOnClick = modifierWithBorder.conditional(
        onClick != null,
        remember<Modifier.() -> Modifier>(onClick) {
            {
                // The condition above already guarantees onClick is non-null here.
                clickable(onClick = { onClick?.invoke() })
            }
        }
    )

    // Edits are discarded even though readOnly is false, so the shown text always equals value.
    o0.c_2.a(
        value = value,
        onValueChange = NoOpStringHandler,
        modifier = modifierBasedOnClick,
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle.e(
            color = color,
            fontSize = FontSizes.Field.textSize,
            fontWeight = labelStyle
        ),
        visualTransformation = a1_2.a.c(),
        decorationBox = @Composable { innerTextField ->
            y3_2.a.b(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = a1_2.a.c(),
                interactionSource = remember { f0.l_2.a() },
                label = {
                    label?.let {
                        // Drawn only for a non-null label, and kept to one line.
                        a6_2.b(
                            text = it,
                            color = s1_2.b.d(),
                            fontSize = FontSizes.Label.textSize,
                            fontWeight = labelStyle,
                            maxLines = 1
                        )
                    }
                },
                trailingIcon = iconRes?.let {
                    {
                        // The icon is clickable only when onIconClick is set. It is remembered on
                        // that handler, as for the field.
                        val clickableModifier = iconModifier.conditional(
                            condition = onIconClick != null,
                            transform = remember<Modifier.() -> Modifier>(onIconClick) {
                                {
                                    clickable(onClick = { onIconClick?.invoke() })
                                }
                            }
                        )

                        AppIcon(
                            modifier = clickableModifier,
                            resourceId = it,
                            color = iconColor
                        )
                    }
                },
                colors = y3_2.a.d(
                    focusedTextColor = color,
                    unfocusedTextColor = color,
                    disabledTextColor = color,
                    cursorColor = color,
                    focusedIndicatorColor = s1_2.b.h(),
                    unfocusedIndicatorColor = s1_2.b.h(),
                    disabledIndicatorColor = s1_2.b.h(),
                    errorIndicatorColor = s1_2.b.h(),
                ),
                contentPadding = PaddingValues(a3.i_2.o(0f)),
            )
        },
    )
}
