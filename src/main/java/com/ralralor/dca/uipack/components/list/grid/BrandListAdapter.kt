/*
 * Binds brand entries into clickable cards for a single-selection grid. Each row shows a title and
 * image, and its stroke color comes from the item's selected flag. A tap first records the row's
 * position as selectedPosition, then forwards the clicked view's id and the bound item to
 * onItemClick.
 */
package com.ralralor.dca.uipack.components.list.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CardItemBinding
import com.ralralor.dca.uipack.components.list.grid.DcaBrandList.ItemEntity
import app.ui.ext.ContextUtils
import app.res.StringIds
import ui.selectionlist.SinglePositionListAdapter
import app.checkout5.ItemViewHolder

class BrandListAdapter : SinglePositionListAdapter<ItemEntity, BrandListAdapter.BrandViewHolder>() {

    override fun areContentsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem == newItem

    /**
     * Identity uses full data-class equality, so an entry whose selected flag, title or image
     * changes counts as a different item rather than an updated one.
     */
    override fun areItemsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder =
            BrandViewHolder(
                CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

    inner class BrandViewHolder(
            private val binding: CardItemBinding
    ) : ItemViewHolder<ItemEntity>(binding.root) {

        init {
            itemView.setOnClickListener { v ->
                selectedPosition = adapterPosition
                onItemClick?.invoke(v.id, item ?: return@setOnClickListener)
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)

            with(binding) {
                text.text = item?.title

                image.loadImage(item?.image)

                // A null item gives null == true, which is false, so an empty row gets the
                // unselected stroke.
                card.strokeColor = if (item?.selected == true)
                    ContextUtils.getPrimaryColor(itemView.context)
                else
                    ContextUtils.getColorCompat(itemView.context, StringIds.unselectedStroke)
            }
        }
    }
}
