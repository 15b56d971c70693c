/*
 * Adapts titled, image-backed cards for a grid. Rows are matched by id and count as unchanged
 * while their title stays the same. A tap passes the card view's id and its bound item to
 * onItemClick.
 */
package com.ralralor.dca.uipack.components.list.grid

import ui.adapter.DiffListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CardItemBinding2
import com.ralralor.dca.uipack.components.list.grid.DcaCardViewList.ItemEntity
import app.checkout5.ItemViewHolder

class CardViewAdapter : DiffListAdapter<ItemEntity, CardViewAdapter.CardViewHolder>() {
    /**
     * Only the title is compared, so a change to the image alone leaves the row counted as
     * unchanged.
     */
    override fun areContentsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem.title == newItem.title

    override fun areItemsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem.id == newItem.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
            CardViewHolder(
                CardItemBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

    inner class CardViewHolder(
            private val binding: CardItemBinding2
    ) : ItemViewHolder<ItemEntity>(binding.root) {

        init {
            itemView.setOnClickListener {
                // The first argument is the view's id, not the item's id, and taps on a row with
                // no bound item are ignored.
                onItemClick?.invoke(itemView.id, item ?: return@setOnClickListener)
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)

            with(binding) {
                title.text = item?.title
                image.loadImage(item?.image)
            }
        }
    }
}
