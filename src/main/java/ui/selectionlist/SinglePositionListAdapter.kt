/*
 * Tracks one selected position in a basket list, keeping item flags and row redraws in step with
 * it.
 */
package ui.selectionlist

import app.checkout5.ItemViewHolder
import app.dca.model.BasketItem
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import kotlin.properties.Delegates
import ui.adapter.DiffListAdapter as BaseListAdapter

abstract class SinglePositionListAdapter<T : BasketItem, VH : ItemViewHolder<T>> :
    BaseListAdapter<T, VH>() {
    /**
     * -1 means none. Each set clears quantity and isSelected on the old in-range position and
     * marks the new one. Setting the same value only re-notifies that row.
     */
    open var selectedPosition: Int by
        Delegates.observable(-1) { _, oldValue, newValue ->
            if (oldValue >= 0 && oldValue < items.size && oldValue != newValue) {
                items[oldValue].quantity = 0
                items[oldValue].isSelected = false
                notifyItemChanged(oldValue)
            }
            if (newValue >= 0 && newValue < items.size) {
                items[newValue].isSelected = true
                notifyItemChanged(newValue)
            }
        }

    open val selectedItem: T?
        get() = if (selectedPosition == -1) null else getItem(selectedPosition)

    override fun submitList(list: List<T>?) {
        super.submitList(list)
        // AddNew entries are skipped. If several items are selected the last one wins, so flags on
        // 1 and 3 leave position 3.
        list?.forEachIndexed { i, t ->
            when {
                t is DcaPayWithList.PaymentMethod2.AddNew -> {}
                t.isSelected -> selectedPosition = i
            }
        }
    }
}
