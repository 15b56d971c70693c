/*
 * Renders filter categories as rows of a single-selection list, colouring and labelling each row
 * by how many of its filter values are selected. Colours and the count-label mode are read once
 * from the theme when the adapter is built. Every bind recomputes the row's count, refreshes
 * selectionMap through updateSelection, then sets the texts, colours and visibility. A click
 * records the row as the selected position and forwards the bound item to onItemClick.
 */
package com.ralralor.dca.uipack.components.list.vertical.multipane

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.BarrierTextBinding
import app.ui.ext.capitalize
import app.ui.ext.orZero
import app.ui.ext.setGone
import app.ui.ext.setVisibleOrGone
import app.res.AttrIds
import app.res.StyleableIds
import app.res.TextIds
import ui.selectionlist.SinglePositionListAdapter
import app.checkout5.ItemViewHolder

class MultiPaneAdapter(context: Context, attrs: AttributeSet?) :
	SinglePositionListAdapter<DcaMultiPaneSelection.ItemEntity, MultiPaneAdapter.MultiPaneViewHolder>() {
	inner class MultiPaneViewHolder(private val binding: BarrierTextBinding) :
		ItemViewHolder<DcaMultiPaneSelection.ItemEntity>(binding.root) {

		override fun bind(item: DcaMultiPaneSelection.ItemEntity?) {
			super.bind(item)
			// Stores the number of selected filter values on the list entry at this position
			// before the colour and label choices below read count.
			items[adapterPosition].count = countSelected(item)

			// Selection wins over count: a selected row uses selectedColor, an unselected row with
			// count 2 uses activeColor, and one with count 0 or null uses passiveColor; the
			// background follows the same three cases.
			val textColor = if (item?.selected == true) selectedColor
			else if (item?.count != null) if ((item.count ?: 0) > 0) activeColor else passiveColor else passiveColor

			val backgroundColor =
				if (item?.selected == true) selectedBackgroundColor else if (item?.count != null) if ((item.count ?: 0) > 0) activeBackgroundColor else passiveBackgroundColor else passiveBackgroundColor

			updateSelection(item)

			// Price rows append the currency to the title, the sort_by row takes its title from
			// resources, and any other row shows its own title.
			val currentText =
				if (item?.type == DcaMultiPaneSelection.ItemType.PRICE) "${item.title} (${item.currency})"
				else if (item?.type == DcaMultiPaneSelection.ItemType.SINGLE && item.id == "sort_by")
					binding.root.context.getString(TextIds.sortByTitle)
				else item?.title
			binding.thirdText.text = currentText.capitalize()

			binding.thirdText.setTextColor(textColor)
			binding.firstText.setTextColor(textColor)
			binding.container.setBackgroundColor(backgroundColor)
			binding.secondText.setTextColor(textColor)

			// The count label is shown only for a positive count and never on the sort_by row; the
			// branch below can override this visibility.
			if (item?.count != null && item.count.orZero() > 0)
				binding.firstText.setVisibleOrGone(item.id != "sort_by")
			else binding.firstText.setGone()

			// Without the count label style, only the price row keeps firstText visible, whatever
			// its count, showing the priceCount string filled with that count; with it, the raw
			// count, such as "3", is drawn in countTextColor.
			if (!useCountLabel) {
				binding.firstText.setVisibleOrGone("price" == item?.id)
				if ("price" == item?.id) binding.firstText.text =
					binding.root.context.getString(TextIds.priceCount, item?.count)
			}
			else {
				binding.firstText.text = item?.count.toString()
				binding.firstText.setTextColor(countTextColor)
			}

			// secondText appears only on the sort_by row, where it holds the label of the selected
			// sort option, or an empty string when no listed option is selected.
			binding.secondText.setVisibleOrGone(item?.id == "sort_by")
			// Shows the label of the currently selected sort option
			if (item?.id == "sort_by") binding.secondText.text =
				when (item.filterItems?.find { it.rootId == "sort_by" && it.selected }?.title) {
					"NEWEST" -> binding.root.context.getString(TextIds.sortNewest)
					"NAME_A_Z" -> binding.root.context.getString(TextIds.sortNameAToZ)
					"NAME_Z_A" -> binding.root.context.getString(TextIds.sortNameZToA)
					"RECOMMENDED" -> binding.root.context.getString(TextIds.sortRecommended)
					"PRICEASC" -> binding.root.context.getString(TextIds.sortPriceAscending)
					"POPULAR" -> binding.root.context.getString(TextIds.sortPopular)
					"PRICEDESC" -> binding.root.context.getString(TextIds.sortPriceDescending)
					else -> ""
				}

			// The listener is replaced on every bind; it reads adapterPosition and the holder's
			// item at click time, and skips the callback when no item is bound.
			binding.container.setOnClickListener {
				this@MultiPaneAdapter.selectedPosition = adapterPosition
				onItemClick?.invoke(itemView.id, this@MultiPaneViewHolder.item ?: return@setOnClickListener)
			}
		}
	}

	private var selectedColor: Int = Color.BLACK
	private var activeColor: Int = Color.BLACK
	private var passiveColor: Int = Color.BLACK
	private var selectedBackgroundColor: Int = Color.BLACK
	private var activeBackgroundColor: Int = Color.BLACK
	private var passiveBackgroundColor: Int = Color.BLACK
	private var countTextColor: Int = Color.BLACK
	/**
	 * For each row id, holds the selected filter values keyed by their own id; a row's entry is
	 * rebuilt every time that row is bound.
	 */
	var selectionMap: MutableMap<String?, MutableMap<String, DcaMultiPaneSelection.FilterItem?>> =
		mutableMapOf()
	private var useCountLabel = false

	init {
		// Values come from the MultiPane attributes, then the multiPaneStyle theme attribute, then
		// the defaults above; the selected text colour falls back to the passive colour already
		// resolved. The typed array is recycled once all values are read.
		context.theme.obtainStyledAttributes(attrs, StyleableIds.MultiPane, AttrIds.multiPaneStyle, 0).apply {
			activeColor = getColor(StyleableIds.MultiPane_activeColor, activeColor)
			passiveColor = getColor(StyleableIds.MultiPane_passiveColor, passiveColor)
			selectedColor = getColor(StyleableIds.MultiPane_selectedColor, passiveColor)
			activeBackgroundColor = getColor(StyleableIds.MultiPane_activeBackgroundColor, activeBackgroundColor)
			passiveBackgroundColor = getColor(StyleableIds.MultiPane_passiveBackgroundColor, passiveBackgroundColor)
			selectedBackgroundColor = getColor(StyleableIds.MultiPane_selectedBackgroundColor, selectedBackgroundColor)
			countTextColor = getColor(StyleableIds.MultiPane_countTextColor, countTextColor)
			useCountLabel = getBoolean(StyleableIds.MultiPane_useCountLabel, useCountLabel)
			recycle()
		}
	}

	override fun areItemsTheSame(
		oldItem: DcaMultiPaneSelection.ItemEntity,
		newItem: DcaMultiPaneSelection.ItemEntity
	): Boolean = oldItem == newItem

	override fun areContentsTheSame(
		oldItem: DcaMultiPaneSelection.ItemEntity,
		newItem: DcaMultiPaneSelection.ItemEntity
	): Boolean = oldItem.id == newItem.id

	/**
	 * Counts the item's filter values whose selected flag is set, giving 0 for a null item or a
	 * null filter list.
	 */
	fun countSelected(item: DcaMultiPaneSelection.ItemEntity?): Int = item?.filterItems?.filter { it.selected }?.size ?: 0

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiPaneViewHolder =
		MultiPaneViewHolder(
			BarrierTextBinding.inflate(
				LayoutInflater.from(parent.context),
				parent,
				false
			)
		)

	// Keeps selectionMap in sync with the selected filter values of the item
	fun updateSelection(item: DcaMultiPaneSelection.ItemEntity?) {
		// Starts the row's entry empty, so only values still selected after the loop remain;
		// writes and removals go under each value's rootId, and values whose rootId has no entry
		// are skipped by the safe calls.
		selectionMap[item?.id] = mutableMapOf()
		item?.filterItems?.forEach {
			if (it.selected) {
				// For a SINGLE row the map is cleared before each selected value is added, so only
				// the last selected value is kept.
				if (item.type == DcaMultiPaneSelection.ItemType.SINGLE) {
					selectionMap[it.rootId]?.clear()
					selectionMap[it.rootId]?.set(it.id, it)
				} else selectionMap[it.rootId]?.set(it.id, it)
			} else selectionMap[it.rootId]?.remove(it.id)
		}
	}
}
