/*
 * Builds the order status view entity from an Order: a greeting title, the order number, an
 * arrival description and one step per order-history entry. Each step's icon is picked from its
 * customer-facing status and its current, waiting and done flags, and door delivery swaps the
 * icons for the later stages. Each step's display status comes from its failed, current and done
 * flags. An arrival that is today is shown as a time or a time range built from delivery-zone
 * offsets, and any other arrival as a full date and time.
 */
package app.mapper

import app.checkout5.DeliveryType
import app.checkout5.OrderStatusTitle
import app.commerce.findDeliveryZone
import app.extensions.formatDate as formatEstimated
import app.ext.formatTime as formatWithMinutes
import app.extensions.intOrZero
import app.extensions.isToday
import app.extensions.parseDate
import app.mapper.Mapper
import app.resources2.BadgeResources
import app.ui.ext.valueOrEmpty as format
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.order.DcaOrderStatusStepView
import com.ralralor.dca.uipack.components.order.DcaOrderStatusView

class OrderStatusMapper constructor(
) : Mapper<Order, DcaOrderStatusView.Entity> {
    /**
     * If the arrival parses as a date and is today, the delivery window is used. When it is null,
     * fails to parse or falls on another day, the raw value is formatted with the "dd MMMM - hh:mm
     * a" pattern instead.
     */
    private fun formatEstimatedArrival(order: Order) = order.estimatedArrival
        ?.let { estimatedArrival ->
            estimatedArrival.parseDate()?.takeIf { it.isToday() }?.let {
                formatDeliveryWindow(order)
            }
        } ?: order.estimatedArrival.formatEstimated(
            outputPattern = "dd MMMM - hh:mm a"
        ).format()


    /**
     * Delivery-now orders take their offsets from the delivery zone's min and max delivery times.
     * Scheduled orders get null for both, so they always print a single time.
     */
    private fun formatDeliveryWindow(order: Order) = if (order.isDeliveryNow == true) {
        // When no delivery zone is found, both values are null and equal, so only one time is
        // printed.
        val min = order.findDeliveryZone()?.minDeliveryTime
        val min2 = order.findDeliveryZone()?.maxDeliveryTime
        min to min2
    } else {
        null to null
    }.let {
        // Delivery-now orders count from their creation time and use "hh:mm" with no AM/PM marker,
        // while scheduled orders count from the estimated arrival and use "hh:mm a". The result
        // always starts with a space. The second time and its "-" are added only when the min and
        // max differ, so min 30 with max 45 gives two times, and 30 with 30 gives one.
        val deliveryDate = if (order.isDeliveryNow == true) order.createdAt else order.estimatedArrival
        " ${deliveryDate.formatWithMinutes(
            outputPattern = if (order.isDeliveryNow == true) "hh:mm" else "hh:mm a",
            offsetMinutes = it.first.intOrZero()
        ).format()}${if (it.first != it.second) "-${deliveryDate.formatWithMinutes(
            outputPattern = if (order.isDeliveryNow == true) "hh:mm" else "hh:mm a",
            offsetMinutes = it.second.intOrZero()
        ).format()}"  else ""}"
    }

    /**
     * The delivery method is checked once and shared by every step, both to choose icons and to be
     * passed into each item.
     */
    override fun apply(input: Order): DcaOrderStatusView.Entity {
        val isDoorDelivery = input.shippingData?.method == DeliveryType.DOOR_DELIVERY.code
        return DcaOrderStatusView.Entity(
            title = " ${input.orderCustomer?.firstName.format()}!\n",
            orderId = "${input.incrementId}",
            description = formatEstimatedArrival(input),
            steps = input.orderHistory?.map {
                DcaOrderStatusStepView.ItemEntity(
                    title = it?.customerFacingStatus,
                    note = it?.customerFacingNote,
                    date = it?.createdAt,
                    code = it?.code,
                    // Icon depends on the status, the step's progress and the delivery method
                    icon = when (it?.customerFacingStatus) {
                        // Within each status, the current flag is checked before waiting, and
                        // waiting before done, so a step with several flags set takes the first
                        // match. On-hold and pending use the same icons, and a current or waiting
                        // step shows the pending icon for both.
                        OrderStatusTitle.ORDER_ON_HOLD.title -> when {
                            it.isCurrent -> BadgeResources.pendingIcon
                            it.isWaiting -> BadgeResources.pendingIcon
                            it.isDone -> BadgeResources.pendingDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_PENDING.title -> when {
                            it.isCurrent -> BadgeResources.pendingIcon
                            it.isWaiting -> BadgeResources.pendingIcon
                            it.isDone -> BadgeResources.pendingDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_RECEIVED.title -> when {
                            it.isCurrent -> BadgeResources.receivingIcon
                            it.isWaiting -> BadgeResources.waitingIcon
                            it.isDone -> BadgeResources.receivedDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_CONFIRMED.title -> when {
                            it.isCurrent -> BadgeResources.confirmedIcon
                            it.isWaiting -> BadgeResources.waitingIcon
                            it.isDone -> BadgeResources.confirmedDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_BEING_PREPARED.title -> when {
                            it.isCurrent -> BadgeResources.preparingIcon
                            it.isWaiting -> BadgeResources.waitingIcon
                            it.isDone -> BadgeResources.preparingDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_VERY_CLOSE.title -> when {
                            // For very close, waiting for driver and on its way, orders that are
                            // not door deliveries show the ready icons instead of the
                            // delivery-stage icons.
                            it.isCurrent -> if (isDoorDelivery) BadgeResources.veryCloseIcon else BadgeResources.readyIcon
                            it.isWaiting -> BadgeResources.waitingIcon
                            it.isDone -> if (isDoorDelivery) BadgeResources.veryCloseDoneIcon else BadgeResources.readyDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> when {
                            it.isCurrent -> BadgeResources.readyIcon
                            it.isWaiting -> BadgeResources.waitingIcon
                            it.isDone -> BadgeResources.readyDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title -> when {
                            it.isCurrent -> if (isDoorDelivery) BadgeResources.waitingForDriverIcon else BadgeResources.readyIcon
                            it.isWaiting -> BadgeResources.waitingIcon
                            it.isDone -> if (isDoorDelivery) BadgeResources.waitingForDriverDoneIcon else BadgeResources.readyDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_ON_ITS_WAY.title -> when {
                            it.isCurrent -> if (isDoorDelivery) BadgeResources.onWayIcon else BadgeResources.readyIcon
                            it.isWaiting -> BadgeResources.waitingIcon
                            it.isDone -> if (isDoorDelivery) BadgeResources.onWayDoneIcon else BadgeResources.readyDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        // Failed and canceled statuses always get the white icon, whatever their
                        // flags say.
                        OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title,
                        OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title,
                        OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title,
                        OrderStatusTitle.ORDER_ATTEMPT_FAILED.title,
                        -> when {
                            else -> BadgeResources.whiteIcon
                        }
                        OrderStatusTitle.ORDER_DELIVERED.title -> when {
                            it.isCurrent -> BadgeResources.deliveredIcon
                            it.isWaiting -> BadgeResources.waitingIcon
                            it.isDone -> BadgeResources.deliveredDoneIcon
                            else -> BadgeResources.whiteIcon
                        }
                        else -> BadgeResources.whiteIcon
                    },
                    status = when {
                        // The order decides precedence: failed beats current, and current beats
                        // done. An on-hold or pending step that is none of these still shows
                        // CURRENT, so a done pending step gives DEFAULT while an idle one gives
                        // CURRENT.
                        it?.isFailed == true -> DcaOrderStatusStepView.StepStatus.FAIL
                        it?.isCurrent == true -> DcaOrderStatusStepView.StepStatus.CURRENT
                        it?.isDone == true -> DcaOrderStatusStepView.StepStatus.DEFAULT
                        it?.customerFacingStatus == OrderStatusTitle.ORDER_ON_HOLD.title -> DcaOrderStatusStepView.StepStatus.CURRENT
                        it?.customerFacingStatus == OrderStatusTitle.ORDER_PENDING.title -> DcaOrderStatusStepView.StepStatus.CURRENT
                        else -> DcaOrderStatusStepView.StepStatus.PASSIVE
                    },
                    isDoorDelivery = isDoorDelivery
                )
            },
            isEstimatedToday = input.estimatedArrival?.parseDate()?.isToday()
        )
    }

    companion object
}
