/*
 * Renders each order status step as one list row, with a localized headline, an optional
 * timestamped note, an icon, and colors chosen by the step's status. The constructor reads every
 * color once from the supplied styled attributes, and bind reuses those fields for each row. Each
 * view holder maps the item's raw title and note strings to localized text, switching pickup
 * orders to pickup wording. Clicks on a row go to the adapter's onItemClick callback along with
 * the bound item.
 */
package com.ralralor.dca.uipack.components.order

import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ui.adapter.DiffListAdapter
import com.ralralor.dca.uipack.components.order.DcaOrderStatusStepView.ItemEntity as StepItem
import app.checkout5.ItemViewHolder
import app.checkout5.OrderStatusNote
import app.checkout5.OrderStatusTitle
import app.ui.binding.FrameItemBinding
import app.ui.ext.capitalizeFirst
import app.ui.ext.convertDateToString
import app.ui.ext.getDrawableOrNull as getIconDrawable
import app.ui.ext.setVisibleOrGone
import app.res.StyleableIds
import app.res.TextIds

/**
 * The constructor recycles itemStyle, so the caller gives up the TypedArray and must not read from
 * it afterwards.
 */
internal open class DcaOrderStatusStepAdapter(private val itemStyle: TypedArray) :
    DiffListAdapter<StepItem, DcaOrderStatusStepAdapter.StepViewHolder>() {

    /**
     * These fallbacks apply when the style lacks an attribute or reading it throws; every field
     * except failColor falls back to black.
     */
    private var defaultColor = Color.BLACK
    private var currentColor = Color.BLACK
    private var passiveColor = Color.BLACK
    private var failColor = Color.RED
    private var titleColor = Color.BLACK
    private var noteColor = Color.BLACK

    init {
        // If a read throws partway through, colors read before it keep their styled values and the
        // rest keep their fallbacks.
        try {
            defaultColor = itemStyle.getColor(StyleableIds.stepDefaultColor, Color.BLACK)
            currentColor = itemStyle.getColor(StyleableIds.stepCurrentColor, currentColor)
            passiveColor = itemStyle.getColor(StyleableIds.stepPassiveColor, passiveColor)
            failColor = itemStyle.getColor(StyleableIds.stepFailColor, failColor)
            titleColor = itemStyle.getColor(StyleableIds.stepTitleColor, titleColor)
            noteColor = itemStyle.getColor(StyleableIds.noteTextColor, noteColor)
        } catch (e: Exception) {
            // Colors that could not be read keep their defaults.
        } finally {
            // Recycling in finally releases the array even when a read fails.
            itemStyle.recycle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder =
        StepViewHolder(
            FrameItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun areItemsSame(oldItem: StepItem, newItem: StepItem): Boolean {
        return false
    }

    override fun areContentsSame(oldItem: StepItem, newItem: StepItem): Boolean {
        return oldItem == newItem
    }

    internal inner class StepViewHolder(private val binding: FrameItemBinding) :
        ItemViewHolder<StepItem>(binding.root) {

        init {
            // The click handler is registered once per holder, so it reads whichever item is
            // currently bound rather than capturing one.
            itemView.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(@Suppress("UNUSED_PARAMETER") v: View) {
            // With no item bound the click is ignored; otherwise the callback gets the row view's
            // id and the bound item.
            item?.let { this@DcaOrderStatusStepAdapter.onItemClick?.invoke(itemView.id, it) }
        }

        override fun bind(item: StepItem?) {
            super.bind(item)
            // The subtitle view holds the step headline and the title view holds the note; an
            // unknown or null title falls back to the failed-to-deliver headline.
            binding.subtitle.text = when (item?.title) {
                OrderStatusTitle.ORDER_PENDING.title -> itemView.context.getString(TextIds.orderPendingTitle)
                OrderStatusTitle.ORDER_ATTEMPT_FAILED.title -> itemView.context.getString(
                    TextIds.orderAttemptFailedTitle
                )
                OrderStatusTitle.ORDER_RECEIVED.title -> itemView.context.getString(TextIds.orderReceivedTitle)
                OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title -> itemView.context.getString(
                    TextIds.orderCanceledByRestaurantTitle
                )
                OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title -> itemView.context.getString(
                    TextIds.orderCanceledByCustomerTitle
                )
                OrderStatusTitle.ORDER_BEING_PREPARED.title -> itemView.context.getString(
                    TextIds.orderBeingPreparedTitle
                )
                // Unless isDoorDelivery is exactly true, this delivery-only stage shows the
                // ready-to-pickup headline instead, because null counts as pickup here.
                OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title ->
                    if (item?.isDoorDelivery == true) itemView.context.getString(TextIds.orderWaitingForDriverTitle)
                    else itemView.context?.getString(TextIds.orderReadyToPickupTitle)
                OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title -> itemView.context.getString(
                    TextIds.orderFailedToDeliverTitle
                )
                OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> itemView.context?.getString(TextIds.orderReadyToPickupTitle)
                // Like waiting-for-driver, a pickup order shows ready-to-pickup at this stage,
                // since there is no trip to report.
                OrderStatusTitle.ORDER_ON_ITS_WAY.title ->
                    if (item?.isDoorDelivery == true) itemView.context.getString(TextIds.orderOnItsWayTitle)
                    else itemView.context?.getString(TextIds.orderReadyToPickupTitle)
                OrderStatusTitle.ORDER_VERY_CLOSE.title ->
                    if (item?.isDoorDelivery == true) itemView.context.getString(TextIds.orderVeryCloseTitle)
                    else itemView.context?.getString(TextIds.orderReadyToPickupTitle)
                // Delivered is the one stage with a separate pickup headline, rather than reusing
                // ready-to-pickup.
                OrderStatusTitle.ORDER_DELIVERED.title ->
                    if (item?.isDoorDelivery == true) itemView.context.getString(TextIds.orderDeliveredTitle)
                    else itemView.context.getString(TextIds.orderDeliveredPickupTitle)
                OrderStatusTitle.ORDER_REFUNDED.title -> itemView.context.getString(TextIds.orderRefundedTitle)
                OrderStatusTitle.ORDER_ON_HOLD.title -> itemView.context.getString(TextIds.orderOnHoldTitle)
                OrderStatusTitle.ORDER_CONFIRMED.title -> itemView.context.getString(TextIds.orderConfirmedTitle)
                else -> itemView.context.getString(TextIds.orderFailedToDeliverTitle)
            }
            // The pattern gives a 12-hour clock with an AM/PM marker, so a step at 14:05 reads as
            // 02:05 plus PM or its local form.
            val date = item?.date.convertDateToString(
                dateFormatOut = "hh:mm a",
            ).capitalizeFirst()


            // Notes are matched against OrderStatusNote labels with the same pickup substitutions
            // as the headline, and an unknown note falls back to the failed-to-deliver note.
            val status =
                when (item?.note) {
                    OrderStatusNote.ORDER_PENDING.label -> {
                        itemView.context?.getString(TextIds.orderPendingNote)
                    }
                    OrderStatusNote.ORDER_ATTEMPT_FAILED.label -> {
                        itemView.context?.getString(TextIds.orderAttemptFailedNote)
                    }
                    OrderStatusNote.ORDER_RECEIVED.label -> {
                        itemView.context?.getString(TextIds.orderReceivedNote)
                    }
                    OrderStatusNote.ORDER_CANCELED_BY_RESTAURANT.label -> {
                        itemView.context?.getString(TextIds.orderCanceledByRestaurantNote)
                    }
                    OrderStatusNote.ORDER_CANCELED_BY_CUSTOMER.label -> {
                        itemView.context?.getString(TextIds.orderCanceledByCustomerNote)
                    }
                    OrderStatusNote.ORDER_BEING_PREPARED.label -> {
                        itemView.context?.getString(TextIds.orderBeingPreparedNote)
                    }
                    // When isDoorDelivery is false or null, the pickup note replaces the driver
                    // note.
                    OrderStatusNote.ORDER_WAITING_FOR_DRIVER.label -> {
                        if (item?.isDoorDelivery == true) itemView.context?.getString(TextIds.orderWaitingForDriverNote)
                        else itemView.context?.getString(TextIds.orderReadyToPickupNote)
                    }
                    OrderStatusNote.ORDER_FAILED_TO_DELIVER.label -> {
                        itemView.context?.getString(TextIds.orderFailedToDeliverNote)
                    }
                    OrderStatusNote.ORDER_READY_TO_PICKUP.label -> {
                        itemView.context?.getString(TextIds.orderReadyToPickupNote)
                    }
                    OrderStatusNote.ORDER_ON_ITS_WAY.label -> {
                        if (item?.isDoorDelivery == true) itemView.context?.getString(TextIds.orderOnItsWayNote)
                        else itemView.context?.getString(TextIds.orderReadyToPickupNote)
                    }
                    OrderStatusNote.ORDER_VERY_CLOSE.label -> {
                        if (item?.isDoorDelivery == true) itemView.context?.getString(TextIds.orderVeryCloseNote)
                        else itemView.context?.getString(TextIds.orderReadyToPickupNote)
                    }
                    // Pickup orders get their own delivered note here instead of the
                    // ready-to-pickup note.
                    OrderStatusNote.ORDER_DELIVERED.label -> {
                        if (item?.isDoorDelivery == true) itemView.context?.getString(TextIds.orderDeliveredNote)
                        else itemView.context?.getString(TextIds.orderDeliveredPickupNote)
                    }
                    OrderStatusNote.ORDER_REFUNDED.label -> {
                        itemView.context?.getString(TextIds.orderRefundedNote)
                    }
                    OrderStatusNote.ORDER_ON_HOLD.label -> {
                        itemView.context?.getString(TextIds.orderOnHoldNote)
                    }
                    OrderStatusNote.ORDER_CONFIRMED.label -> {
                        itemView.context?.getString(TextIds.orderConfirmedNote)
                    }
                    else -> {
                        itemView.context?.getString(TextIds.orderFailedToDeliverNote)
                    }
                }
            // With a time, the row reads like "02:05 PM. <note>"; with an empty time, only the
            // note text is shown.
            binding.title.text =
                if (date.isNotEmpty()) "${date}. $status" else status
            // The note view is hidden when the raw note is null or empty, so the fallback note
            // only shows for a non-empty note that matches no label.
            binding.title.setVisibleOrGone(item?.note.isNullOrEmpty().not())
            binding.image.setImageDrawable(itemView.context.run { getIconDrawable(item?.icon) })
            // Base colors are reset on every bind before the status overrides, so a recycled
            // holder never keeps the colors of the step it showed before.
            binding.subtitle.setTextColor(titleColor)
            binding.title.setTextColor(noteColor)

            // A null status leaves the base title and note colors; each status below overrides one
            // or both.
            when (item?.status) {
                // Only the headline dims, and the note keeps noteColor.
                DcaOrderStatusStepView.StepStatus.PASSIVE -> {
                    binding.subtitle.setTextColor(passiveColor)
                }
                // A failed step shows its headline in the fail color and its note in the default
                // color.
                DcaOrderStatusStepView.StepStatus.FAIL -> {
                    binding.subtitle.setTextColor(failColor)
                    binding.title.setTextColor(defaultColor)
                }
                // The current step keeps a default-colored headline and marks its note with the
                // current color.
                DcaOrderStatusStepView.StepStatus.CURRENT -> {
                    binding.subtitle.setTextColor(defaultColor)
                    binding.title.setTextColor(currentColor)
                }
                // A default step dims its note to the passive color instead of the headline.
                DcaOrderStatusStepView.StepStatus.DEFAULT -> {
                    binding.subtitle.setTextColor(defaultColor)
                    binding.title.setTextColor(passiveColor)
                }
                else -> Unit
            }
        }
    }
}
