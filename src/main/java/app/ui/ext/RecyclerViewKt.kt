/*
 * Adds scrolling helpers to RecyclerView: a smooth scroll that first jumps near a distant target
 * so the animation stays short, a lookup of an item's top edge, and a listener that reports when
 * forward scrolling nears the end of the data. The jump and the smooth scroll use the same target
 * position. The jump must run first, so the animation starts from the list's new place.
 */
package app.ui.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Jumps close to [position] when the middle of the visible items is further away from it
 * than five times the number of visible items, so that a following smooth scroll
 * only has to cover a short distance.
 */
private fun keepPositionNearCenter(
    recyclerView: RecyclerView,
    position: Int,
) {
    val layoutManager = recyclerView.layoutManager

    if (layoutManager is LinearLayoutManager) {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val visibleCount = lastVisible - firstVisible
        // Example: if the first visible item is 10 and the last is 20, visibleCount is 10, margin
        // is 50 and center is 15; for target 100, 15 < 50, so the list jumps to 50.
        val margin = (visibleCount * 5.0).roundToInt()
        val center = (firstVisible + lastVisible) / 2
        if (center < position - margin) {
            recyclerView.scrollToPosition(position - margin)
        } else if (center > position + margin) {
            recyclerView.scrollToPosition(position + margin)
        }
    }
}

fun RecyclerView.smoothScrollToPosition(position: Int) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        // SNAP_TO_START ends the scroll with the target item's top aligned to the list's top,
        // rather than at the nearest edge.
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }
    keepPositionNearCenter(
        recyclerView = this,
        position = position,
    )
    smoothScroller.targetPosition = position
    // With no layout manager nothing scrolls. The jump above only happens for a
    // LinearLayoutManager.
    this.layoutManager?.startSmoothScroll(smoothScroller)
}

fun RecyclerView.getItemTop(position: Int): Int? {
    val vh = findViewHolderForAdapterPosition(position)
    // Null when no view holder is laid out for that position, for example when the item is off
    // screen.
    return vh?.itemView?.top
}

inline fun RecyclerView.addLoadMoreListener(crossinline onScrolled: () -> Unit) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = recyclerView.layoutManager?.itemCount ?: 0
                // The cast requires a LinearLayoutManager and throws for any other layout manager.
                val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // Example: with 10 children, first visible 37 and 50 items, 47 >= 47 fires. The
                // callback runs on every downward scroll event that meets this, so repeated calls
                // are possible.
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount - 3 && firstVisibleItem >= 0) {
                    onScrolled.invoke()
                }
            }
        }
    })
}
