/*
 * Shows each Choice as a labelled row holding its own nested vertical list of ChoiceContent, drawn
 * by a per-holder ChoiceContentAdapter. Row identity is keyed on text, while content equality
 * compares only id.
 */
package app.order.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.ItemViewHolder
import app.ui.binding.RecyclerListBinding7
import ui.selectionlist.CollapsibleListAdapter

open class ChoiceGroupAdapter : CollapsibleListAdapter<Choice, ChoiceGroupAdapter.ChoiceGroupViewHolder>() {
    override fun areItemsTheSame(oldItem: Choice, newItem: Choice) = oldItem.text == newItem.text

    /**
     * With the same id, a Choice whose content differs still counts as having the same contents.
     */
    override fun areContentsTheSame(oldItem: Choice, newItem: Choice) = oldItem.id == newItem.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceGroupViewHolder(
        RecyclerListBinding7.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    class ChoiceGroupViewHolder(private val binding: RecyclerListBinding7) :
        ItemViewHolder<Choice>(binding.root) {
        // Created once per holder and reused for every Choice bound to it.
        private val contentAdapter = ChoiceContentAdapter()

        init {
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = contentAdapter
            }
        }

        override fun bind(item: Choice?) {
            super.bind(item)
            item?.let {
                binding.label.text = it.text
                // A null content list leaves the inner list showing whatever the previously bound
                // Choice submitted.
                it.content?.let { contents -> contentAdapter.submitList(contents) }
            }
        }
    }
}
