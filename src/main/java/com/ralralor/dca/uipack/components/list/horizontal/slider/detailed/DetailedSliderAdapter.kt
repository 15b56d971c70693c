/*
 * A RecyclerView adapter that renders ItemEntity rows as product cards. Rows are matched by id and
 * compared by data-class equality. Each holder registers its click handler once, at creation, and
 * forwards clicks to the adapter's onItemClick. bind copies the entity's text fields into the
 * card, toggles the new badge, and loads the logo and thumbnail images.
 */
package com.ralralor.dca.uipack.components.list.horizontal.slider.detailed

import ui.adapter.DiffListAdapter
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.list.horizontal.slider.detailed.DcaDetailedHorizontalSlider.ItemEntity
import app.ui.binding.ProductCardBinding4 as ProductCardBinding
import app.ui.ext.ContextUtils
import app.ui.ext.setDefaultSize
import app.ui.ext.setVisibleOrGone
import coil.size.Scale
import app.checkout5.ItemViewHolder as BaseViewHolder

class DetailedSliderAdapter : DiffListAdapter<ItemEntity, DetailedSliderAdapter.ItemViewHolder>() {

    /**
     * Because id is nullable, two items with null ids count as the same item.
     */
    override fun areItemsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean =
        oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ProductCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: ProductCardBinding) :
        BaseViewHolder<ItemEntity>(binding.root) {

        init {
            // Registered once per holder; the handler reads the bound item at click time, so a
            // recycled holder reports whatever item it was bound to most recently.
            itemView.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            // Does nothing if no item is bound, and it passes itemView.id rather than the adapter
            // position.
            onItemClick?.invoke(itemView.id, item ?: return)
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)

            with(binding) {
                // Re-tints textThird's first relative drawable with the theme color on every bind;
                // the safe call skips it when no start drawable is set.
                textThird.compoundDrawablesRelative[0]?.setTintList(
                    ColorStateList.valueOf(ContextUtils.getThemeColor(itemView.context))
                )
                textFourth.text = item?.title
                textSecond.text = item?.description
                textFirst.text = item?.deliveryStatus
                textThird.text = item?.rateScore
                badgeFirst.text = item?.discount
                badgeThird.text = item?.time

                imageFirst.loadImage(item?.logo)

                // The badge stays GONE unless isNew is exactly true, so both null and false hide
                // it.
                badgeSecond.setVisibleOrGone(item?.isNew == true)

                // Only the thumbnail gets the default size and FIT scaling; the logo loads with
                // the loader's defaults.
                imageSecond.loadImage(item?.thumbnail, builder = {
                    setDefaultSize(this)
                    scale(Scale.FIT)
                })
            }
        }
    }
}
