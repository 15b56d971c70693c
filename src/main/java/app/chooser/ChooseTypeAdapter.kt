/*
 * Shows a list of choose-type items as cards whose look follows each item's selected flag. The
 * constructor reads the colours from a TypedArray and then recycles it. onCreateViewHolder
 * inflates the layout named by pageSize. Each ItemViewHolder finds its optional child views once,
 * then on bind applies the title, icon, alpha, tint, stroke and background from the adapter's
 * colour fields. A click updates selectedPosition before it calls onItemClick, so the callback
 * already sees the new selection.
 */
package app.chooser

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import app.res.ResourceIds
import app.res.StyleableIds
import app.res.ViewIds
import app.ui.ext.getDrawableOrNull
import app.ui.ext.setGone
import app.ui.ext.setSize
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import com.google.android.material.card.MaterialCardView
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType.ItemEntity as ChooseTypeItem
import com.ralralor.dca.uipack.components.image.DcaImageView
import com.ralralor.dca.uipack.components.text.DcaTextView
import ui.adapter.SpanAdapter
import app.checkout5.ItemViewHolder as BaseViewHolder

class ChooseTypeAdapter : SpanAdapter<ChooseTypeItem, BaseViewHolder<ChooseTypeItem>> {
	private val style: TypedArray
	inner class ItemViewHolder(
        view: View
    ) : BaseViewHolder<ChooseTypeItem>(view) {
		/**
		 * Each child view may be absent from the inflated layout, so every use is null-checked.
		 */
		private val titleView: DcaTextView?
		private val iconView: DcaImageView?
		private val secondaryIconView: ImageView?
		private val cardView: MaterialCardView?
		private fun handleClick(
            adapter: ChooseTypeAdapter,
            holder: ItemViewHolder,
            view: View?
        ) {
			// Clicks are ignored entirely while clickEnabled is false.
			if (adapter.clickEnabled) {
				if (adapter.selectionEnabled) {
					adapter.selectedPosition = holder.adapterPosition
				}
				val onItemClick = adapter.onItemClick
				// The callback receives the clicked view's id rather than a position, and it is
				// skipped when the holder has no item.
				holder.item?.let { onItemClick?.invoke(holder.itemView.id, it) }
			}
		}
		override fun bind(
            item: ChooseTypeItem?
        ) {
			super.bind(item)
			val adapter = this@ChooseTypeAdapter
			val titleView = titleView
			if (titleView != null) {
				titleView.setVisibleOrGone(item?.title != null)
				if (item?.title != null) {
					titleView.text = item.title
				}
			}
			// A null item keeps full opacity, and only an explicitly unselected item takes
			// disabledAlpha, which is 1f after construction, so there is no dimming unless that
			// value is changed.
			if (item != null && item.selected.not()) {
				itemView.alpha = adapter.disabledAlpha
			} else {
				itemView.alpha = 1f
			}
			val iconView = iconView
			// An item without an image resource falls back to loading its logo.
			if (item?.image == null) {
				iconView?.loadImage(item?.logo)
			} else {
				if (iconView != null) {
					iconView.setImageDrawable(itemView.context.getDrawableOrNull(item.image))
				}
			}
			val secondaryIconView = secondaryIconView
			secondaryIconView?.setImageDrawable(itemView.context.getDrawableOrNull(item?.selectedIcon))
			iconView?.dcaAnalyticsName = item?.analyticName
			// Items with a logo, or a disabled adapter, keep their icon and card colours and only
			// get the unselected title colour.
			if (adapter.isEnabled && item?.logo.isNullOrEmpty()) {
				if (item != null && item.selected) {
					secondaryIconView?.setVisible()
					iconView?.imageTintList =
						ColorStateList.valueOf(adapter.selectedColor)
					cardView?.strokeColor =
						adapter.selectedColor
					if (adapter.cardBackgroundEnabled) {
						cardView?.setCardBackgroundColor(
                            adapter.cardSelectedColor
                        )
					}
					titleView?.setTextColor(adapter.selectedColor)
				} else {
					secondaryIconView?.setGone()
					iconView?.imageTintList =
						ColorStateList.valueOf(adapter.unselectedColor)
					cardView?.strokeColor =
						adapter.disabledColor
					if (adapter.cardBackgroundEnabled) {
						cardView?.setCardBackgroundColor(adapter.cardColor)
					}
					titleView?.setTextColor(adapter.unselectedColor)
				}
			} else {
				titleView?.setTextColor(adapter.unselectedColor)
			}
		}
		init {
			itemView.setOnClickListener { view ->
				handleClick(
					adapter = this@ChooseTypeAdapter,
					holder = this@ItemViewHolder,
					view = view,
				)
			}
			titleView = itemView.findViewById(ViewIds.title)
			iconView = itemView.findViewById(ViewIds.icon)
			secondaryIconView = itemView.findViewById(ViewIds.secondaryIcon)
			cardView = itemView.findViewById(ViewIds.card)
		}
	}
    @ColorInt
	var unselectedColor = Color.BLACK
	@ColorInt
	var selectedColor = Color.BLACK

    @ColorInt
	var cardColor = Color.BLACK

    @ColorInt
	var cardSelectedColor = Color.BLACK

	/**
	 * This can only be set from the style, so it cannot be changed after construction.
	 */
	@ColorInt
	private var disabledColor = Color.BLACK
	/**
	 * While false, bind never touches the card background.
	 */
	var cardBackgroundEnabled = false
	var clickEnabled: Boolean = false
	var selectionEnabled: Boolean = false
    var disabledAlpha: Float = 0.0f
	constructor(
        style: TypedArray
    ) : super() {
		clickEnabled = true
		selectionEnabled = true
		disabledAlpha = 1f
		this.style = style
		// Recycling happens in finally, so the caller must not use the TypedArray after passing it
		// in.
		try {
			selectedColor = style.getColor(StyleableIds.selectedColor, selectedColor)
			unselectedColor = style.getColor(StyleableIds.unselectedColor, unselectedColor)
			disabledColor = style.getColor(StyleableIds.disabledColor, disabledColor)
		} catch (e: Exception) {
			// Colors that can't be read keep their defaults.
		} finally {
			style.recycle()
		}
	}
	override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<ChooseTypeItem> {
		val view = LayoutInflater.from(parent.context).inflate(pageSize, parent, false)
		val holder = ItemViewHolder(view)
		// Only the stretched layout with 0 to 3 items gets resized, and -2 is the WRAP_CONTENT
		// value for height.
		if (pageSize == ResourceIds.chooseTypeStretched && 4 > itemCount) {
			holder.itemView.rootView.setSize(parent.width, -2, itemCount)
		}
		return holder
	}
	override fun areContentsSame(
        oldItem: ChooseTypeItem,
        newItem: ChooseTypeItem
    ): Boolean {
		// Both checks use equals, so any changed field makes the item count as a different item
		// rather than an updated one.
		return oldItem == newItem
	}
	override fun areItemsSame(
        oldItem: ChooseTypeItem,
        newItem: ChooseTypeItem
    ): Boolean {
		return oldItem == newItem
	}
}
