/*
 * Shows a vertical single-choice list of payment items, each row with a radio button, an icon, fee
 * and name text, and a nested horizontal list of that item's payment methods. The text and accent
 * colors are read from a style once in the constructor. Each row holder builds its own
 * PayWithOptionAdapter and passes it the accent color. Row taps go to the base adapter's
 * onItemClick with the row item, while taps on nested methods are forwarded to onItemClick2. bind
 * resets clickability and visibility on every call, so a recycled row follows its new item and the
 * current interactive flag.
 */
package com.ralralor.dca.uipack.components.list.vertical.paywith

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.ItemViewHolder
import app.R
import app.ui.binding.SelectorBinding
import app.ui.ext.dpToPx
import app.ui.ext.toPriceFormat as formatPrice
import app.ui.ext.getColorOrDefault as getColorCompat
import app.ui.ext.isNullOrZero
import app.ui.ext.isVisible
import app.ui.ext.setGone
import app.ui.ext.setShownOrInvisible
import app.ui.ext.setVisibleOrGone
import ui.selectionlist.SinglePositionListAdapter
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList.PaymentItem
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList.PaymentMethod2

open class PayWithAdapter(
    private val context: Context,
    private val itemStyle: TypedArray,
) : SinglePositionListAdapter<PaymentItem, PayWithAdapter.PaymentItemViewHolder>() {
    private var listener: ((PaymentMethod2) -> Unit)? = null

    /**
     * Wraps the private listener; each row's option adapter calls it with the tapped
     * PaymentMethod2, including the AddNew entry appended in bind.
     */
    var onItemClick2: ((PaymentMethod2) -> Unit)?
        get() = listener
        set(value) {
            listener = value
        }

    var interactive = true
    var textColor = Color.BLACK
        private set
    var showDecoration = true
    /**
     * Icon width in dp, converted to pixels once in each holder's init, so a change only affects
     * holders created afterwards.
     */
    var itemWidth = 32f
    var accentColor =
        context.getColorCompat(
            R.color.cardBackground,
        )
        private set

    init {
        // Style values override the defaults above, and if reading fails the defaults stay;
        // recycle runs in finally, so the TypedArray is released either way and callers must not
        // use it after construction.
        try {
            with(itemStyle) {
                textColor = getColor(R.styleable.PayWithItem_textColor, textColor)

                accentColor =
                    getColor(
                        R.styleable.PayWithItem_accentColor,
                        accentColor,
                    )
            }
        } catch (e: Exception) {
            // Keep the default colors if the style can't be read
        } finally {
            itemStyle.recycle()
        }
    }

    inner class PaymentItemViewHolder(
        private val binding: SelectorBinding,
    ) : ItemViewHolder<PaymentItem>(
            binding.root,
        ) {
        /**
         * One nested adapter per row holder, reused across binds; bind replaces its contents
         * through submitList.
         */
        private var optionAdapter =
            PayWithOptionAdapter(
                context,
            )

        init {
            binding.list.apply {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = optionAdapter
            }

            binding.icon.layoutParams.width =
                itemView.context.dpToPx(
                    itemWidth,
                ).toInt()

            binding.radio.setOnClickListener {
                // The radio and the whole row take the same path: record the tapped position, then
                // report the bound item with the row view's id.
                selectedPosition = absoluteAdapterPosition
                item?.let { onItemClick?.invoke(itemView.id, it) }
            }

            itemView.setOnClickListener {
                selectedPosition = absoluteAdapterPosition
                item?.let { onItemClick?.invoke(itemView.id, it) }
            }

            optionAdapter.onItemClick = { _, method ->
                onItemClick2?.invoke(method)
            }

            // Copied once at holder creation; accentColor can only be set inside this class, so
            // the copy matches it.
            optionAdapter.accentColor = accentColor
        }

        override fun bind(item: PaymentItem?) {
            super.bind(item)
            with(binding) {
                subtitle.dcaTextColor = textColor
                footer.dcaTextColor = textColor
                title.dcaTextColor = textColor

                radio.isChecked = item?.isSelected ?: false
                footer.text = item?.name
                // The subtitle is shown only when fee is non-null and non-zero, as "+" followed by
                // the fee formatted in the item's currency.
                subtitle.text = "+${item?.fee?.let { it.formatPrice(item.currency) }}"
                subtitle.setVisibleOrGone(!item?.fee.isNullOrZero())

                icon.loadImage(item?.nameIcon)
                // Nested methods show only for a selected item that has methods; the interactive
                // check below may hide them again.
                list.setVisibleOrGone(item != null && item.hasItems && item.isSelected)
                // Every row but the last shows its divider, and invisible keeps its space; with 3
                // items, position 2 hides it.
                decorator.setShownOrInvisible(showDecoration && (absoluteAdapterPosition != (items.size - 1)))

                footer.setTextColor(itemView.context.getColorCompat(item?.activeColor))

                // Copies the methods and appends an AddNew entry with the item id, e.g. [cardA,
                // cardB] becomes [cardA, cardB, AddNew(id)]; item.items itself is not changed, and
                // a null method list submits null.
                optionAdapter.submitList(item?.items?.toMutableList()?.apply { add(PaymentMethod2.AddNew(item.id)) })
                // Scrolls only when the nested adapter has a selection (-1 means none) and the
                // list is showing.
                if (item?.items.isNullOrEmpty().not() && binding.list.isVisible() && optionAdapter.selectedPosition != -1) {
                    binding.list.smoothScrollToPosition(optionAdapter.selectedPosition)
                }

                // Non-interactive rows lose radio and row clickability and always hide the nested
                // list; the else branch restores both, so a recycled holder doesn't keep a
                // disabled state.
                if (!interactive) {
                    radio.apply {
                        isFocusable = false
                        isClickable = false
                    }
                    layout.isClickable = false
                    list.setGone()
                } else {
                    radio.apply {
                        isFocusable = true
                        isClickable = true
                    }
                    layout.isClickable = true
                    list.setVisibleOrGone(item != null && item.hasItems && item.isSelected)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PaymentItemViewHolder {
        val binding = SelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentItemViewHolder(binding)
    }

    override fun areContentsTheSame(
        oldItem: PaymentItem,
        newItem: PaymentItem,
    ): Boolean = oldItem == newItem

    /**
     * Identity uses full equality too, so any field change such as isSelected makes DiffUtil treat
     * the row as removed and inserted rather than updated.
     */
    override fun areItemsTheSame(
        oldItem: PaymentItem,
        newItem: PaymentItem,
    ): Boolean = oldItem == newItem
}
