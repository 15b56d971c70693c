package app.ui.icon

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AppIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int?,
    color: Color? = null, // конкретный цвет; если null — зависит от tinted
    tinted: Boolean = true, // true → использовать переданный color или ContextUtils, false → i()
    enabled: Boolean = true,
    onIconClick: () -> Unit
) {
    // When disabled, the caller's color is ignored and Color.LightGray is passed instead, so a null color
    // reaches AppIcon only while enabled.
    val resolvedIconColor: Color? = if (enabled) color else Color.LightGray
    IconButton(
        onClick = onIconClick,
        enabled = enabled,
        modifier = modifier
    ) {
        AppIcon(
            modifier = Modifier,
            iconRes = iconRes,
            color = resolvedIconColor,
            tinted = tinted
        )
    }
}
