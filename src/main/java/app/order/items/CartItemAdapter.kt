/*
 * Shows cart rows, each with a name, up to two colored badges plus an overflow count, a thumbnail,
 * a check box, a quantity stepper, price totals and a collapsible nested list of choices. The
 * adapter holds one pair of totals that all view holders share. A holder's quantity setter
 * recomputes them from price and oldPrice, and bind reads them right after setting quantity, so it
 * can fill the price texts. Stepper clicks write the new quantity into the ItemEntity and ask the
 * adapter to redraw that row, and the next bind shows the stored quantity. Clicks on badge4 go out
 * through itemClickListener, and check box taps are written back into the item.
 */
package app.order.items

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.ItemViewHolder
import app.res.DrawableIds
import app.res.TextIds
import app.ui.binding.SelectionItemBinding
import app.ui.ext.ContextUtils
import app.ui.ext.sizeGreaterThan as hasAtLeast
import app.ui.ext.isZeroOrNull as isEmpty
import app.ui.ext.parseColorOrDefault as parseColor
import app.ui.ext.resize
import app.ui.ext.withRoundedCorners as roundCorners
import app.ui.ext.setGone
import app.ui.ext.setFullOpacity
import app.ui.ext.setHalfOpacity
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.ui.ext.toPriceFormat
import ui.adapter.DiffListAdapter

class CartItemAdapter() : DiffListAdapter<ItemEntity, CartItemAdapter.CartItemViewHolder>() {
    /**
     * Adapter-level scratch totals shared by every holder; they start at 0.0 and become null when
     * the item or its price field is null.
     */
    private var originalTotal: Double? = 0.0
    private var discountedTotal: Double? = 0.0
    var itemClickListener: ((ItemEntity?) -> Unit)? = null

    /**
     * Both totals are unit price times quantity: price 8, oldPrice 10 and quantity 3 give
     * discountedTotal 24 and originalTotal 30.
     */
    private fun recalculateTotals(item: ItemEntity?, quantity: Int) {
        discountedTotal = item?.price?.times(quantity)
        originalTotal = item?.oldPrice?.times(quantity)
    }

    /**
     * Looks the item up by equality in the adapter's current list, so the row found is the first
     * one equal to it.
     */
    private fun positionOfItem(item: ItemEntity?): Int = items.indexOf(item)

    /**
     * Rows count as the same entry when their text matches, and equal data means no redraw.
     */
    override fun areItemsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem.text == newItem.text

    override fun areContentsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val binding = SelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartItemViewHolder(binding)
    }

    inner class CartItemViewHolder(private val binding: SelectionItemBinding) : ItemViewHolder<ItemEntity>(binding.root) {
        /**
         * Backing value for quantity. It stays 0 until bind copies a quantity from an item, and it
         * can be changed directly to skip the setter.
         */
        private var quantityValue: Int = 0

        private var quantity: Int
            get() = quantityValue
            set(value) {
                quantityValue = value
                // Totals are recomputed only for positive values; zero or a negative value leaves
                // the previous totals in place but still updates the label.
                if (quantity > 0) {
                    recalculateTotals(item, value)
                }
                binding.textB.text = value.toString()
            }

        /**
         * One choice adapter per holder, created once and given a new list on every bind.
         */
        private val expandAdapter = ChoiceGroupAdapter()

        init {
            binding.actionText.setOnClickListener {
                // Toggles the nested list. When it collapses, the badge shows the number of hidden
                // choices from the raw list: 4 choices show "3".
                val isExpanded = expandAdapter.isShowingAll()
                if (isExpanded) {
                    expandAdapter.showSingle()
                    binding.actionText.dcaText = itemView.context.getString(TextIds.showMoreChoices)
                    binding.actionText.dcaBadge = item?.choices?.size?.minus(1).toString()
                    binding.actionText.dcaIconStart = ContextUtils.getIconDrawable(itemView.context, DrawableIds.iconExpand)
                } else {
                    expandAdapter.showAll()
                    binding.actionText.dcaText = itemView.context.getString(TextIds.showLessChoices)
                    binding.actionText.dcaBadge = null
                    binding.actionText.dcaIconStart = ContextUtils.getIconDrawable(itemView.context, DrawableIds.iconCollapse)
                }
            }

            binding.list.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = expandAdapter
            }

            // Forwards the holder's current item, which may be null, to whoever set
            // itemClickListener.
            binding.badge4.setOnClickListener {
                itemClickListener?.invoke(item)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: ItemEntity?) {
            super.bind(item)
            binding.run {
                // The calorie badge is visible only when calorie.color is non-null and non-empty,
                // and its text comes from that same field.
                badge4.setVisibleOrGone(item?.calorie?.color.isNullOrEmpty().not())
                badge4.setText(item?.calorie?.color)
                badge4.dcaBackgroundColor = ContextUtils.getBackgroundColor(itemView.context)

                textA.text = item?.text
                // For both badges, color supplies the label, textColor the text color and text the
                // background color, each passed through parseColor.
                val hasFirstBadge = item?.badge?.color.isNullOrEmpty().not()
                badge1.setVisibleOrGone(hasFirstBadge)
                if (hasFirstBadge) {
                    badge1.text = item?.badge?.color
                    badge1.dcaPrimaryTextColor = item?.badge?.textColor.parseColor()
                    badge1.dcaBackgroundColor = item?.badge?.text.parseColor()
                }
                val hasSecondBadge = item?.badge2?.color.isNullOrEmpty().not()
                badge2.setVisibleOrGone(hasSecondBadge)
                if (hasSecondBadge) {
                    badge2.text = item?.badge2?.color
                    badge2.dcaPrimaryTextColor = item?.badge2?.textColor.parseColor()
                    badge2.dcaBackgroundColor = item?.badge2?.text.parseColor()
                }
                // Only the first two badges are drawn; with badgeCount 5 the third view reads
                // "+3", and with a count of 2 or less it is gone.
                val hasMoreBadges = (item?.badgeCount ?: 0) > 2
                badge3.setVisibleOrGone(hasMoreBadges)
                if (hasMoreBadges) {
                    badge3.text = "+${(item?.badgeCount ?: 0) - 2}"
                    badge3.dcaBackgroundColor = ContextUtils.getBackgroundColor(badge3.context)
                }

                imageA.loadImage(
                    item?.thumbnail, builder = {
                        resize()
                        roundCorners(32)
                    }
                )

                checkBox.isChecked = item?.isCheckedCheckbox == true
                // Decrement stops at 1. It goes through the setter, so the totals are recomputed
                // before the row is redrawn.
                imageB.setOnClickListener {
                    if (quantity == 1) {
                        return@setOnClickListener
                    }
                    quantity--
                    item?.quantity = quantity
                    textB.text = quantity.toString()
                    // The minus icon shows as disabled exactly when the count reaches 1.
                    if (quantity == 1) {
                        imageB.loadImage(DrawableIds.iconDecreaseDisabled)
                    } else {
                        imageB.loadImage(DrawableIds.iconDecrease)
                    }
                    this@CartItemAdapter.notifyItemChanged(this@CartItemAdapter.positionOfItem(item))
                }
                imageC.setOnClickListener {
                    // Increments without the setter's side effects
                    quantityValue++
                    item?.quantity = quantity
                    textB.text = quantity.toString()
                    // After an increment the count is at least 2 whenever it started at 1 or more,
                    // so the minus icon goes back to its enabled look.
                    if (quantity > 1) {
                        imageB.loadImage(DrawableIds.iconDecrease)
                    }
                    this@CartItemAdapter.notifyItemChanged(this@CartItemAdapter.positionOfItem(item))
                }

                // The expand/collapse control is shown only when the item has at least one choice.
                actionText.setVisibleOrGone(item?.choices.hasAtLeast(1))

                if (!item?.choices.isNullOrEmpty()) {
                    // First choice per id, in original order
                    expandAdapter.submitList(item?.choices.orEmpty().distinctBy { it.id })
                    // Each bind starts collapsed, so a rebind from a quantity click also collapses
                    // an expanded list.
                    expandAdapter.showSingle()
                } else {
                    expandAdapter.submitList(emptyList())
                }

                when {
                    // Sets the control's label, badge and icon to match the nested adapter's state
                    // after the list was submitted.
                    item?.choices.hasAtLeast(1) && expandAdapter.isShowingAll() -> {
                        actionText.dcaText = itemView.context.getString(TextIds.showLessChoices)
                        actionText.dcaBadge = null
                        actionText.dcaIconStart = ContextUtils.getIconDrawable(itemView.context, DrawableIds.iconCollapse)
                    }

                    item?.choices.hasAtLeast(1) -> {
                        actionText.dcaText = itemView.context.getString(TextIds.showMoreChoices)
                        actionText.dcaBadge = item?.choices?.size?.minus(1).toString()
                        actionText.dcaIconStart = ContextUtils.getIconDrawable(itemView.context, DrawableIds.iconExpand)
                    }
                }

                // The check box can be toggled only when the item is out of stock and reorder is
                // available; in every other case it is disabled.
                if (item?.outOfStock == true && item?.isReOrderAvailable == true) {

                    checkBox.isClickable = true
                    checkBox.isEnabled = true

                } else {

                    checkBox.isClickable = false
                    checkBox.isEnabled = false
                }
                // Only this branch shows the stepper and prices. A null item, or one whose
                // outOfStock is not true, gets the out-of-stock label instead.
                if (item != null && item.outOfStock == true) {
                    textB.text = item.quantity.toString()
                    // This assignment has to come before the price texts, because the setter fills
                    // the shared totals that they read.
                    item.quantity?.let { quantity = it }
                    if (item.quantity == 1) {
                        imageB.loadImage(DrawableIds.iconDecreaseDisabled)
                    } else {
                        imageB.loadImage(DrawableIds.iconDecrease)
                    }


                    if (item.oldPrice.isEmpty().not()) {
                        // With oldPrice 10, price 8 and quantity 2, this view shows 16 and the
                        // struck-through view shows 20; without a price it shows the old total.
                        textC.text = (discountedTotal ?: originalTotal).toPriceFormat(item.currency)
                    } else {
                        textC.text = null
                    }
                    // The struck-through old total is shown only when price passes isEmpty().not()
                    // and differs from oldPrice.
                    if (item.price.isEmpty().not() && item.oldPrice != item.price) {
                        textD.text = originalTotal.toPriceFormat(item.currency)
                        textD.setVisible()
                        textD.setStrikeThrough()
                    } else {
                        textD.setGone()
                    }
                    textE.setGone()
                    imageB.setVisible()
                    textB.setVisible()
                    imageC.setVisible()
                    rowA.setVisible()

                    // Without reorder the row stays visible but at half opacity and cannot be
                    // clicked.
                    if (item.isReOrderAvailable == true) {
                        content.isEnabled = true
                        content.isClickable = true
                        content.setFullOpacity()
                    } else {
                        content.isEnabled = false
                        content.isClickable = false
                        content.setHalfOpacity()
                    }
                } else {
                    textE.setVisible()
                    textE.text = itemView.context.getString(TextIds.outOfStock)
                    imageB.setGone()
                    textB.setGone()
                    imageC.setGone()
                    rowA.setGone()
                    content.isEnabled = false
                    content.isClickable = false
                    content.setHalfOpacity()
                }
                checkBox.setOnClickListener {
                    item?.isCheckedCheckbox = checkBox.isChecked
                }
            }
        }
    }
}
