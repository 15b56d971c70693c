package compose.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 车牌输入框，任何输入都视为有效。
 * @param modifier 外部样式。
 * @param value 当前车牌字符串。
 * @param label 标签文字。
 * @param colors 输入框配色。
 * @param errorColors 出错时的配色。
 * @param onValueChange 用户输入回调。
 */
@Composable
fun AppCarPlateInput(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String,
    colors: InputColors = InputColors.default(),
    errorColors : InputColors = InputColors.default(),
    onValueChange: ((String, Boolean) -> Unit)?
) {
    // The validator accepts every string, including empty, so the plate format is never checked
    // here.
    DefaultInput(
        modifier = modifier,
        value = value,
        label = label,
        validate = { true },
        textColor = colors.text,
        borderColor = colors.border,
        borderStateColor = errorColors.border,
        onChange = onValueChange
    )
}
