/*
 * Adapts ItemEntity rows for the slider's RecyclerView. It matches rows by id and compares their
 * contents by full equality, which lets DiffListAdapter work out which rows changed. Each holder
 * inflates ImageWithTwoTextsBinding and shows the row's quantity, title and thumbnail. Row clicks
 * go to onItemClick, which DcaSimpleHorizontalSlider sets.
 */
package com.ralralor.dca.uipack.components.list.horizontal.slider.simple

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.adapter.DiffListAdapter
import app.ui.binding.ImageWithTwoTextsBinding
import app.ui.ext.setCornerRadius
import app.ui.ext.setDefaultSize
import app.checkout5.ItemViewHolder as BaseViewHolder

class SliderAdapter : DiffListAdapter<DcaSimpleHorizontalSlider.ItemEntity, SliderAdapter.ItemViewHolder>() {

    /**
     * Items match by id; contents match on every field, so a changed item is rebound.
     */
    override fun areItemsTheSame(oldItem: DcaSimpleHorizontalSlider.ItemEntity, newItem: DcaSimpleHorizontalSlider.ItemEntity) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DcaSimpleHorizontalSlider.ItemEntity, newItem: DcaSimpleHorizontalSlider.ItemEntity) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ImageWithTwoTextsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ItemViewHolder(private val binding: ImageWithTwoTextsBinding) :
        BaseViewHolder<DcaSimpleHorizontalSlider.ItemEntity>(binding.root) {

        init {
            // Set once per holder and reads item at click time, so it reports whatever item is
            // bound then; nothing fires while item is null; the first argument is the view's id.
            itemView.setOnClickListener { item?.let { onItemClick?.invoke(itemView.id, it) } }
        }

        override fun bind(item: DcaSimpleHorizontalSlider.ItemEntity?) {
            super.bind(item)
            // Wraps quantity in parentheses, e.g. 3 becomes "(3)"; a null item or quantity gives
            // "(null)".
            val price = "(${item?.quantity})"
            binding.secondText.text = item?.title
            binding.firstText.text = price
            // The block sets a default size and a corner radius on the image before the thumbnail
            // loads.
            binding.image.loadImage(item?.thumbnail) {
                setDefaultSize(this)
                setCornerRadius(this, 32)
            }
        }
    }

    companion object
}
