/*
 * Displays bottom-sheet category items as image cards with white caption text, built on a diffing
 * list adapter. The diff callbacks count two items as the same entry when their ids match, and as
 * unchanged when their content text matches, so a change only to the image is not seen as a
 * content change. Each view holder passes clicks on its card, with the bound item, to the
 * adapter's onItemClick callback.
 */
package com.ralralor.dca.uipack.components.bottomsheet.gridCategoryList

import ui.adapter.DiffListAdapter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.bottomsheet.gridCategoryList.DcaGridCategoryListBottomSheet.ItemEntity
import com.ralralor.dca.uipack.components.image.DcaImageView
import app.ui.binding.MaterialCardBinding
import app.checkout5.ItemViewHolder

internal open class CategoryAdapter : DiffListAdapter<ItemEntity, CategoryAdapter.CategoryViewHolder>() {

    /**
     * Identity rests on the id alone, so two items whose ids are both null count as the same
     * entry.
     */
    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.content == newItem.content
    }

    inner class CategoryViewHolder(private val binding: MaterialCardBinding) : ItemViewHolder<ItemEntity>(binding.root) {

        init {
            // item and onItemClick are read when the click happens, not when the holder is built,
            // so the callback may be assigned after the holders exist. Nothing fires while either
            // is null, and the card view's id is passed as the first argument.
            itemView.setOnClickListener { item?.let { onItemClick?.invoke(itemView.id, it) } }
        }

        override fun bind(each: ItemEntity?) {
            super.bind(each)
            binding.image.loadImage(each?.image)
            // The scale mode is stored as the enum's ordinal and is set again on every bind.
            binding.image.dcaScaleType = DcaImageView.ScaleMode.CENTER_CROP.ordinal
            // A null item sets the caption to null rather than keeping the previous holder's text.
            binding.text.text = each?.content
            binding.text.setTextColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // attachToRoot is false because the RecyclerView attaches the holder's view itself.
        return CategoryViewHolder(MaterialCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
