/*
 * Binds ItemEntity rows as radio rows showing an image or icon, a name and an optional count, and
 * diffs them first by id and then by whole-item equality. A click on the row or on its radio
 * button stores that row as selectedPosition before passing the item to onItemClick, so a listener
 * already sees the clicked row as selected.
 */
package com.ralralor.dca.uipack.components.list.vertical.singleselect

import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.ui.binding.RadioRowBinding
import coil.transform.CircleCropTransformation
import app.ui.ext.setVisibleOrGone
import ui.selectionlist.SinglePositionListAdapter
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit.ItemEntity

open class DcaSingleSelectAdapter :
        SinglePositionListAdapter<ItemEntity, DcaSingleSelectAdapter.SingleSelectItemViewHolder>() {
    var imageVisible = true
    var contentTextVisible = false
    /**
     * Rows match by id alone, so two items with null ids count as the same row.
     */
    override fun areItemsTheSame(oldItem: ItemEntity, newItem: ItemEntity) =
            oldItem.id == newItem.id

    /**
     * Whole items are compared, so an item whose name, image or selected flag changes under the
     * same id is rebound.
     */
    override fun areContentsTheSame(oldItem: ItemEntity, newItem: ItemEntity) =
            oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleSelectItemViewHolder {
        return RadioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            // These flags are read only here, so changing them later affects only holders created
            // afterwards.
            image.setVisibleOrGone(imageVisible)
            detailText.setVisibleOrGone(contentTextVisible)
        }.run {
            SingleSelectItemViewHolder(this)
        }
    }

    inner class SingleSelectItemViewHolder(private val binding: RadioRowBinding) :
            ItemViewHolder<ItemEntity>(binding.root) {
        init {
            itemView.setOnClickListener {
                // This runs before the callback. If the holder has no item, the selection still
                // changes but no callback fires.
                selectedPosition = adapterPosition
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
            binding.radioButton.setOnClickListener {
                selectedPosition = adapterPosition
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            binding.apply {
                detailText.text = item?.content
                // A null or empty image URL falls back to the icon resource. Otherwise
                // isRoundImage true loads the image with Coil's circle crop, and false or null
                // loads it uncropped.
                if (item?.image.isNullOrEmpty()) image.loadImage(
                        item?.icon
                ) else if (item != null && item.isRoundImage == true) image.loadImage(
                        item.image,
                        builder = { transformations(CircleCropTransformation()) }
                ) else image.loadImage(item?.image)
                subtitleText.text = item?.name
                // The check mark follows the item's own selected flag, not selectedPosition.
                radioButton.isChecked = item?.selected == true
                val hasProductCount = item?.productCount.isNullOrEmpty().not()
                detailText.setVisibleOrGone(hasProductCount)
                // A productCount of "12" shows "(12)" in place of the content text set above.
                // Without a count, detailText is hidden whatever contentTextVisible said.
                if (hasProductCount) detailText.text = "(${item?.productCount})"
                // The last row has no separator
                decorator.setVisibleOrGone(absoluteAdapterPosition != itemCount - 1)
            }
        }
    }
}
