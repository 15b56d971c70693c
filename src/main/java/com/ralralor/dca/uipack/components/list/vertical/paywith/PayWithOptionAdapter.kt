/*
 * Shows one payment item's methods in a horizontal list: credit cards get a row with masked
 * number, icon, a default badge and a selection border, and every other method gets a tinted icon
 * tile drawn with accentColor. getItemViewType maps CreditCard to 1 and everything else to 0.
 * onCreateViewHolder builds an IconViewHolder for 0 and a BadgeViewHolder for any other value, so
 * the two must change together. Both holders report taps through the base adapter's onItemClick
 * with the tapped view's id, and only card taps also update selectedPosition.
 */
package com.ralralor.dca.uipack.components.list.vertical.paywith

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.checkout5.ItemViewHolder
import app.R
import app.ui.binding.BadgeItemBinding
import app.ui.binding.FrameImageBinding2
import app.ui.ext.applyDefaults
import app.ui.ext.applyRoundedBackground
import app.ui.ext.getBadgeBackgroundColor
import app.ui.ext.getColorOrDefault as getColorCompat
import app.ui.ext.setVisibleOrGone
import ui.selectionlist.SinglePositionListAdapter
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList.PaymentMethod2

internal open class PayWithOptionAdapter(
    context: Context,
) : SinglePositionListAdapter<PaymentMethod2, ItemViewHolder<PaymentMethod2>>() {
    /**
     * Set by PayWithAdapter's row holder right after creating this adapter; IconViewHolder reads
     * it on each bind, so a later change shows only when rows rebind.
     */
    var accentColor = context.getColorCompat(R.color.cardBackground)

    inner class IconViewHolder(
        private val binding: FrameImageBinding2,
    ) : ItemViewHolder<PaymentMethod2>(binding.root) {
        init {
            itemView.setOnClickListener {
                // Inside the let, it is the clicked view and entity is the bound item;
                // selectedPosition is left unchanged, so tapping a tile such as AddNew doesn't
                // move the card selection.
                item?.let { entity -> onItemClick?.invoke(it.id, entity) }
            }
        }

        override fun bind(item: PaymentMethod2?) {
            super.bind(item)
            binding.imageView.apply {
                setTintColor(itemView.context.getColorCompat(R.color.iconTint))
            }

            // Both color arguments use accentColor, while card rows change the fourth argument
            // depending on selection.
            itemView.applyRoundedBackground(
                6f,
                accentColor,
                3,
                accentColor,
            )
        }
    }

    inner class BadgeViewHolder(
        private val binding: BadgeItemBinding,
    ) : ItemViewHolder<PaymentMethod2>(binding.root) {
        init {
            itemView.setOnClickListener {
                // The selection is recorded before the listener runs, so the listener already sees
                // the new selectedPosition.
                selectedPosition = adapterPosition
                item?.let { entity -> onItemClick?.invoke(it.id, entity) }
            }
        }

        override fun bind(item: PaymentMethod2?) {
            super.bind(item)
            // Only CreditCard items are drawn here, and this holder is created only for view type
            // 1, which getItemViewType gives to CreditCard alone.
            if (item is PaymentMethod2.CreditCard) {
                with(binding) {
                    text.text = item.maskedCc
                    image.loadImage(item.icon)
                    // isDefault is nullable, and null counts as not default, so the badge is
                    // hidden.
                    badge.setVisibleOrGone(item.isDefault == true)
                    badge.dcaBackgroundColor = itemView.context.getBadgeBackgroundColor()
                    badge.applyDefaults()
                }
                // Both branches set the background, so a recycled view doesn't keep a previous
                // card's border; only the fourth argument differs, selectedStroke when selected
                // and cardBackground otherwise.
                if (item.isSelected) {
                    itemView.applyRoundedBackground(
                        6f,
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.cardBackground,
                        ),
                        3,
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.selectedStroke,
                        ),
                    )
                } else {
                    itemView.applyRoundedBackground(
                        6f,
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.cardBackground,
                        ),
                        3,
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.cardBackground,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Example: [CreditCard, CreditCard, AddNew] gives types [1, 1, 0].
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is PaymentMethod2.CreditCard -> 1
            else -> 0
        }
    }

    override fun areContentsTheSame(
        oldItem: PaymentMethod2,
        newItem: PaymentMethod2,
    ): Boolean = oldItem == newItem

    /**
     * Same full-equality identity as the outer adapter, so a card whose isSelected changed is
     * diffed as a replacement.
     */
    override fun areItemsTheSame(
        oldItem: PaymentMethod2,
        newItem: PaymentMethod2,
    ): Boolean = oldItem == newItem

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<PaymentMethod2> {
        // Type 0 builds the icon tile; any other value, which getItemViewType gives only as 1,
        // builds the card row.
        if (viewType == 0) {
            val image =
                FrameImageBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return IconViewHolder(image)
        } else {
            val binding =
                BadgeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return BadgeViewHolder(binding)
        }
    }

    companion object {
        const val SPACING = 8
    }
}
