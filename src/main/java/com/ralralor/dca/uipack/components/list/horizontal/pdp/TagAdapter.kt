/*
 * Binds tag entities to clickable text cards. The card and text colours are read once from the
 * caller's TypedArray in init, which then recycles it, so each adapter needs a fresh array. Every
 * bind sets the title and colours, applies the item's own colour if it has one, and installs a
 * click listener that reports the item's position to onActionListener. The diff callbacks both use
 * data class equality.
 */
package com.ralralor.dca.uipack.components.list.horizontal.pdp

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.list.horizontal.pdp.DcaHorizontalPdpTagList.ItemEntity
import app.checkout5.ItemViewHolder
import app.ui.binding.CardTextBinding
import app.ui.ext.ContextUtils
import app.ui.ext.parseColorOrDefault
import app.ui.ext.setSize
import ui.adapter.DiffListAdapter
import app.res.StyleableIds

class TagAdapter(
    private val itemStyle: TypedArray,
    private val context: Context
) : DiffListAdapter<ItemEntity, TagAdapter.ViewHolder>() {
    private var cardBackgroundColor: Int = Color.WHITE
    private var textColor: Int = ContextUtils.getBackgroundColor(context)
    var onActionListener: ((Int) -> Unit)? = null

    init {
        try {
            // getColor returns the field's current value when the style leaves an attribute unset.
            cardBackgroundColor = itemStyle.getColor(StyleableIds.DcaCardStyle_cardBackground, cardBackgroundColor)
            textColor = itemStyle.getColor(StyleableIds.DcaCardStyle_cardTextColor, textColor)
        } catch (e: Exception) {
        } finally {
            // Recycling in finally makes the array unusable after init, whether or not reading
            // succeeded.
            itemStyle.recycle()
        }
    }

    inner class ViewHolder(private val binding: CardTextBinding) :
        ItemViewHolder<ItemEntity>(binding.root) {

        init {
            // Each bind replaces this listener, so once a holder is bound a click reaches
            // onActionListener instead of onItemClick.
            binding.root.setOnClickListener {
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
        }

        override fun bind(item: ItemEntity?) {
            super.bind(item)
            binding.text.text = item?.title
            binding.text.setTextColor(textColor)
            binding.root.setCardBackgroundColor(cardBackgroundColor)
            // The item's own colour replaces the styled card background
            item?.backgroundColor?.let { binding.root.setCardBackgroundColor(it.parseColorOrDefault()) }
            binding.root.setOnClickListener {
                // Equal items share one index, so for the list [A, B, A] a click on the third card
                // reports 0.
                onActionListener?.invoke(indexOfItem(item))
            }
        }
    }

    /**
     * A null item or one not found in the list gives -1.
     */
    private fun indexOfItem(item: ItemEntity?): Int = items.indexOf(item)

    /**
     * Because both checks compare whole entities, a tag whose title or colour changes is treated
     * as a removal plus an insertion, not an update.
     */
    override fun areContentsSame(oldItem: ItemEntity, newItem: ItemEntity) = oldItem == newItem

    override fun areItemsSame(oldItem: ItemEntity, newItem: ItemEntity) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        CardTextBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            // More than three items wrap their content, fewer share the parent's width
            val layoutParams = if (itemCount > 3) ViewGroup.LayoutParams.WRAP_CONTENT else itemCount
            it.root.setSize(width = parent.width, height = ViewGroup.LayoutParams.MATCH_PARENT, ratio = layoutParams)
        }
    )

    companion object
}
