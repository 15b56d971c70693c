/*
 * Contract for list adapters that accept lists and report clicks.
 */
package ui.selectionlist

import app.dca.model.BaseEntity

interface ItemClickAdapter<T : BaseEntity> {
    var onItemClick: ((Int, T) -> Unit)?

    fun submitList(list: List<T>?)
}
