/*
 * Binds order entities to card views and supplies the colors they use. The constructor reads four
 * colors from the given item TypedArray, falling back to white text and two color resources, then
 * recycles the array. Each bind turns the order status title into a localized line, chooses pickup
 * wording when an order is not door delivery, builds the estimate line and applies the stored
 * colors. Taps on a card or its first image call onItemClick. submitItems swaps in newer versions
 * of rows already held, matched by id.
 */
package com.ralralor.dca.uipack.components.list.horizontal.order.orderSlider

import ui.adapter.DiffListAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ProductCardBinding2
import app.checkout5.ItemViewHolder
import app.checkout5.OrderStatusTitle
import app.ui.ext.getColorOrDefault as resolveColor
import app.ui.ext.getDrawableOrNull as resolveDrawable
import app.R

internal open class DcaOrderSliderListAdapter(
    private val itemStyle: TypedArray,
    context: Context,
) : DiffListAdapter<DcaOrderSliderList.ItemEntity, DcaOrderSliderListAdapter.OrderItemViewHolder>() {
    /**
     * These defaults stay in place when the style gives no value for an attribute.
     */
    private var statusTextColor: Int =
        Color.WHITE
    private var estimateTextColor: Int =
        Color.WHITE
    private var cardBackgroundColor: Int =
        context.resolveColor(R.color.dcaOrderSliderListItemCardModerateTransparentPrimaryBackgroundColor)
    private var secondaryCardBackgroundColor: Int =
        context.resolveColor(R.color.dcaOrderSliderListItemCardModerateTransparentGrayBackgroundColor)
    var closeOrderListClickListener: (() -> Unit)? = null

    init {
        // A failing getColor skips the remaining reads, leaving those fields at their defaults.
        // The array is recycled in every case, so nothing may read it after this block.
        itemStyle.apply {
            try {
                statusTextColor = getColor(
                    R.styleable.DcaOrderSliderListItem_dcaOrderSliderListItemCardTextTitleColor,
                    statusTextColor
                )
                estimateTextColor = getColor(
                    R.styleable.DcaOrderSliderListItem_dcaOrderSliderListItemCardTextSubtitleColor,
                    estimateTextColor
                )
                cardBackgroundColor = getColor(
                    R.styleable.DcaOrderSliderListItem_dcaOrderSliderListItemCardBackgroundColor,
                    cardBackgroundColor
                )
                secondaryCardBackgroundColor = getColor(
                    R.styleable.DcaOrderSliderListItem_dcaOrderSliderListItemSecondaryCardBackgroundColor,
                    secondaryCardBackgroundColor
                )
            } catch (_: Exception) {
            } finally {
                recycle()
            }
        }
    }

    /**
     * Uses whole-entity data class equality, so a row with a changed status or time is treated as
     * a different item rather than the same one updated.
     */
    override fun areItemsSame(oldItem: DcaOrderSliderList.ItemEntity, newItem: DcaOrderSliderList.ItemEntity): Boolean =
        oldItem == newItem

    override fun areContentsSame(oldItem: DcaOrderSliderList.ItemEntity, newItem: DcaOrderSliderList.ItemEntity): Boolean =
        oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder =
        OrderItemViewHolder(
            binding = ProductCardBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    /**
     * Inner, so binding can read the adapter's colors and onItemClick.
     */
    inner class OrderItemViewHolder(private val binding: ProductCardBinding2) : ItemViewHolder<DcaOrderSliderList.ItemEntity>(binding.root) {
        init {
            // Here it is the clicked View, so the Int passed on is that view's id. Nothing fires
            // while the holder has no item.
            itemView.setOnClickListener {
                item?.let { entity -> onItemClick?.invoke(it.id, entity) }
            }
            // The first image gets the same handler, so a tap on it reports the image view's id
            // instead of the card's.
            binding.firstImage.setOnClickListener {
                item?.let { entity -> onItemClick?.invoke(it.id, entity) }
            }
        }

        override fun bind(item: DcaOrderSliderList.ItemEntity?) {
            super.bind(item)
            item?.let {
                this.binding.apply {
                    // The status is matched by string equality against each title. A status
                    // matching no title falls to else and shows the failed-to-deliver text. For
                    // example, ORDER_ON_ITS_WAY with isDoorDelivery false shows the pickup text.
                    secondText.text = when (it.orderStatusText) {
                        OrderStatusTitle.ORDER_PENDING.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_status_order_pending)
                        }
                        OrderStatusTitle.ORDER_ATTEMPT_FAILED.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_order_attempt_failed)
                        }
                        OrderStatusTitle.ORDER_RECEIVED.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_order_received)
                        }
                        OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_order_canceled_by_deli)
                        }
                        OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_order_canceled_by_customer)
                        }
                        OrderStatusTitle.ORDER_BEING_PREPARED.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_order_being_prepared)
                        }
                        // For waiting-for-driver, on-its-way and very-close, orders that are not
                        // door delivery all get the same pickup text that ORDER_READY_TO_PICKUP
                        // shows.
                        OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title -> {
                            if (it.isDoorDelivery) {
                                itemView.context?.getString(R.string.order_status_header_desc_waiting_for_driver)
                            } else {
                                itemView.context?.getString(R.string.order_status_header_desc_pickup)
                            }
                        }
                        OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_failed_to_deliver)
                        }
                        OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_pickup)
                        }
                        OrderStatusTitle.ORDER_ON_ITS_WAY.title -> {
                            if (it.isDoorDelivery) {
                                itemView.context?.getString(R.string.order_status_header_desc_on_its_way)
                            } else {
                                itemView.context?.getString(R.string.order_status_header_desc_pickup)
                            }
                        }
                        OrderStatusTitle.ORDER_VERY_CLOSE.title -> {
                            if (it.isDoorDelivery) {
                                itemView.context?.getString(R.string.order_status_header_desc_very_close)
                            } else {
                                itemView.context?.getString(R.string.order_status_header_desc_pickup)
                            }
                        }
                        // Delivered is the only branch with its own wording for pickup orders:
                        // picked up, rather than the shared pickup text.
                        OrderStatusTitle.ORDER_DELIVERED.title -> {
                            if (it.isDoorDelivery) {
                                itemView.context.getString(R.string.order_status_header_desc_delivered)
                            } else {
                                itemView.context.getString(R.string.order_status_header_desc_picked_up)
                            }
                        }
                        OrderStatusTitle.ORDER_REFUNDED.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_refunded)
                        }
                        OrderStatusTitle.ORDER_ON_HOLD.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_order_on_hold)
                        }
                        OrderStatusTitle.ORDER_CONFIRMED.title -> {
                            itemView.context?.getString(R.string.order_status_header_desc_order_confirmed)
                        }
                        else -> {
                            itemView.context?.getString(R.string.order_status_header_desc_failed_to_deliver)
                        }
                    }
                    secondText.setTextColor(statusTextColor)
                    // For example, isToday true and orderEstimateTimeText "18:30" give the
                    // estimate label, the today label and 18:30, joined by single spaces.
                    val estimateText = if (it.isToday) {
                        "${itemView.context.getString(R.string.day_today)} ${it.orderEstimateTimeText}"
                    } else {
                        it.orderEstimateTimeText
                    }

                    firstText.text = "${itemView.context.getString(R.string.order_status_header_desc_estimate_time)} $estimateText"
                    firstText.setTextColor(estimateTextColor)

                    // Colors come from the adapter fields, which are fixed at construction, and
                    // are applied on every bind.
                    firstCard.setCardBackgroundColor(cardBackgroundColor)
                    secondCard.setCardBackgroundColor(secondaryCardBackgroundColor)
                    // orderIcon is passed on as is, null included.
                    secondImage.setImageDrawable(itemView.context.resolveDrawable(it.orderIcon))
                    binding.layout.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    /**
     * Only rows whose id is already in items are replaced, at the index of the first matching
     * entry. New ids are ignored and no rows are removed, so the set of rows changes only through
     * submitList.
     */
    fun submitItems(items: List<DcaOrderSliderList.ItemEntity>?) {
        items?.forEach { item ->
            this.items.find { it.id == item.id }?.let { foundItem ->
                setItem(item, this.items.indexOf(foundItem))
            }
        }
        // Redraws every row, including when items is null or nothing matched.
        notifyDataSetChanged()
    }
}
