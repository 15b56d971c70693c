/*
 * Shows item entities as rows that are either toggled with a checkbox (CHECK) or given a quantity
 * through a picker (PICK), and keeps the inherited selectedItems in step with those actions.
 * submitList seeds the selection from incoming data. ViewHolder.bind wires each row so that a
 * toggle or quantity change updates the entity, then the selection, then onItemClick. The diff
 * callbacks match rows by id and compare their content by text, quantity and price.
 */
package app.dca

import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.res.TextIds
import app.ui.binding.ProductItemBinding
import app.ui.ext.gone
import app.ui.ext.visible
import ui.selectionlist.SelectableListAdapter

open class SelectableItemAdapter : SelectableListAdapter<DcaView.ItemEntity, SelectableItemAdapter.ViewHolder>() {

    var quantityChangeListener: ((Int) -> Unit)? = null
        private set
    /**
     * Seeding runs only while nothing is selected yet, so a later list does not add items on top
     * of the user's current choices.
     */
    override fun submitList(list: List<DcaView.ItemEntity>?) {
        super.submitList(list)
        // Pre-select items that arrive already checked or with a quantity
        if(selectedItems.isEmpty()&&list!=null){
            list.indices.forEach { index->
                when(list[index].selectType){
                    DcaView.SelectType.CHECK -> if(list[index].selected) {
                        selectedItems.add(list[index])
                    }
                    // A null quantity counts as 0: null or 0 leaves the item unselected, and 2
                    // selects it.
                    DcaView.SelectType.PICK -> if(list[index].quantity?:0>0) {
                        selectedItems.add(list[index])
                    }
                }
            }
        }
    }

    override fun areContentsSame(
        oldItem: DcaView.ItemEntity,
        newItem: DcaView.ItemEntity,
    ): Boolean {
        // Text, quantity and price are compared, so a change in selected alone counts as the
        // same content.
        return oldItem.text == newItem.text &&
            oldItem.quantity == newItem.quantity &&
            oldItem.additionalPrice == newItem.additionalPrice
    }

    /**
     * Rows with equal id are treated as the same item even when their text or quantity changed.
     */
    override fun areItemsSame(oldItem: DcaView.ItemEntity, newItem: DcaView.ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    inner class ViewHolder(private val binding: ProductItemBinding) : ItemViewHolder<DcaView.ItemEntity>(binding.root){
        override fun bind(item: DcaView.ItemEntity?) {
            super.bind(item)
            // A null item or select type makes bind throw, so every bound entity must carry a
            // select type.
            val selectType = item?.selectType
                ?: throw IllegalArgumentException("Required item select type  is not appropriate.")
            when(selectType){
                DcaView.SelectType.CHECK -> {
                    binding.quantityPicker.gone()
                    binding.checkBox.visible()
                    binding.checkBox.isChecked = item.selected
                    // The holder's current item is read at click time, not the bind argument, so a
                    // recycled holder acts on the entity it now shows. Each click flips that
                    // entity's membership in selectedItems and mirrors it onto selected and the
                    // checkbox.
                    binding.root.setOnClickListener {
                        if (selectedItems.contains(this@ViewHolder.item)) {
                            this@ViewHolder.item?.let {
                                selectedItems.remove(it)
                                this@ViewHolder.item?.selected = false
                                binding.checkBox.isChecked = false
                            }
                        } else {
                            this@ViewHolder.item?.let {
                                selectedItems.add(it)
                                this@ViewHolder.item?.selected = true
                                binding.checkBox.isChecked = true
                            }
                        }
                        this@ViewHolder.item?.let { onItemClick?.invoke(itemView.id, it) }
                    }
                }
                DcaView.SelectType.PICK -> {
                    binding.quantityPicker.visible()
                    binding.checkBox.gone()
                    // Row clicks are consumed; the quantity is changed through the picker
                    binding.root.setOnClickListener {

                    }
                    // The new quantity is written into the entity; a quantity above 0 adds it to
                    // selectedItems once, and 0 removes it, so going from 1 to 0 drops it.
                    binding.quantityPicker.onQuantityChangeListener = {

                        this@ViewHolder.item?.quantity = it
                        val newQuantity = it
                        this@ViewHolder.item?.let { entity ->
                            if (newQuantity > 0) {
                                if (!selectedItems.contains(entity)) selectedItems.add(entity)
                            } else {
                                selectedItems.remove(entity)
                            }
                        }
                        quantityChangeListener?.invoke(it)
                        this@ViewHolder.item?.let { onItemClick?.invoke(itemView.id, it) }
                    }
                    binding.quantityPicker.quantity = this@ViewHolder.item?.quantity?:0
                }
            }

            binding.titleText.text = item.text
            // additionalPrice falls back to 0.0, so the format always gets a number.
            binding.priceText.text = itemView.context.getString(
                TextIds.additionalPriceFormat,
                this@ViewHolder.item?.currency,
                item.additionalPrice ?: 0.0
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the list attaches the row view itself.
        val binding = ProductItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
