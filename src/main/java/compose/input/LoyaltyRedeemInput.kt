/*
 * Renders a bold, bottom-bordered text input by wrapping BasicTextField in the Material
 * TextFieldDefaults.DecorationBox. The caller owns the text: value is shown as given and every
 * edit is only reported through onValueChange, so the field changes only when the caller passes
 * the new value back. The decoration box draws no indicator line and adds no padding, which leaves
 * the border from addBottomBorder as the only underline.
 */
package compose.input

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ext.addBottomBorder
import app.res.ColorIds
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.ui.res.colorResource
import app.res.Dimens.FontSizes
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoyaltyRedeemInput(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit,
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = colorResource(ColorIds.inputText),
    borderColor: Color = Color.LightGray,
    placeholder: (@Composable () -> Unit)? = null,
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // The caller's textStyle is kept except for color, size and weight, which are always
    // overridden, so a style of 20.sp still renders at textSize16 and bold.
    val borderedModifier = modifier.addBottomBorder(
        color = borderColor,
    )

    // Text style applied to the input
    val dynamicTextStyle = textStyle.copy(
            // Applied text color
            color = textColor,
            fontSize = FontSizes.textSize16,
            fontWeight = FontWeight.Bold,
        )
    // The same no-op transformation is given to both BasicTextField and the decoration box, so the
    // displayed text matches value character for character.
    val visualTransformation = VisualTransformation.None
    // DecorationBox receives value so it can tell when the input is empty; the transparent
    // indicator colors stop it drawing a second underline, and zero padding keeps the text flush
    // with the border.
    val decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        TextFieldDefaults.DecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = true,
            singleLine = true,
            visualTransformation = visualTransformation,
            interactionSource = remember { MutableInteractionSource() },
            colors = TextFieldDefaults.colors(
                // text color in every state
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                disabledTextColor = textColor,
                cursorColor = textColor,
                // underline in every state
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(0.dp),
            // The optional placeholder content is shown in the placeholder slot while the input is empty
            placeholder = if (placeholder != null) {
                { placeholder() }
            } else {
                // Without a placeholder the placeholder slot stays empty.
                null
            },
        )
    }

    // The decoration box must call innerTextField, or the editable text is not drawn.
    BasicTextField(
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
