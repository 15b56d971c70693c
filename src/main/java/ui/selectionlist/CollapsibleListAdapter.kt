package ui.selectionlist

import app.checkout5.ItemViewHolder
import app.dca.model.BaseEntity
import java.util.concurrent.atomic.AtomicReference
import ui.adapter.DiffListAdapter as BaseListAdapter

abstract class CollapsibleListAdapter<T : BaseEntity, VH : ItemViewHolder<T>> :
    BaseListAdapter<T, VH>() {
    companion object

    private var allItems: List<T>? = null
    // 1 while all items are shown, 0 while only the first one is.
    private val expandedState = AtomicReference<Int?>(1)

    override fun submitList(list: List<T>?) {
        super.submitList(list)
        // Keeps the full list so showAll can restore it.
        allItems = list
    }

    open fun showSingle() {
        expandedState.set(0)
        // Goes through super so that allItems stays the full list. An empty list stays
        // empty.
        super.submitList(allItems?.take(1))
    }

    open fun showAll() {
        expandedState.set(1)
        super.submitList(allItems)
    }

    open fun isShowingAll() = expandedState.get() == 1
}
