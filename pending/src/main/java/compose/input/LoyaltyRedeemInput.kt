package compose.input

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ext.addBottomBorder
import app.res.ColorIds
import app.res.FontSizes
import m2.h0_2
import o0.c_2
import o0.z_2
import r1.s1_2
import r2.c0_2
import s2.a1_2
import w0.a6_2
import w0.y3_2

/**
 * Holds no text state of its own: the caller keeps value and passes each onValueChange result back
 * in. textColor, the 16 text size and a fixed weight are applied with textStyle to build the style
 * actually used.
 */
@Composable
fun LoyaltyRedeemInput(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit,
    textStyle: h0_2 = a6_2.d().current,
    textColor: s1_2 = j2.c_2.a(ColorIds.inputText),
    borderColor: s1_2 = s1_2.b.d(),
    placeholder: (@Composable () -> Unit)? = null,
    maxLines: Int = 1,
    keyboardOptions: z_2 = z_2.e.a(),
) {
    val borderedModifier = modifier.addBottomBorder(
        color = borderColor,
    )

    // Text style applied to the input
    val dynamicTextStyle = textStyle.e(
            // Applied text color
            color = textColor,
            fontSize = FontSizes.instance.getTextSize16(),
            fontWeight = c0_2.b.a(),
        )
    // One instance goes to both the decoration box and the field, so both see the same
    // transformation.
    val visualTransformation = a1_2.a.c()
    // Text and cursor use textColor in every state, so focus never changes them; zero padding
    // keeps the text against the bottom border.
    val decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        y3_2.a.b(
            value = value,
            innerTextField = innerTextField,
            enabled = true,
            singleLine = true,
            visualTransformation = visualTransformation,
            interactionSource = remember { f0.l_2.a() },
            colors = y3_2.a.d(
                // text color in every state
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                disabledTextColor = textColor,
                cursorColor = textColor,
                // underline in every state
                focusedIndicatorColor = s1_2.b.h(),
                unfocusedIndicatorColor = s1_2.b.h(),
                disabledIndicatorColor = s1_2.b.h(),
                errorIndicatorColor = s1_2.b.h(),
            ),
            contentPadding = PaddingValues(0.dp),
            // The optional placeholder content is shown in the leading icon slot
            leadingIcon = if (placeholder != null) {
                { placeholder() }
            } else {
                // Without a placeholder the leading slot stays empty.
                null
            },
        )
    }

    c_2.a(
        // mandatory properties
        value = value,
        onValueChange = onValueChange,
        // optional properties
        modifier = borderedModifier,
        textStyle = dynamicTextStyle,
        keyboardOptions = keyboardOptions,
        // Restrict maximum number of line for this input
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        decorationBox = decorationBox,
    )
}
