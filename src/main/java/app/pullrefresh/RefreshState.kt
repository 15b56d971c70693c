package app.pullrefresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** The pull-to-refresh indicator's state: whether a refresh runs, and how far (px) the list is pulled. */
@Stable
class RefreshState(isRefreshing: Boolean) {
    var isRefreshing by mutableStateOf(isRefreshing)
    var offset by mutableFloatStateOf(0f)
}

@Composable
fun rememberRefreshState(isRefreshing: Boolean): RefreshState =
    remember { RefreshState(isRefreshing) }.apply { this.isRefreshing = isRefreshing }
