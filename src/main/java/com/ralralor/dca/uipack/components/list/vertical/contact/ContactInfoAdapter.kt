/*
 * Shows contact entries as rows of a diffing list, styled from a TypedArray that the constructor
 * reads once and then recycles. The colours, text size and item type read there are kept in
 * adapter fields, and every view holder reads them on bind, so all rows share one style. Each row
 * shows the item value on top and a channel label below, with an icon on each side. Row clicks go
 * out through onItemClick with the row's current adapter position and its bound item.
 */
package com.ralralor.dca.uipack.components.list.vertical.contact

import android.content.res.TypedArray
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.checkout5.ItemViewHolder
import app.dca.model.ContactChannel
import app.res.StyleableIds
import app.res.TextIds
import app.ui.binding.ImagePairBinding
import ui.adapter.DiffListAdapter

/**
 * The adapter takes ownership of itemStyle and recycles it in init, so the caller must not read it
 * afterwards.
 */
class ContactInfoAdapter(itemStyle: TypedArray) :
    DiffListAdapter<DcaContactInfo.ContactItem, ContactInfoAdapter.ContactInfoViewHolder>() {

    private var itemType: Int = DcaContactInfo.ContactType.BRANCH.ordinal
    private var phoneColor: Int = Color.BLACK
    private var defaultColor: Int = Color.BLACK
    private var textColor: Int = Color.BLACK
    private var backgroundColor: Int = Color.TRANSPARENT
    private var whatsappColor: Int = Color.BLACK
    private var textSize: Float = 10f

    init {
        // A failed read is swallowed, which leaves that field and every field after it at its
        // default; recycle runs either way.
        try {
            phoneColor = itemStyle.getColor(StyleableIds.phoneColorAttr,phoneColor)
            defaultColor = itemStyle.getColor(StyleableIds.defaultColorAttr,defaultColor)
            whatsappColor = itemStyle.getColor(StyleableIds.whatsappColorAttr,whatsappColor)
            // getDimension returns pixels, which is why bind sets the size with COMPLEX_UNIT_PX;
            // the 10f default is therefore 10 px.
            textSize = itemStyle.getDimension(StyleableIds.textSizeAttr,textSize)
            backgroundColor = itemStyle.getColor(StyleableIds.backgroundColorAttr,backgroundColor)
            textColor = itemStyle.getColor(StyleableIds.textColorAttr,textColor)
            val itemtype = itemStyle.getInt(StyleableIds.itemTypeAttr,itemType)
            // Any value other than BRAND falls back to BRANCH
            itemType = if(itemtype == DcaContactInfo.ContactType.BRAND.ordinal) itemtype else DcaContactInfo.ContactType.BRANCH.ordinal

        }catch (ex : Exception){
        }
        finally {
            itemStyle.recycle()
        }
    }
    /**
     * Rows are matched by value alone, so two items with the same value but different keys count
     * as one item and are then told apart by areContentsTheSame.
     */
    override fun areItemsTheSame(
        oldItem: DcaContactInfo.ContactItem,
        newItem: DcaContactInfo.ContactItem
    ): Boolean {
        return oldItem.value == newItem.value
    }

    override fun areContentsTheSame(
        oldItem: DcaContactInfo.ContactItem,
        newItem: DcaContactInfo.ContactItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactInfoViewHolder {
        val binding = ImagePairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactInfoViewHolder(binding)
    }

    inner class ContactInfoViewHolder(private val binding: ImagePairBinding) :
        ItemViewHolder<DcaContactInfo.ContactItem>(binding.root) {

        init {
            // The listener is set once per holder, and adapterPosition is read at click time, so a
            // recycled holder reports its current row.
            itemView.setOnClickListener {
                handleClick(itemView, adapterPosition)
            }
        }

        override fun bind(item: DcaContactInfo.ContactItem?) {
            super.bind(item)
            binding.apply {
                contentContainer.setBackgroundColor(backgroundColor)
                topText.setTextColor(textColor)
                // In a BRAND list the phone line shows the brand label instead of the item name;
                // in a BRANCH list a PHONE item named Main reads as the phone label, two spaces,
                // then Main.
                val text = if(itemType == DcaContactInfo.ContactType.BRAND.ordinal) itemView.context.getString(TextIds.brandLabel) else item?.name
                // Only PHONE rows carry a name, and an unknown or null key leaves the bottom line
                // empty.
                bottomText.text = when(item?.key){
                    ContactChannel.PHONE.code -> "${itemView.context?.getString(TextIds.phoneLabel)}  $text"
                    ContactChannel.WHATSAPP.code -> itemView.context.getString(TextIds.whatsappLabel)
                    ContactChannel.EMAIL.code -> itemView.context.getString(TextIds.emailLabel)
                    ContactChannel.REPORT.code -> itemView.context.getString(TextIds.reportLabel)
                    else -> ""
                }
                topText.text = item?.value
                leftImage.loadImage(item?.icon)
                rightImage.loadImage(item?.actionIcon)
                bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize)
                // The colour is picked by item key, like the label; any other key gets
                // defaultColor.
                bottomText.setTextColor(if (item?.key == ContactChannel.PHONE.code) phoneColor else if(item?.key == ContactChannel.WHATSAPP.code) whatsappColor else defaultColor)
            }
        }

        private fun handleClick(v: View, pos: Int) {
            // A holder with no bound item fires no callback; v and pos are not used.
            onItemClick?.invoke(adapterPosition, item ?: return)
        }
    }
}
