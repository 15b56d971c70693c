/*
 * Renders PullToRefreshIndicator with the given state and distances, keeping its default text
 * style, icon and progress bar.
 */
package app.pullrefresh

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

@Composable
fun PullToRefreshPreviewContent(
    state: RefreshState,
    pullDistance: Dp,
    refreshTriggerDistance: Dp,
) {
    PullToRefreshIndicator(
        state = state,
        pullDistance = pullDistance,
        refreshTriggerDistance = refreshTriggerDistance,
    )
}
