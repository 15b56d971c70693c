/*
 * Wraps Material 3's CenterAlignedTopAppBar in a composable whose navigation and action slots are
 * optional. Callers pass only a title; insets and colors fall back to TopAppBarDefaults. Every
 * argument is forwarded unchanged, apart from the nullable slots.
 */
package app.toolbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The opt-in is needed because CenterAlignedTopAppBar and TopAppBarScrollBehavior are marked
 * experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppCenterAlignedToolBar(
    modifier: Modifier = Modifier,
    titleContent: @Composable () -> Unit,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors()
) {
    CenterAlignedTopAppBar(
        title = { titleContent() },
        modifier = modifier,
        navigationIcon = { navigationIcon?.invoke() },
        actions = { actions?.invoke() },
        windowInsets = windowInsets,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}
