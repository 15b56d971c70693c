/*
 * Drives a RecyclerView from an AsyncListDiffer, whose callback forwards to the subclass's two
 * comparison methods. Lists enter through submitList and are diffed off the main thread. The
 * count, binding and items all read the differ's current list, which changes only once a diff is
 * applied.
 */
package ui.selectionlist

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.session.ItemStore
import app.checkout5.ItemViewHolder
import app.dca.model.BaseEntity

abstract class DiffListAdapter<E, T : BaseEntity, VH : ItemViewHolder<T>> :
    RecyclerView.Adapter<VH>(), ItemClickAdapter<T> {
    override var onItemClick: ((Int, T) -> Unit)? = null
    open var dataSource: ItemStore<E>? = null

    protected abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    protected abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    private val diffCallback: DiffUtil.ItemCallback<T> =
        object : DiffUtil.ItemCallback<T>() {
            override fun areContentsTheSame(oldItem: T, newItem: T) =
                this@DiffListAdapter.areContentsTheSame(oldItem, newItem)

            override fun areItemsTheSame(oldItem: T, newItem: T) =
                this@DiffListAdapter.areItemsTheSame(oldItem, newItem)
        }

    private val differ = AsyncListDiffer(this, diffCallback)

    override fun submitList(list: List<T>?) {
        // A null list is ignored, so the shown items stay as they are.
        list?.let { differ.submitList(it) }
    }

    override fun getItemCount() = differ.currentList.size

    val items: MutableList<T>
        get() = differ.currentList

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(differ.currentList[position])
    }

    open fun bindDataSource(dataSource: ItemStore<E>?) {
        this.dataSource = dataSource
    }

    open fun replaceItem(item: T?, position: Int) {
        item ?: return
        // Copies the current list because the differ's list can't be edited. For example, [a, b,
        // c] with position 1 becomes [a, item, c]. Position must be in range.
        val updatedList = differ.currentList.subList(0, differ.currentList.size).toMutableList()
        updatedList[position] = item
        submitList(updatedList)
    }
}
