/*
 * Shows support contact entries in a list, each row being an icon with a title and a subtitle. The
 * icon colors are read once, at construction, from an optional styled array, and that array is
 * then recycled. The diff callbacks treat rows as the same when their id matches, and redraw them
 * when the items are no longer equal. Each view holder registers one click listener that looks up
 * the item at click time and passes it to onItemClick. bind chooses the subtitle text, the title
 * prefix and the color by comparing the item id with ContactChannel codes.
 */
package com.ralralor.dca.uipack.components.bottomsheet.support

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ui.adapter.DiffListAdapter
import app.ui.binding.ImageTextBinding2 as ImageTextBinding
import app.ui.ext.setVisibleOrGone
import app.dca.model.ContactChannel
import app.R
import app.checkout5.ItemViewHolder

internal open class SupportItemAdapter(private val itemStyle: TypedArray?) :
    DiffListAdapter<DcaSupportBottomSheet.ItemEntity, SupportItemAdapter.SupportItemViewHolder>() {

    // declare default colors for PHONE/EMAIL/WHATSAPP
    private var defaultIconColor = Color.BLACK
    private var emailIconColor = Color.BLACK
    private var whatsappIconColor = Color.BLACK

    /**
     * Each color falls back to black when its attribute is absent. If a read throws, the colors
     * not yet read stay black. The array is recycled in every case, so the caller must not use it
     * after building the adapter.
     */
    init {
        itemStyle?.let {
            try {
                defaultIconColor =
                    it.getColor(R.styleable.DcaSupportBottomSheet_dcaItemsIconColor, Color.BLACK)
                emailIconColor = it.getColor(
                    R.styleable.DcaSupportBottomSheet_dcaItemsEmailIconColor,
                    emailIconColor
                )
                whatsappIconColor = it.getColor(
                    R.styleable.DcaSupportBottomSheet_dcaItemsWhatsappIconColor,
                    whatsappIconColor
                )
            } catch (e: Exception) {
                // keep the colors read so far
            } finally {
                // recycle typed array when finish init
                it.recycle()
            }
        }
    }

    override fun areContentsSame(
        oldItem: DcaSupportBottomSheet.ItemEntity,
        newItem: DcaSupportBottomSheet.ItemEntity
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsSame(
        oldItem: DcaSupportBottomSheet.ItemEntity,
        newItem: DcaSupportBottomSheet.ItemEntity
    ): Boolean {
        // Row identity depends only on id, so two entries with the same channel code count as the
        // same row. areContentsSame then uses full equality to decide whether that row is redrawn.
        return oldItem.id == newItem.id
    }

    private fun handleClick(adapter: SupportItemAdapter, holder: SupportItemViewHolder, view: View) {
        // If getItem gives null for the holder's current position, the click is dropped. The
        // callback receives the row view's id, not the item id.
        adapter.getItem(holder.adapterPosition)?.let { adapter.onItemClick?.invoke(holder.itemView.id, it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SupportItemViewHolder {
        return SupportItemViewHolder(
            ImageTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class SupportItemViewHolder(private val binding: ImageTextBinding) :
        ItemViewHolder<DcaSupportBottomSheet.ItemEntity>(binding.root) {

        init {
            // The listener is set once per holder rather than on each bind, so the item is
            // resolved from the position at the moment of the click.
            itemView.setOnClickListener { handleClick(this@SupportItemAdapter, this, it) }
        }

        override fun bind(item: DcaSupportBottomSheet.ItemEntity?) {
            super.bind(item)
            // super.bind runs even for a null item. Only the content update below is skipped.
            item ?: return

            binding.apply {
                // set each support item content
                subtitleText.text = when (item.id) {
                    ContactChannel.PHONE.code -> {
                        // call instructions text
                        itemView.context.getString(R.string.callActionButton)
                    }

                    ContactChannel.WHATSAPP.code -> {
                        // WhatsApp instructions text
                        itemView.context.getString(R.string.whatsAppActionButton)
                    }

                    else -> {
                        // email instructions text
                        itemView.context.getString(R.string.writeActionButton)
                    }
                }
                titleText.text = when (item.id) {
                    ContactChannel.PHONE.code -> {
                        // phone number with its prefix text
                        itemView.context.getString(R.string.textN) + item.body
                    }

                    else -> item.body
                }
                image.loadImage(item.icon)

                // The color rule differs from the subtitle rule: PHONE and unknown ids take the
                // default color, while the email color is used only for an exact EMAIL match.
                val color = when (item.id) {
                    ContactChannel.EMAIL.code -> emailIconColor
                    ContactChannel.WHATSAPP.code -> whatsappIconColor
                    else -> defaultIconColor
                }

                // set colors for icon and subtitle text
                subtitleText.setTextColor(color)
                // The icon is tinted with the same color as the subtitle, which replaces any tint
                // carried by the loaded image.
                image.imageTintList = ColorStateList.valueOf(color)

                // hide the body text when it is empty
                titleText.setVisibleOrGone(item.body.isNullOrEmpty().not())
            }
        }
    }
}
