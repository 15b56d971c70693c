/*
 * Binds selectable rows of an icon and a name, letting any number of rows be picked. Each click
 * toggles the row both in the adapter's selectedItems and on the item's selected flag, then
 * rebinds that row, so the icon visibility and text colour follow the flag.
 */
package com.ralralor.dca.uipack.components.list.vertical.multiselect

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ImageTextRowBinding
import app.ui.ext.ContextUtils
import app.ui.ext.setVisibleOrGone
import ui.selectionlist.SelectableListAdapter
import app.checkout5.ItemViewHolder

class MultiSelectAdapter :
	SelectableListAdapter<DcaMultiSelectSubmit.ItemEntity, MultiSelectAdapter.MultiSelectViewHolder>() {
	inner class MultiSelectViewHolder(private val binding: ImageTextRowBinding) :
		ItemViewHolder<DcaMultiSelectSubmit.ItemEntity>(binding.root) {
		init {
			// Set once per holder; it acts on whatever item is bound at click time and skips the
			// callback when none is.
			itemView.setOnClickListener {
				if (selectedItems.contains(item)) {
					item?.let { selectedItems.remove(it) }
					item?.selected = false
				} else {
					item?.let { selectedItems.add(it) }
					item?.selected = true
				}
				// Rebinding this position redraws the row with its new selected state.
				notifyItemChanged(adapterPosition)
				onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
			}
		}

		override fun bind(item: DcaMultiSelectSubmit.ItemEntity?) {
			super.bind(item)

			// Selected rows take their activeColor and other rows their passiveColor, resolved
			// through the row's context.
			val iconColor = itemView.context.run {
				if (item?.selected == true) ContextUtils.resolveColor(this, item.activeColor) else ContextUtils.resolveColor(this, item?.passiveColor)
			}

			// The icon is visible only while the row is selected.
			val image = binding.image.apply {
				if (item?.selected == true) setVisibleOrGone(true)
				else setVisibleOrGone(false)
			}

			binding.text.text = item?.name
			binding.text.setTextColor(iconColor)
			image.loadImage(item?.icon)
		}
	}

	/**
	 * Rows count as the same only when both name and selected state match, so toggling a row makes
	 * the diff treat it as a different row.
	 */
	override fun areItemsTheSame(
		oldItem: DcaMultiSelectSubmit.ItemEntity,
		newItem: DcaMultiSelectSubmit.ItemEntity
	): Boolean =
		newItem.name == oldItem.name && oldItem.selected == newItem.selected

	override fun areContentsTheSame(
		oldItem: DcaMultiSelectSubmit.ItemEntity,
		newItem: DcaMultiSelectSubmit.ItemEntity
	): Boolean =
		oldItem.id == newItem.id && oldItem.selected == newItem.selected

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectViewHolder =
		MultiSelectViewHolder(
			ImageTextRowBinding.inflate(
				LayoutInflater.from(parent.context),
				parent,
				false
			)
		)
}
