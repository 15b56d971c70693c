/*
 * Renders time-range rows as a list adapter over DcaCompanyInfo.ItemEntity, styled by a TypedArray
 * that the constructor reads once and then recycles. Each bind colours the row, shows the icon
 * only at position zero, fills the two texts and hides the divider on the last row.
 */
package com.ralralor.dca.uipack.components.info

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.adapter.DiffListAdapter
import com.ralralor.dca.uipack.components.info.DcaCompanyInfo.ItemEntity
import app.checkout5.ItemViewHolder
import app.ui.binding.DecoratedItemBinding
import app.ui.ext.setInvisible
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.R

/**
 * Takes ownership of itemStyle: the caller must pass it unrecycled, and it is unusable once
 * construction finishes.
 */
open class ItemAdapter(private val itemStyle: TypedArray) : DiffListAdapter<ItemEntity, ItemAdapter.ViewHolder>() {

    private var iconTintColor: Int = Color.BLACK
    private var titleTextColor: Int = Color.BLACK
    private var descriptionTextColor: Int = Color.BLACK
    private var itemBackgroundColor: Int = 0

    init {
        try {
            // Falls back to black for the icon tint and both text colours, and to 0, transparent,
            // for the row background.
            iconTintColor = itemStyle.getColor(R.styleable.DcaTimeRangeItem_dcaIconTint, Color.BLACK)
            itemBackgroundColor = itemStyle.getColor(R.styleable.DcaTimeRangeItem_dcaBackgroundColor, itemBackgroundColor)
            descriptionTextColor = itemStyle.getColor(R.styleable.DcaTimeRangeItem_dcaDescriptionTextColor, descriptionTextColor)
            titleTextColor = itemStyle.getColor(R.styleable.DcaTimeRangeItem_dcaTitleTextColor, titleTextColor)
        } catch (_: Exception) {
        } finally {
            // Recycled in finally so the array is released even when a getColor call throws.
            itemStyle.recycle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DecoratedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(private val binding: DecoratedItemBinding) : ItemViewHolder<ItemEntity>(binding.root) {

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            // subtitle carries the item title and takes titleTextColor; title carries the
            // description and takes descriptionTextColor.
            binding.content.setBackgroundColor(itemBackgroundColor)
            binding.subtitle.setTextColor(titleTextColor)
            binding.title.setTextColor(descriptionTextColor)
            // Only the first row shows the icon
            if (adapterPosition == 0) {
                binding.image.setVisible()
                binding.image.loadImage(item?.icon)
            } else {
                binding.image.setInvisible()
            }
            binding.subtitle.text = item?.title
            binding.title.text = item?.description
            binding.image.setTintColor(iconTintColor)

            // Hides the divider below the last row; with three items, positions 0 and 1 show it
            // and position 2 does not.
            binding.decorator.setVisibleOrGone(adapterPosition != itemCount - 1)
        }
    }

    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return false
    }

    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return false
    }
}
