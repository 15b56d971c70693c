package compose.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.TextIds

/**
 * 配送指示输入框，任何输入都视为有效。
 * @param modifier 外部样式。
 * @param fieldModifier 输入框本身的样式。
 * @param value 文本值。
 * @param label 标签文字。
 * @param onValueChange 数值更新回调。
 */
@Composable
fun AppDeliveryInstructionsInput(
    modifier: Modifier = Modifier,
    fieldModifier: Modifier = Modifier,
    value: String = "",
    label : String = stringResource(TextIds.deliveryInstructionsLabel),
    onValueChange: ((String, Boolean) -> Unit)?,
) {
    // Colors, error colors and enabled are not forwarded, so DefaultInput's own defaults apply.
    // Any text, including empty, is accepted.
    DefaultInput(
        containerModifier = modifier,
        modifier = fieldModifier,
        value = value,
        label = label,
        validate = { true },
        onChange = onValueChange
    )
}
