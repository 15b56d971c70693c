package app.analytics2

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of the uipack lists; subclasses add their reaction to scrolls and to scroll
 * state changes.
 */
open class ScrollTrackingListener : RecyclerView.OnScrollListener()
