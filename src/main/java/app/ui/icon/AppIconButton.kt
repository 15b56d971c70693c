package app.ui.icon

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as s1_2

@Composable
fun AppIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int?,
    color: s1_2? = null, // конкретный цвет; если null — зависит от tinted
    tinted: Boolean = true, // true → использовать переданный color или ContextUtils, false → i()
    enabled: Boolean = true,
    onIconClick: () -> Unit
) {
    // When disabled, the caller's color is ignored and s1_2.d() is passed instead, so a null color
    // reaches AppIcon only while enabled.
    val resolvedIconColor: s1_2? = if (enabled) color else s1_2.LightGray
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
