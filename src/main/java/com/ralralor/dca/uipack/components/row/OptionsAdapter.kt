/*
 * Binds DcaSwitchRow options as checkboxes in a horizontal selectable list. The diff treats two
 * options as the same item by id, and as unchanged only while both name and selection match. A
 * click toggles the option in the inherited selectedItems collection and flips its isSelected
 * flag. It then notifies the option listener and the adapter's item click callback.
 */
package com.ralralor.dca.uipack.components.row

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.row.DcaSwitchRow.Option
import app.ui.binding.CheckBoxBinding
import app.ui.ext.getColorOrDefault as getColorFromAttr
import app.R
import ui.selectionlist.SelectableListAdapter
import app.checkout5.ItemViewHolder

class OptionsAdapter :
    SelectableListAdapter<Option, OptionsAdapter.OptionViewHolder>() {

    var onOptionSelectedListener: ((Option?) -> Unit)? = null
        private set

    override fun areItemsTheSame(oldItem: Option, newItem: Option) =
        oldItem.id == newItem.id

    /**
     * isSelected is compared so that a change in selection counts as a content change, and the row
     * rebinds with the matching text color.
     */
    override fun areContentsTheSame(oldItem: Option, newItem: Option) =
        oldItem.name == newItem.name && oldItem.isSelected == newItem.isSelected

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OptionViewHolder {
        return OptionViewHolder(
            binding = CheckBoxBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    inner class OptionViewHolder(
        private val binding: CheckBoxBinding,
    ) : ItemViewHolder<Option>(binding.root) {

        init {
            binding.checkBox.setOnClickListener { view ->  onItemClick(view) }
        }

        // Toggles the option between selected and unselected, then reports the click.
        private fun onItemClick(view: View) {
            // The option's own isSelected flag is kept in step with selectedItems, so bind and the
            // diff see the same state.
            if (selectedItems.contains(item)) {
                item?.let {
                    selectedItems.remove(it)
                    it.isSelected = false
                    onOptionSelectedListener?.invoke(item)
                }
            } else {
                item?.let {
                    selectedItems.add(it)
                    it.isSelected = true
                    onOptionSelectedListener?.invoke(item)
                }
            }

            // The adapter callback receives the row view's id, not its position, together with the
            // option.
            item?.let { this@OptionsAdapter.onItemClick?.invoke(itemView.id, it) }
        }

        override fun bind(item: Option?) {
            super.bind(item)
            // A null item shows as unchecked.
            binding.checkBox.isChecked = item?.isSelected ?: false
            binding.checkBox.text = item?.name
            // Only an explicit false gives the unselected color; a null item gets the selected
            // color. The color is set only in bind, so after a click it changes only when the row
            // is bound again.
            val textColor = if (item?.isSelected == false) {
                itemView.context.getColorFromAttr(R.color.dcaOptionUnselectedText)
            } else {
                itemView.context.getColorFromAttr(R.color.dcaOptionSelectedText)
            }
            binding.checkBox.setTextColor(textColor)
        }
    }
}
