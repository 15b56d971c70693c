/*
 * Diff-based adapter that draws each ItemEntity as a card with its name and formatted amount, and
 * keeps a single selection by changing selected flags on the item objects themselves. A click
 * toggles the tapped item, clears every other item, then calls onItemClick, which DcaTipsList uses
 * to expand or collapse its section. bind copies selectedItem's flag onto the row whose id
 * matches, then colours the card as selected or unselected.
 */
package com.ralralor.dca.uipack.components.list.horizontal.tips

import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.AdjustmentType
import app.checkout5.ItemViewHolder as BaseItemViewHolder
import app.res.ColorIds
import app.ui.binding.CardTextBinding6
import app.ui.ext.ContextUtils
import app.ui.ext.PriceFormatter
import app.ui.ext.prefixWith
import app.ui.ext.setBackgroundAlpha
import app.ui.ext.setGone
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList.ItemEntity
import ui.adapter.DiffListAdapter

class TipsAdapter : DiffListAdapter<DcaTipsList.ItemEntity, TipsAdapter.ItemViewHolder>() {

    var selectedItem :DcaTipsList.ItemEntity? = null

    /**
     * Rows are matched by id; two null ids count as the same item.
     */
    override fun areItemsSame(oldItem: DcaTipsList.ItemEntity, newItem: DcaTipsList.ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * No item is ever reported as unchanged in content, so a matching id is still treated as
     * changed.
     */
    override fun areContentsSame(oldItem: DcaTipsList.ItemEntity, newItem: DcaTipsList.ItemEntity): Boolean {
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: CardTextBinding6 =
            CardTextBinding6.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

     inner class ItemViewHolder(
        private val binding: CardTextBinding6,
    ) : BaseItemViewHolder<ItemEntity>(binding.root) {

        init {
            // Flips the bound item's flag, clears all other items, then notifies. With no bound
            // item only the clearing runs and the callback is skipped.
            itemView.setOnClickListener { v ->

                item?.let { current ->
                    item?.selected = !current.selected
                }
                clearOtherSelections(item)
                // The first argument is the card view's id.
                onItemClick?.invoke(v.id, item ?: return@setOnClickListener)
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            // With selectedItem id 3 and selected true, the row with id 3 becomes selected and the
            // other rows keep their own flags. A null selectedItem matches rows whose id is null.
            val isSelected = item?.id  == selectedItem?.id

            // A null selectedItem flag sets the matching row to false.
            if (isSelected) item?.selected = selectedItem?.selected?:false

            binding.firstText.text = item?.name
            binding.firstText.setVisibleOrGone(!item?.name.isNullOrEmpty())
            binding.secondText.text = PriceFormatter.formatAmount(item?.value).prefixWith(item?.currency)
            binding.secondText.setVisibleOrGone(!PriceFormatter.isEmptyPrice(item?.value))
            // FIXED items show only the amount, even when they have a name.
            if (item?.type == AdjustmentType.FIXED.code) {
                binding.firstText.setGone()
            }

            val context = itemView.context

            // Selected cards use the surface colour with on-surface text. Otherwise the card gets
            // a background alpha with primary and secondary text colours.
            if (item?.selected == true) {
                binding.layout.setBackgroundColor(ContextUtils.getSurfaceColor(context))
                binding.secondText.dcaTextColor = ContextUtils.getColorCompat(context, ColorIds.textOnSurface)
                binding.firstText.dcaTextColor = ContextUtils.getColorCompat(context, ColorIds.textOnSurface)
            } else {
                binding.layout.setBackgroundAlpha(30)
                binding.secondText.dcaTextColor = ContextUtils.getColorCompat(context, ColorIds.textSecondary)
                binding.firstText.dcaTextColor = ContextUtils.getColorCompat(context, ColorIds.textPrimary)
            }
        }
    }

    /**
     * Uses data-class equality, not identity: another item equal in every field to the clicked one
     * keeps its flag, and a null argument clears every item.
     */
    private fun clearOtherSelections(items: ItemEntity?) {
        val unSelectedItems = this.items.filter { !(it==items) }

        unSelectedItems.forEach {
            it.selected=false
        }
    }

    companion object {
        const val SPACING = 8
    }
}
