/*
 * Binds contact entities to rows with an icon and a label, colouring each row by its channel id.
 * Three colours are read once from a TypedArray in init, which is then recycled, and every holder
 * reads them on bind. The same colour tints both the icon and the label. Clicks report the row's
 * current adapter position and its bound item through onItemClick.
 */
package com.ralralor.dca.uipack.components.list.vertical.contact.horizontal

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.dca.model.ContactChannel
import app.res.StyleableIds
import app.res.TextIds
import app.ui.binding.ImageTextBinding3
import ui.adapter.DiffListAdapter

/**
 * The adapter takes ownership of itemStyle and recycles it, so the caller must not use it
 * afterwards.
 */
class LinearContactInfoAdapter(itemStyle: TypedArray) :
    DiffListAdapter<DcaLinearContactInfo.ItemEntity, LinearContactInfoAdapter.LinearContactInfoViewHolder>() {

    private var defaultColor: Int = Color.BLACK
    private var whatsappColor: Int = Color.BLACK
    private var emailColor: Int = Color.BLACK

    init {
        // If a read throws, the remaining colours keep their black defaults.
        try {
            defaultColor = itemStyle.getColor(StyleableIds.linearDefaultColorAttr, Color.BLACK)
            emailColor = itemStyle.getColor(StyleableIds.linearEmailColorAttr,emailColor)
            whatsappColor = itemStyle.getColor(StyleableIds.linearWhatsappColorAttr,whatsappColor)
        } catch (ex: Exception) {
        } finally {
            itemStyle.recycle()
        }
    }
    /**
     * Rows are matched by value, not by id, so two channels that share a value count as one row.
     */
    override fun areItemsTheSame(
        oldItem: DcaLinearContactInfo.ItemEntity,
        newItem: DcaLinearContactInfo.ItemEntity
    ): Boolean {
        return oldItem.value == newItem.value
    }

    /**
     * Every field is compared, so a changed title or icon with the same id is rebound.
     */
    override fun areContentsTheSame(
        oldItem: DcaLinearContactInfo.ItemEntity,
        newItem: DcaLinearContactInfo.ItemEntity
    ): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearContactInfoViewHolder {
        val binding = ImageTextBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return LinearContactInfoViewHolder(binding)
    }

    inner class LinearContactInfoViewHolder(private val binding: ImageTextBinding3) :
        ItemViewHolder<DcaLinearContactInfo.ItemEntity>(binding.root) {

        init {
            // binding.root is itemView, so the whole row is clickable, and the position is read at
            // click time.
            binding.root.setOnClickListener {
                handleClick(itemView, adapterPosition)
            }
        }

        override fun bind(item: DcaLinearContactInfo.ItemEntity?) {
            super.bind(item)
            binding.apply {
                // Only PHONE rows show the title, after the phone label and one space; any other
                // id, null included, gets the email label.
                text.text = when(item?.getId()){
                    ContactChannel.PHONE.code -> "${itemView.context?.getString(TextIds.phoneLabel)} ${item?.title}"
                    ContactChannel.WHATSAPP.code -> itemView.context?.getString(TextIds.whatsappLabel)
                    else -> itemView.context.getString(TextIds.emailLabel)
                }
                image.loadImage(item?.icon)
                // PHONE rows have no colour of their own and use defaultColor, as unknown ids do.
                val color = if(item?.getId() == ContactChannel.EMAIL.code) emailColor else if (item?.getId() == ContactChannel.WHATSAPP.code) whatsappColor else defaultColor

                image.imageTintList = ColorStateList.valueOf(color)
                text.setTextColor(color)
            }
        }

        private fun handleClick(v: View, pos: Int) {
            // A holder with no bound item fires no callback; v and pos are not used.
            onItemClick?.invoke(adapterPosition, item ?: return)
        }
    }
}
