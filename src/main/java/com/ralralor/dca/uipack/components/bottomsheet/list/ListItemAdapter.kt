/*
 * Binds ItemEntity entries from the list bottom sheet into inflated material card views and
 * reports card clicks. It relies on DiffListAdapter with two comparisons: entries with an equal id
 * count as the same item, and an equal content counts as unchanged. Each view holder installs one
 * click listener at creation. That listener reads the holder's current item at click time, so
 * rebinding needs no new listener.
 */
package com.ralralor.dca.uipack.components.bottomsheet.list

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.adapter.DiffListAdapter
import com.ralralor.dca.uipack.components.bottomsheet.list.DcaListBottomSheet.ItemEntity
import app.ui.binding.MaterialCardBinding2 as MaterialCardBinding
import app.checkout5.ItemViewHolder as BaseItemViewHolder

open class ListItemAdapter :
    DiffListAdapter<ItemEntity, ListItemAdapter.ItemViewHolder>() {

    private var itemClickListener: ((Int, ItemEntity) -> Unit)? = null

    override var onItemClick: ((Int, ItemEntity) -> Unit)?
        get() = itemClickListener
        set(listener) {
            itemClickListener = listener
        }

    /**
     * Only content is compared, so an entry whose textCount or image alone changed is treated as
     * unchanged.
     */
    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.content == newItem.content
    }

    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = MaterialCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: MaterialCardBinding) :
        BaseItemViewHolder<ItemEntity>(binding.root) {
        init {
            // The Int passed on is the view's id, not the adapter position, and a holder without
            // an item ignores clicks.
            itemView.setOnClickListener {
                item?.let { onItemClick?.invoke(itemView.id, it) }
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            // The icon is loaded only when an image is present.
            item?.image?.let {
                binding.icon.loadImage(it)
            }
            binding.subtitleText.text = item?.content
            // A null textCount leaves titleText empty.
            binding.titleText.text = ""
            item?.textCount?.let {

                // For example, a textCount of "12" shows as (12).
                binding.titleText.text = "(${it})"
            }
        }


    }

}
