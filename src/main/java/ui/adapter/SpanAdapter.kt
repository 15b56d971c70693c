/*
 * Adds layout settings to a single-position list adapter: a span count, a page size and an enabled
 * flag. Each setting can only be changed through its open setter. createLayoutManager reads
 * spanCount when it is called, so setSpanCount has to run first for the new layout to use it.
 */
package ui.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout5.ItemViewHolder
import app.dca.model.BasketItem
import app.res.ViewIds
import ui.selectionlist.SinglePositionListAdapter

abstract class SpanAdapter<T : BasketItem, VH: ItemViewHolder<T>> :
    SinglePositionListAdapter<T, VH>() {

    var spanCount: Int = 0
        private set
    var pageSize = ViewIds.defaultPageSize
        private set
    var isEnabled: Boolean = true
        private set

    // A span count of 0 means a plain linear list, anything else a grid with that many spans
    open fun createLayoutManager(context: Context, orientation: Int): RecyclerView.LayoutManager = if(spanCount == 0)
       LinearLayoutManager(context, orientation, false)
    else
        GridLayoutManager(context, spanCount)

    /**
     * A layout manager that was already created keeps its old span count.
     */
    open fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    open fun setEnabled(enabled: Boolean) {
        this.isEnabled = enabled
    }

    open fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }
}
