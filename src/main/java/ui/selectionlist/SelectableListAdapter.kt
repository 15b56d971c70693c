/*
 * Keeps a selection list seeded from submitted items' isSelected flags, plus a way to merge in
 * more.
 */
package ui.selectionlist

import app.checkout5.ItemViewHolder
import app.dca.model.BasketItem
import ui.adapter.DiffListAdapter as BaseListAdapter

abstract class SelectableListAdapter<T : BasketItem, VH : ItemViewHolder<T>> :
    BaseListAdapter<T, VH>() {
    open val selectedItems = mutableListOf<T>()

    override fun submitList(list: List<T>?) {
        super.submitList(list)
        if (selectedItems.isEmpty() && list != null) {
            (0..<list.size).forEach { if (list[it].isSelected) selectedItems.add(list[it]) }
        }
    }

    open fun addSelectedItems(items: List<T>?) {
        items?.forEach {
            // Adds only flagged items not already held, compared with equals, so repeated calls
            // leave no duplicates.
            if (!selectedItems.contains(it) && it.isSelected) {
                selectedItems.add(it)
            }
        }
    }
}
