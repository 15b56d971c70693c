/*
 * Adds a selectedItems list seeded from each submitted item's isSelected flag.
 */
package ui.selectionlist

import app.checkout5.ItemViewHolder
import app.dca.model.BasketItem

abstract class DefaultSelectionListAdapter<E, T : BasketItem, VH : ItemViewHolder<T>> :
    DiffListAdapter<E, T, VH>() {
    open val selectedItems = mutableListOf<T>()

    override fun submitList(list: List<T>?) {
        super.submitList(list)
        // Seeds only while empty, so later lists leave an existing selection unchanged.
        if (selectedItems.isEmpty() && list != null) {
            (0..<list.size).forEach { if (list[it].isSelected) selectedItems.add(list[it]) }
        }
    }
}
