/*
 * Renders a list of ChoiceContent rows, each showing its text in one view and revealing a second
 * view only when the option is not known to be available. The diff callbacks below decide how
 * submitted lists are compared. The view holder sets both visual states on every bind, so a
 * recycled row does not keep the previous row's styling.
 */
package app.order.items

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.ui.binding.TextPairBinding2
import app.ui.ext.setGone
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import ui.adapter.DiffListAdapter

class ChoiceContentAdapter : DiffListAdapter<ChoiceContent, ChoiceContentAdapter.ChoiceContentViewHolder>() {
    /**
     * Identity uses text only; content also compares isAvailable, so a change to availability is
     * reported as a change.
     */
    override fun areItemsTheSame(oldItem: ChoiceContent, newItem: ChoiceContent): Boolean {
        return oldItem.text == newItem.text
    }

    override fun areContentsTheSame(oldItem: ChoiceContent, newItem: ChoiceContent): Boolean {
        return oldItem.text == newItem.text && oldItem.isAvailable == newItem.isAvailable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceContentViewHolder {
        return ChoiceContentViewHolder(
            TextPairBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    class ChoiceContentViewHolder(private val binding: TextPairBinding2) : ItemViewHolder<ChoiceContent>(binding
        .root) {

        override fun bind(item: ChoiceContent?) {
            super.bind(item)
            // Anything not known to be available is struck through and marked out of stock
            if (item != null && item.isAvailable == true) {
                binding.firstText.text = item.text
                // Clears only the strike-through bit and keeps the other paint flags, since a
                // recycled holder may still carry it from an unavailable item.
                binding.firstText.paintFlags = binding.firstText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.secondText.setGone()
            } else {
                // This branch is also reached for a null item, so the text is then set to null.
                binding.firstText.text = item?.text
                binding.firstText.setStrikeThrough()
                binding.secondText.setVisible()
            }
        }
    }
}
