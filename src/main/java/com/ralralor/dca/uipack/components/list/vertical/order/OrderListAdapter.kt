/*
 * Shows a vertical list of order cards, each filled from an ItemEntity with colors read once from
 * a style. The constructor copies the colors out of the TypedArray and recycles it, so later binds
 * use only the stored fields. Each holder built by onCreateViewHolder wires its three action
 * buttons to the onItemClick callback. On bind it sets images, status text and color, the order
 * number, and whether the reorder and review buttons show. updateReviewStatus changes an item's
 * reviewType in place and redraws every row, so the review button label follows.
 */
package com.ralralor.dca.uipack.components.list.vertical.order

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.adapter.DiffListAdapter
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList.ItemEntity
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList.ReviewType
import app.checkout5.ItemViewHolder
import app.checkout5.OrderStatusTitle
import app.ui.binding.ItemCardBinding
import app.ui.ext.ContextUtils
import app.ui.ext.resize
import app.ui.ext.setCornerRadius
import app.ui.ext.setInvisible
import app.ui.ext.setVisibleOrGone
import app.ui.ext.setVisibleOrInvisible
import app.res.StringIds
import app.res.StyleableIds

/**
 * Takes ownership of itemStyle: the TypedArray is recycled in the constructor, so the caller must
 * not read it afterwards.
 */
open class OrderListAdapter(
    private val itemStyle: TypedArray
) : DiffListAdapter<ItemEntity, OrderListAdapter.OrderViewHolder>() {

    /**
     * Fallback colors, kept for any attribute the style leaves out or when reading the style
     * throws.
     */
    private var cardBackgroundColor = Color.BLACK
    private var secondaryTextColor = Color.BLACK
    private var defaultTextColor = Color.BLACK
    private var primaryTextColor = Color.BLACK
    private var successColor = Color.GREEN
    private var errorColor = Color.RED

    /**
     * Each getColor passes the field's current value as its default, so a missing attribute keeps
     * the fallback declared above.
     */
    init {
        try {
            cardBackgroundColor = itemStyle.getColor(StyleableIds.cardBackgroundColor, Color.BLACK)
            secondaryTextColor = itemStyle.getColor(StyleableIds.secondaryTextColor, secondaryTextColor)
            primaryTextColor = itemStyle.getColor(StyleableIds.primaryTextColor, primaryTextColor)
            successColor = itemStyle.getColor(StyleableIds.successColor, successColor)
            errorColor = itemStyle.getColor(StyleableIds.errorColor, errorColor)
            defaultTextColor = itemStyle.getColor(StyleableIds.defaultTextColor, defaultTextColor)
        } catch (exception: Exception) {
            // Keep the default colors when the style can't be read.
        } finally {
            // Runs even when a read throws, so the TypedArray is released exactly once, here.
            itemStyle.recycle()
        }
    }

    /**
     * Two entries are the same row when their ids match, even if other fields differ.
     */
    override fun areItemsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Uses ==, which calls equals, so any changed field that equals compares makes the row rebind.
     */
    override fun areContentsTheSame(oldItem: ItemEntity, newItem: ItemEntity): Boolean {
        return oldItem == newItem
    }

    /**
     * The parent supplies layout params but the row is not attached here; the list attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    /**
     * A null orderId does nothing. Only the first item with that orderId is changed, and a missing
     * id changes nothing but still redraws. The item is changed in place, so a full refresh is
     * used to rebind it.
     */
    fun updateReviewStatus(orderId: String?, reviewStatus: ReviewType) {
        if (orderId != null) {
            items.find { it.orderId == orderId }?.reviewType = reviewStatus
            notifyDataSetChanged()
        }
    }

    /**
     * Inner so that bind can read the adapter's color fields.
     */
    inner class OrderViewHolder(
        private val binding: ItemCardBinding
    ) : ItemViewHolder<ItemEntity>(binding.root) {
        init {
            // All three buttons pass their own view id to the callback, so the receiver tells them
            // apart by id, not by which handler ran.
            binding.actionTwo.setOnClickListener { view -> onReorderClick(view) }
            binding.actionOne.setOnClickListener { view -> onSecondaryActionClick(view) }
            binding.actionThree.setOnClickListener { view -> onRateOrderClick(view) }
        }

        private fun onReorderClick(view: View) {
            // If the holder has no bound item, the click is dropped and the callback never runs.
            onItemClick?.invoke(view.id, item ?: return)
        }

        private fun onSecondaryActionClick(view: View) {
            onItemClick?.invoke(view.id, item ?: return)
        }

        private fun onRateOrderClick(view: View) {
            onItemClick?.invoke(view.id, item ?: return)
        }

        /**
         * A null item leaves every view as it was after super.bind.
         */
        override fun bind(item: ItemEntity?) {
            super.bind(item)
            if (item != null) {
                // A null isReorderEnabled counts as false and hides the reorder button.
                binding.actionTwo.setVisibleOrGone(item.isReorderEnabled == true)
                binding.imageFifth.setImageDrawable(
                    ContextUtils.getDrawable(itemView.context, 
                        item.statusIcon
                    )
                )

                // The image mode is chosen by comparing the enum's name, so a null imageType takes
                // the single-image branch.
                if (item.imageType?.name == "BRAND_LOGO") {
                    val brandLogos = item.brandLogos
                    // getOrNull makes missing positions null, and logos past the third are
                    // ignored; for example, two logos give first and second set and third null.
                    val firstImage = brandLogos?.getOrNull(0)
                    val secondImage = brandLogos?.getOrNull(1)
                    val thirdImage = brandLogos?.getOrNull(2)
                    // The single image card is made invisible, not gone, so it still holds its
                    // space behind the logo slots.
                    binding.innerCard.setInvisible()

                    // Empty slots are made invisible so the row keeps its spacing; with two logos
                    // the third card is invisible but still takes up space.
                    binding.cardFirst.setVisibleOrInvisible(!firstImage.isNullOrEmpty())
                    if (!firstImage.isNullOrEmpty()) {
                        binding.imageFirst.loadImage(firstImage) {
                            resize()
                            setCornerRadius(this, 16)
                        }
                    }

                    binding.cardSecond.setVisibleOrInvisible(!secondImage.isNullOrEmpty())
                    if (!secondImage.isNullOrEmpty()) {
                        binding.imageSecond.loadImage(secondImage) {
                            resize()
                            setCornerRadius(this, 16)
                        }
                    }

                    binding.cardThird.setVisibleOrInvisible(!thirdImage.isNullOrEmpty())
                    if (!thirdImage.isNullOrEmpty()) {
                        binding.imageThird.loadImage(thirdImage) {
                            resize()
                            setCornerRadius(this, 16)
                        }
                    }

                } else {
                    // A holder reused from a brand-logo row shows the image card again and hides
                    // the logo slots.
                    binding.innerCard.setVisibleOrInvisible(true)
                    // Gone here, unlike the invisible empty slots above, so unused logo cards take
                    // no space in this mode.
                    binding.cardFirst.setVisibleOrGone(false)
                    binding.cardSecond.setVisibleOrGone(false)
                    binding.cardThird.setVisibleOrGone(false)
                    binding.imageFourth.setImageDrawable(
                        ContextUtils.getDrawable(itemView.context, 
                            item.imageRes
                        )
                    )
                }

                // Applied in both image modes, since the logo branch only hides the inner card.
                binding.innerCard.setCardBackgroundColor(cardBackgroundColor)

                // The label is chosen from statusTitle. Any title not listed, including null,
                // shows the failed-to-deliver text.
                binding.textThird.text = when (item.statusTitle) {
                    OrderStatusTitle.ORDER_PENDING.title -> itemView.context?.getString(StringIds.orderStatusPending)
                    OrderStatusTitle.ORDER_ATTEMPT_FAILED.title -> itemView.context?.getString(StringIds.orderStatusAttemptFailed)
                    OrderStatusTitle.ORDER_RECEIVED.title -> itemView.context?.getString(StringIds.orderStatusReceived)
                    OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title -> itemView.context?.getString(StringIds.orderStatusCanceledByRestaurant)
                    OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title -> itemView.context?.getString(StringIds.orderStatusCanceledByCustomer)
                    OrderStatusTitle.ORDER_BEING_PREPARED.title -> itemView.context?.getString(StringIds.orderStatusBeingPrepared)
                    OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> itemView.context?.getString(StringIds.orderStatusReadyToPickup)
                    OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title -> {
                        // For orders without door delivery, the driver-related statuses here and
                        // below show the ready-to-pickup text.
                        if (item.isDoorDelivery) itemView.context?.getString(StringIds.orderStatusWaitingForDriver) else itemView.context?.getString(
                            StringIds.orderStatusReadyToPickup
                        )
                    }

                    OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title -> itemView.context?.getString(StringIds.orderStatusFailedToDeliver)
                    OrderStatusTitle.ORDER_ON_ITS_WAY.title -> {
                        if (item.isDoorDelivery) itemView.context?.getString(StringIds.orderStatusOnItsWay) else itemView.context?.getString(
                            StringIds.orderStatusReadyToPickup
                        )
                    }

                    OrderStatusTitle.ORDER_VERY_CLOSE.title -> {
                        if (item.isDoorDelivery) itemView.context?.getString(StringIds.orderStatusVeryClose) else itemView.context?.getString(
                            StringIds.orderStatusReadyToPickup
                        )
                    }

                    // A delivered order reads as picked up when it is not a door delivery.
                    OrderStatusTitle.ORDER_DELIVERED.title -> {
                        if (item.isDoorDelivery) itemView.context.getString(StringIds.orderStatusDelivered) else itemView.context.getString(
                            StringIds.orderStatusPickedUp
                        )
                    }

                    OrderStatusTitle.ORDER_REFUNDED.title -> itemView.context?.getString(StringIds.orderStatusRefunded)
                    OrderStatusTitle.ORDER_ON_HOLD.title -> itemView.context?.getString(StringIds.orderStatusOnHold)
                    OrderStatusTitle.ORDER_CONFIRMED.title -> itemView.context?.getString(StringIds.orderStatusConfirmed)
                    else -> itemView.context?.getString(StringIds.orderStatusFailedToDeliver)
                }

                binding.textFirst.text = item.orderDate
                // The order id is placed into the order number format string.
                binding.textSecond.text = itemView.context.getString(StringIds.orderNumberFormat, item.orderId)

                binding.actionTwo.dcaIconStart = ContextUtils.getDrawable(itemView.context, item.reorderIcon)

                binding.actionThree.dcaIconStart = ContextUtils.getDrawable(itemView.context, item.rateOrderIcon)

                // The review button shows only when all three hold: reviewType is not named
                // DISABLED (null passes), the status code equals the delivered title, and
                // reviewAreas has at least one entry.
                binding.actionThree.setVisibleOrGone(
                    item.reviewType?.name != "DISABLED" &&
                            item.orderStatusCode == OrderStatusTitle.ORDER_DELIVERED.title &&
                            !item.reviewAreas.isNullOrEmpty()
                )

                // Any other reviewType, or null, gets the rate order label.
                val isEdit = item.reviewType?.name == "EDIT"
                binding.actionThree.text = itemView.context.getString(
                    if (isEdit) StringIds.editReview
                    else StringIds.rateOrder
                )

                binding.actionOne.text =
                    itemView.context.getString(StringIds.secondaryAction)

                // The color is chosen from orderStatusCode, not from statusTitle as the label is.
                // The attempt failed, both canceled and failed to deliver codes, plus any unlisted
                // or null code, get errorColor. Every other listed code gets successColor.
                binding.textThird.setTextColor(
                    when (item.orderStatusCode) {
                        OrderStatusTitle.ORDER_PENDING.title -> successColor
                        OrderStatusTitle.ORDER_ATTEMPT_FAILED.title -> errorColor
                        OrderStatusTitle.ORDER_RECEIVED.title -> successColor
                        OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title -> errorColor
                        OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title -> errorColor
                        OrderStatusTitle.ORDER_BEING_PREPARED.title -> successColor
                        OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title -> successColor
                        OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title -> errorColor
                        OrderStatusTitle.ORDER_ON_ITS_WAY.title -> successColor
                        OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> successColor
                        OrderStatusTitle.ORDER_VERY_CLOSE.title -> successColor
                        OrderStatusTitle.ORDER_DELIVERED.title -> successColor
                        OrderStatusTitle.ORDER_REFUNDED.title -> successColor
                        OrderStatusTitle.ORDER_ON_HOLD.title -> successColor
                        OrderStatusTitle.ORDER_CONFIRMED.title -> successColor
                        else -> errorColor
                    }
                )

                // The number and date colors are set on every bind, so a reused row never keeps
                // colors from an earlier item.
                binding.textSecond.setTextColor(secondaryTextColor)
                binding.textFirst.setTextColor(primaryTextColor)
            }
        }
    }
}
