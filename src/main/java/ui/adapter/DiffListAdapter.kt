/*
 * Keeps the adapter's rows in an AsyncListDiffer, so every change replaces the whole list through
 * submitList and the differ works out the row updates. The diffing runs off the main thread and
 * then updates the adapter. Reads always go through differ.currentList, which is the last list the
 * differ applied. Subclasses set identity and content equality through two pairs of hooks that
 * both default to equals.
 */
package ui.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.checkout5.ItemViewHolder
import app.dca.model.BaseEntity
import ui.selectionlist.ItemClickAdapter

abstract class DiffListAdapter<T : BaseEntity, VH: ItemViewHolder<T>> : RecyclerView.Adapter<VH>(),
    ItemClickAdapter<T> {

    /**
     * Forwards to the adapter's open hooks, so subclasses can change diffing without replacing the
     * differ.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = this@DiffListAdapter.areItemsSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = this@DiffListAdapter.areContentsSame(oldItem, newItem)
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    override var onItemClick: ((position: Int, entity: T) -> Unit)? = null

    /**
     * A null list is ignored and the current rows stay; to clear the rows, pass an empty list.
     */
    override fun submitList(iterator: List<T>?) {
        iterator?.let { differ.submitList(it) }
    }

    open fun getItem(position: Int): T? = differ.currentList.getOrNull(position)
    open fun setItem(item: T?, position: Int) {
        if(item != null) {
            // The differ's list is read-only, so this copies it, replaces one slot and submits the
            // copy; a position outside 0 until size throws IndexOutOfBoundsException.
            submitList(differ.currentList.subList(0, differ.currentList.size).toMutableList().apply{ set(position, item) })
        }
    }

    fun getItems(): List<T> = differ.currentList

    val items: List<T>
        @JvmName("currentItems") get() = differ.currentList

    open fun removeItem(item: T?) {
        item?.let {
            // Drops every element equal to item, not only the first, so two equal entries both
            // disappear.
            submitList(differ.currentList.filter { it != item })
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(differ.currentList[position])

    // Subclasses override either areItemsSame/areContentsSame or areItemsTheSame/areContentsTheSame.
    protected open fun areItemsSame(oldItem: T, newItem: T): Boolean = areItemsTheSame(oldItem, newItem)

    protected open fun areContentsSame(oldItem: T, newItem: T): Boolean = areContentsTheSame(oldItem, newItem)

    /**
     * With this default, two items count as the same only if they are equal, and then their
     * contents also compare as the same.
     */
    protected open fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    protected open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
