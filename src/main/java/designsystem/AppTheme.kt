package designsystem

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing and text sizes of the full-screen CMS pages (onboarding). */
object AppTheme {
    object Dimens {
        val contentPadding = 16.dp
        val topPadding = 24.dp
        val bottomPadding = 32.dp
        val itemSpacing = 8.dp
    }

    object TextSize {
        val action = 14.sp
        val title = 24.sp
        val body = 16.sp
    }
}
