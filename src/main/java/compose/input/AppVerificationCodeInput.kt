/*
 * Shows a digit code as a row of separate cells drawn over one hidden text field. The caller owns
 * the text: each edit is passed to onComplete, and the cells are drawn only from otpText. A typed
 * character therefore appears only once the caller passes the new value back. Each cell shows the
 * character at its index and highlights its border when it is the next slot to fill.
 */
package compose.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.ext.addBottomBorder
import app.res.Dimens
import app.R
import app.ui.ext.PriceFormatter

@Composable
private fun drawCharView(
    modifier: Modifier = Modifier,
    index: Int,
    text: String,
    textColor: Color,
    activeColor: Color,
    inactiveColor: Color
) {
    // activeColor marks only the cell whose index equals the text length, the next empty slot;
    // with "12" in four cells, cell 2 is active, and with all four filled no cell matches.
    Box(
        modifier = modifier.addBottomBorder(color = if (text.length == index) activeColor else inactiveColor),
        contentAlignment = Alignment.Center
    ) {

        // getOrNull gives null for cells past the end of the text instead of throwing, so empty
        // cells still render.
        val char = text.getOrNull(index)?.toString()
        Text(
            text = PriceFormatter.format(char),
            color = textColor,
            style = TextStyle(fontSize = Dimens.FontSizes.textSize24),

            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun dcaVerificationCodeInput(
    modifier: Modifier = Modifier,
    otpText: String,
    digitCount: Int = 4,
    onComplete: ((text: String, isComplete: Boolean) -> Unit)?,
    textColor: Color = colorResource(R.color.verification_code_text),
    activeColor: Color = Color.LightGray,
    inactiveColor: Color = Color.LightGray
) {
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once when the input enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The selection is rebuilt at otpText.length each time, which keeps the cursor at the end so
    // edits append or delete there.
    BasicTextField(
        value = TextFieldValue(otpText, TextRange(otpText.length)),
        onValueChange = { value ->
            if (value.text.length <= digitCount) {
                // An edit longer than digitCount gets no callback, so the shown text stays
                // unchanged; isComplete is true only when the length equals digitCount exactly.
                onComplete?.invoke(value.text, value.text.length == digitCount)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        textStyle = TextStyle.Default.copy(color = textColor),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        // The inner field is not drawn; each digit is shown in its own cell.
        decorationBox = { _ ->
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(digitCount) { index ->
                    drawCharView(
                        modifier = Modifier
                            .weight(1f)
                            .height(52.dp),
                        index = index,
                        text = otpText,
                        textColor = textColor,
                        activeColor = activeColor,
                        inactiveColor = inactiveColor
                    )
                    // The spacer follows every cell, including the last one.
                    Spacer(Modifier.width(Dimens.PaddingDp.size6))
                }
            }
        }
    )
}
