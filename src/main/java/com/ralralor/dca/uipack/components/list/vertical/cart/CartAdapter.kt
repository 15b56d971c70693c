/*
 * Renders cart choices in a collapsible list as title/content text pairs. The title and content
 * colours are read from the theme once, in the constructor. Clicks on either half go to two
 * separate public listeners. Diffing treats choices with the same id as the same item.
 */
package com.ralralor.dca.uipack.components.list.vertical.cart

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.ui.binding.TextPairBinding
import app.res.AttrIds
import app.res.StyleableIds
import ui.selectionlist.CollapsibleListAdapter

open class CartAdapter(
    context: Context,
    attrs: AttributeSet?
) : CollapsibleListAdapter<DcaCartList.Choice, CartAdapter.CartViewHolder>() {
    /**
     * The listener is read when the click happens, not when the row is bound, so assigning it
     * after rows exist still takes effect.
     */
    var onContentClickListener: ((view: View) -> Unit)? = null
    var onTitleClickListener: ((view: View) -> Unit)? = null
    private var titleColor = Color.BLACK
    private var contentColor = Color.BLACK

    init {
        // Values come from attrs first, then from the theme's cartListItemStyle attribute. A
        // colour that is still missing stays black.
        val styledAttrs =
            context.theme.obtainStyledAttributes(attrs, StyleableIds.cartListItem, AttrIds.cartListItemStyle, 0)

        titleColor = styledAttrs.getColor(StyleableIds.cartListItemTitleColor, titleColor)
        contentColor = styledAttrs.getColor(StyleableIds.cartListItemContentColor, contentColor)
        styledAttrs.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        return CartViewHolder(
            TextPairBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class CartViewHolder(
        private val binding: TextPairBinding,
    ) : ItemViewHolder<DcaCartList.Choice>(binding.root) {
        init {
            // Clicks are wired once per holder through forwarding functions. When the listeners
            // are null, a tap does nothing.
            binding.first.setOnClickListener(::onTitleClick)
            binding.second.setOnClickListener(::onContentClick)
        }

        private fun onTitleClick(it: View) {
            onTitleClickListener?.invoke(it)
        }

        private fun onContentClick(it: View) {
            onContentClickListener?.invoke(it)
        }

        override fun bind(item: DcaCartList.Choice?) {
            super.bind(item)
            // A null item leaves the row's previous text and colours in place.
            item?.apply {
                binding.apply {
                    first.text = labelRaw
                    // The value is parsed as HTML so its markup shows styled, while labelRaw is
                    // shown as plain text.
                    second.text = Html.fromHtml(value)
                    first.setTextColor(titleColor)
                    second.setTextColor(contentColor)
                }
            }
        }
    }

    override fun areItemsTheSame(
        oldItem: DcaCartList.Choice,
        newItem: DcaCartList.Choice
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: DcaCartList.Choice,
        newItem: DcaCartList.Choice
    ): Boolean {
        // Both the value and labelRaw are compared, so a change in either counts as changed content.
        return oldItem.value == newItem.value && oldItem.labelRaw == newItem.labelRaw
    }
}
