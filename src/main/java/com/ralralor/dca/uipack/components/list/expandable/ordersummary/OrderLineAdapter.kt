/*
 * Feeds Choice rows into a collapsible list, and each row shows a label beside a value rendered
 * from HTML in a two-text layout.
 */
package com.ralralor.dca.uipack.components.list.expandable.ordersummary

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList.Choice
import ui.selectionlist.CollapsibleListAdapter
import app.ui.binding.TextPairBinding

class OrderLineAdapter() : CollapsibleListAdapter<Choice, OrderLineAdapter.OrderLineViewHolder>() {
    /**
     * Every field shown by the row is compared, so a change to any of them is reported as a
     * content change.
     */
    override fun areContentsSame(oldItem: Choice, newItem: Choice): Boolean {
        return oldItem.text == newItem.text &&
            oldItem.value == newItem.value &&
            oldItem.labelRaw == newItem.labelRaw &&
            oldItem.isPostCheckout == newItem.isPostCheckout
    }

    override fun areItemsSame(oldItem: Choice, newItem: Choice): Boolean {
        // Rows are matched by id, so a Choice whose id stays the same keeps its row and is only
        // rebound when areContentsSame reports a change.
        return oldItem.id == newItem.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderLineViewHolder {
        val binding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderLineViewHolder(binding)
    }

    class OrderLineViewHolder(private val binding: TextPairBinding) :
        ItemViewHolder<Choice>(binding.root) {
        override fun bind(entity: Choice?) {
            super.bind(entity)
            // A null entity leaves whatever text the recycled row last showed.
            entity?.let {
                // A null isPostCheckout counts as false, so the row falls back to labelRaw.
                binding.first.text = if (it.isPostCheckout == true) it.text else it.labelRaw
                // The value is parsed as HTML, so the "<br>" that OrderSummaryAdapter puts between
                // merged choice values shows as a line break.
                binding.second.text = Html.fromHtml(it.value)
            }
        }
    }

}
