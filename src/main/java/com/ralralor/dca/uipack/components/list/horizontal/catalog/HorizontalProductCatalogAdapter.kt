/*
 * A RecyclerView adapter for the catalog list that inflates a card per item, colours it by whether
 * its position equals selectedPosition, and forwards clicks to onItemClick. Four colours start
 * from resource and theme defaults. The item-style TypedArray then overrides them in init. The
 * adapter recycles that array, so the caller must not read it afterwards. Rows count as the same
 * item when their ids match. Their contents count as equal when only the descriptions match;
 * titles and actions are not compared.
 */
package com.ralralor.dca.uipack.components.list.horizontal.catalog

import ui.adapter.DiffListAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.list.horizontal.catalog.DcaHorizontalProductCatalogList.ItemEntity
import app.ui.binding.CardTextBinding5
import app.ui.ext.getColorOrDefault as getColorCompat
import app.ui.ext.getPrimaryColor
import app.checkout5.ItemViewHolder as BaseViewHolder
import app.R

class HorizontalProductCatalogAdapter(context: Context, private val itemStyle: TypedArray) :
    DiffListAdapter<ItemEntity, HorizontalProductCatalogAdapter.ItemViewHolder>() {

    /**
     * Two items whose ids are both null count as the same item.
     */
    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem.id == newItem.id

    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean =
        oldItem.description == newItem.description

    /**
     * The default of 0 makes the first row appear selected before any selection is made.
     */
    var selectedPosition: Int = 0
    private var unselectedTextColor: Int = context.getColorCompat(R.color.default_text)
    private var selectedTextColor: Int = Color.WHITE
    private var unselectedBackgroundColor: Int = context.getColorCompat(R.color.default_card_background)
    private var selectedBackgroundColor: Int = context.getPrimaryColor()

    init {
        // Each getColor falls back to the value already in its field, so a missing attribute keeps
        // the default. If one call throws, the colours after it also keep their defaults.
        try {
            unselectedTextColor = itemStyle.getColor(
                R.styleable.DcaHorizontalProductCatalogItem_dcaTextColor,
                unselectedTextColor
            )
            selectedTextColor = itemStyle.getColor(
                R.styleable.DcaHorizontalProductCatalogItem_dcaSelectedTextColor,
                selectedTextColor
            )
            unselectedBackgroundColor = itemStyle.getColor(
                R.styleable.DcaHorizontalProductCatalogItem_dcaBackgroundColor,
                unselectedBackgroundColor
            )
            selectedBackgroundColor = itemStyle.getColor(
                R.styleable.DcaHorizontalProductCatalogItem_dcaSelectedBackgroundColor,
                selectedBackgroundColor
            )
        } catch (e: Exception) {} finally {
            itemStyle.recycle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = CardTextBinding5.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: CardTextBinding5) :
        BaseViewHolder<ItemEntity>(binding.root) {

        init {
            // The listener receives the item view's id and the bound item
            itemView.setOnClickListener {
                // Clicks on a holder with no bound item are dropped. onItemClick is read at click
                // time, so a listener set after binding still applies.
                item?.let { this@HorizontalProductCatalogAdapter.onItemClick?.invoke(itemView.id, it) }
            }
        }

        override fun bind(value: ItemEntity?) {
            super.bind(value)
            // Both branches set both colours, so a recycled holder never keeps the colours of its
            // previous row. Example: with selectedPosition 2, only the row at adapter position 2
            // gets the selected colours.
            if (selectedPosition == absoluteAdapterPosition) {
                binding.contentCard.setCardBackgroundColor(selectedBackgroundColor)
                binding.titleText.dcaTextColor = selectedTextColor
            } else {
                binding.contentCard.setCardBackgroundColor(unselectedBackgroundColor)
                binding.titleText.dcaTextColor = unselectedTextColor
            }

            // A null value sets the title text to null.
            binding.titleText.text = value?.title
        }
    }

}
