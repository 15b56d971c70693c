/*
 * Shows a birthday field by resolving the label resource, reformatting the stored date and handing
 * both, with the colors and click handler, to ExtraProfileInput.
 */
package compose.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.res.TextIds
import app.extensions.convertDateFormat

/**
 * 出生日期输入框。
 * @param modifier 外部样式。
 * @param labelRes 标签文字的资源 ID。
 * @param value 原始出生日期（yyyy-MM-dd），函数会转换为 dd/MM/yyyy 展示。
 * @param colors 输入框配色。
 * @param onClick 点击事件。
 */
@Composable
fun AppBirthdayInput(
    modifier: Modifier = Modifier,
    labelRes: Int = TextIds.birthdayLabel,
    value: String,
    colors: InputColors = InputColors.defaultSmall,
    fontWeight: FontWeight = FontWeight.Bold,
    onClick: () -> Unit
) {

    // stringResource needs a composition, so the label resolves here on each recomposition.
    val label = stringResource(labelRes)

    // For example, "1990-05-17" displays as "17/05/1990"; a null conversion result becomes "", so
    // the field shows blank.
    ExtraProfileInput(
        modifier = modifier,
        value = value.convertDateFormat(
            currentDateFormat = "yyyy-MM-dd",
            targetFormat = "dd/MM/yyyy"
        ).orEmpty(),
        label = label,
        color = colors.text,
        borderColor = colors.border,
        labelStyle = fontWeight,
        onClick = onClick
    )
}
