/*
 * Binds address items into rows of an ImageButtonRowBinding layout and tints each row's button
 * with one color that is read when the adapter is constructed. The constructor recycles the style
 * array it is given, so each adapter needs its own array. Row identity is decided by id, and a
 * content change by AddressItem's full equality. Both the row and its button forward clicks to
 * onItemClick along with the bound item.
 */
package com.ralralor.dca.uipack.components.list.vertical.address

import ui.adapter.DiffListAdapter
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.ui.binding.ImageButtonRowBinding
import app.ui.ext.ContextUtils
import app.R

open class DcaAddressAdapter (private val itemStyle: TypedArray):
    DiffListAdapter<DcaAddressList.AddressItem, DcaAddressAdapter.AddressViewHolder>() {

    private var textColor = Color.BLACK

    /**
     * Black stays as the color when the attribute is absent or when getColor throws, and recycle
     * runs in either case.
     */
    init {
        try {
            textColor = itemStyle.getColor(
                R.styleable.dcaAddressItemStyleable_dcaAddressItemTextColor, Color.BLACK
            )

        } catch (error: Exception) {

        } finally {
            itemStyle.recycle()
        }
    }


    override fun areItemsSame(
        oldItem: DcaAddressList.AddressItem,
        newItem: DcaAddressList.AddressItem
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsSame(
        oldItem: DcaAddressList.AddressItem,
        newItem: DcaAddressList.AddressItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = ImageButtonRowBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return AddressViewHolder(binding)
    }

    inner class AddressViewHolder(private val binding:ImageButtonRowBinding) : ItemViewHolder<DcaAddressList.AddressItem>(binding.root) {



        init {
            // Each listener passes the clicked view's id, so a handler can tell a row click from a
            // button click; nothing is invoked while no item is bound.
            itemView.setOnClickListener {
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
            binding.imageButton.setOnClickListener {
                onItemClick?.invoke(it.id, item ?: return@setOnClickListener)
            }
        }

        override fun bind(item: DcaAddressList.AddressItem?) {
            super.bind(item)
            binding.secondaryText.text = item?.identifier
            binding.primaryText.text = item?.area
            binding.tertiaryText.text = "${item?.street}${item?.building}"
            // The icon is replaced only when actionIcon is non-null, so in every other case a
            // reused holder keeps its earlier drawable.
            binding.imageButton.imageTintList = ColorStateList.valueOf(textColor)
            item?.actionIcon?.let {
                binding.imageButton.setImageDrawable(ContextUtils.getDrawable(itemView.context,it))
            }

        }
    }
}
