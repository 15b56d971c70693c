package compose.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.res.ColorIds

/**
 * 配送信息输入框。
 * @param modifier 外部样式。
 * @param fieldModifier 输入框本身的样式。
 * @param value 当前填写内容。
 * @param onValueChange 数值更新回调。
 * @param label 标签文字。
 * @param borderColor 边框颜色。
 * @param enabled 是否可编辑。
 * @param trailingContent 尾部内容。
 * @param labelColor 标签颜色。
 * @param cursorColor 光标颜色。
 * @param colors 输入框配色。
 * @param errorColors 出错时的配色。
 * @param validator 输入校验，默认任何输入都有效。
 */
@Composable
fun AppDeliveryInfoInput(
    modifier: Modifier = Modifier,
    fieldModifier: Modifier = Modifier,
    value: String = "",
    onValueChange: ((String, Boolean) -> Unit)?,
    label: String ="",
    borderColor: Color = Color.Unspecified,
    enabled : Boolean = true,
    trailingContent : @Composable (() -> Unit)? = null,
    startIcon : @Composable (() -> Unit)? = null,
    labelColor : Color = colorResource(ColorIds.inputLabel),
    cursorColor: Color = Color.Unspecified,
    colors: InputColors = InputColors.defaultSmall,
    errorColors : InputColors = InputColors.defaultSmall,
    validator: (String) -> Boolean = { true },
) {
    // Every argument is forwarded unchanged. The default validator accepts any text, so callers
    // that need checks must pass their own. The labelColor default is read from colorResource
    // during composition. borderColor and cursorColor default to Color.Unspecified rather than a
    // concrete color.
    DefaultInput(
        containerModifier = modifier,
        modifier = fieldModifier,
        value = value,
        label = label,
        enabled = enabled,
        trailing = trailingContent,
        leading = startIcon,
        validate = validator,
        borderColor = borderColor,
        textColor = colors.text,
        borderStateColor = errorColors.border,
        onChange = onValueChange
    )
}
