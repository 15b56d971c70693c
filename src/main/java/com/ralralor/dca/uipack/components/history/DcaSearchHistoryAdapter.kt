/*
 * Binds DcaSearchHistory items to CardTextBinding rows that show each query. Items are diffed by
 * id for identity and by query for content, and each holder reports clicks through the adapter's
 * onItemClick with its position.
 */
package com.ralralor.dca.uipack.components.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.history.DcaSearchHistory.ItemEntity
import app.ui.binding.CardTextBinding
import app.checkout5.ItemViewHolder
import ui.adapter.DiffListAdapter

open class DcaSearchHistoryAdapter : DiffListAdapter<ItemEntity, DcaSearchHistoryAdapter.HistoryViewHolder>() {

    /**
     * Two items whose ids are both null count as the same item.
     */
    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem.id == newItem.id
    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem.query == newItem.query

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HistoryViewHolder(CardTextBinding.inflate(inflater, parent, false))
    }

    /**
     * Declared inner so the click handler can reach the adapter's onItemClick.
     */
    inner class HistoryViewHolder(private val binding: CardTextBinding) : ItemViewHolder<ItemEntity>(binding.root) {

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            binding.text.text = item?.query
        }

        /**
         * Does nothing when no item is bound; adapterPosition can be RecyclerView.NO_POSITION (-1)
         * when the holder is not laid out.
         */
        private fun onItemViewClick(view: View) {
            // Reports the adapter position of the clicked item.
            item?.let { onItemClick?.invoke(adapterPosition, it) }
        }

        init {
            // Set once per holder, so rebinding changes only the item the listener reads.
            itemView.setOnClickListener(::onItemViewClick)
        }

    }

}
