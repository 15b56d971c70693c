package autoscroll

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * A row of items that scrolls on its own, a step at a time, and starts over from the first item
 * once the last one is in view.
 */
@Composable
fun <T> AutoScrollingLazyRow(
    items: List<T>,
    modifier: Modifier = Modifier,
    itemContent: @Composable (T) -> Unit,
) {
    val state = rememberLazyListState()
    LaunchedEffect(items) {
        while (true) {
            delay(50)
            if (state.canScrollForward) state.animateScrollBy(4f) else state.scrollToItem(0)
        }
    }
    LazyRow(modifier = modifier, state = state) {
        items(items) { item -> itemContent(item) }
    }
}
