/*
 * Builds one horizontal order-list row from an account Order: a short title from item names,
 * formatted dates, badges picked from the delivery method and customer-facing status, the grand
 * total, review areas and a countdown to the next status update. Everything is read from the Order
 * except the currency string given to the constructor and the current clock used for the
 * countdown. Missing parts of the order mostly become null fields rather than errors.
 */
package app.mapper

import app.commerce.convertDateFormat
import app.commerce.findDeliveryZone
import app.commerce.formatUtc
import app.checkout5.DeliveryType
import app.checkout5.OrderStatusCode
import app.checkout5.OrderStatusTitle
import app.checkout5.PriceBreakdownItem
import app.extensions.intOrZero
import app.extensions.parseDate
import app.extensions.parseDate as toDate
import app.res.DrawableIds
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.mapper.Mapper

class OrderHorizontalMapper(private val currency: String?) : Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item> {
    companion object {
    }

    override fun apply(input: Order): DcaHorizontalOrderList.OrderItem2.Item {
        val orderCount = input.orderItems?.size.intOrZero()
        var title = ""
        // Every item except the last one, comma separated
        input.orderItems?.takeWhile { input.orderItems.indexOf(it) < input.orderItems.lastIndex }?.forEach {
            // Only zero or one item keeps this joined form; with one item the loop adds nothing
            // and the title is that item's name.
            title += "${it?.name}, "
        }
        // With no items nothing is appended, so title stays empty.
        title += input.orderItems?.lastOrNull()?.name.orEmpty()

        // Items A, B, C give "A, +2": the first name, then the count of items after it.
        if (orderCount > 1) {
            title = "${input.orderItems?.firstOrNull()?.name.orEmpty()}, +${orderCount - 1}"
        }
        // Read with a literal 'Z' pattern; this date feeds only the countdown below.
        val estimatedDate = input.latestOrderHistory?.nextUpdate.parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'")
        val orderId = input.id.toString()
        val orderImage = input.orderItems?.firstOrNull()?.productImageUrl()
        val branchName = input.orderItems?.firstOrNull()?.brandInfo?.name
        val orderDate = input.latestOrderHistory?.createdAt?.let {
            it.convertDateFormat("yyyy-MM-dd'T'hh:mm:ss", "dd MMM, EEE")
        }
        // A null or unknown shipping method still shows the door-delivery badge.
        val deliveryType = when (input.shippingData?.method) {
            DeliveryType.DOOR_DELIVERY.code -> BadgeResources.doorDelivery
            DeliveryType.DRIVE_THRU.code -> BadgeResources.driveThru
            DeliveryType.SELF_PICKUP.code -> BadgeResources.selfPickup
            DeliveryType.IN_RESTAURANT.code -> BadgeResources.inRestaurant
            else -> BadgeResources.doorDelivery
        }
        // Both cancellations, a failed attempt, a failed delivery and any unknown or null status
        // share the failed badge; the three driver-stage statuses show their own badge only for
        // door delivery and the ready-to-pickup badge otherwise.
        val orderStatus = when (input.latestOrderHistory?.customerFacingStatus) {
            OrderStatusTitle.ORDER_PENDING.title -> BadgeResources.orderPending
            OrderStatusTitle.ORDER_ATTEMPT_FAILED.title -> BadgeResources.orderFailed
            OrderStatusTitle.ORDER_RECEIVED.title -> BadgeResources.orderReceived
            OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title -> BadgeResources.orderFailed
            OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title -> BadgeResources.orderFailed
            OrderStatusTitle.ORDER_BEING_PREPARED.title -> BadgeResources.orderPreparing
            OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title -> if (input.shippingData?.method == DeliveryType.DOOR_DELIVERY.code) BadgeResources.waitingForDriver else BadgeResources.readyToPickup
            OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title -> BadgeResources.orderFailed
            OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> BadgeResources.readyToPickup
            OrderStatusTitle.ORDER_ON_ITS_WAY.title -> if (input.shippingData?.method == DeliveryType.DOOR_DELIVERY.code) BadgeResources.onItsWay else BadgeResources.readyToPickup
            OrderStatusTitle.ORDER_VERY_CLOSE.title -> if (input.shippingData?.method == DeliveryType.DOOR_DELIVERY.code) BadgeResources.veryClose else BadgeResources.readyToPickup
            OrderStatusTitle.ORDER_DELIVERED.title -> BadgeResources.orderDelivered
            OrderStatusTitle.ORDER_ON_HOLD.title -> BadgeResources.orderPending
            OrderStatusTitle.ORDER_CONFIRMED.title -> BadgeResources.orderConfirmed
            else -> BadgeResources.orderFailed
        }
        // Null when there are no totals or no grand-total entry.
        val totalPrice = input.orderTotals?.find { it.code == PriceBreakdownItem.GrandTotal.code }?.value
        // Only the constructor's currency is passed here, not combined with the price.
        val totalPriceFormatted = currency
        val orderStatusLabel = input.latestOrderHistory?.customerFacingStatus
        val orderArrivedLabel = input.estimatedArrive
        val branch = input.branchData?.name
        val quantity = BadgeResources.quantity
        val isInProgress = input.isInProgress
        val arrowImage = DrawableIds.arrow
        val orderArrived = input.estimatedArrive
        val orderType = input.shippingData?.method
        // Uses the raw status code, not the customer-facing title used for the badge.
        val orderCompleted = input.status == OrderStatusCode.CODE_DELIVERED.code
        // A null branch id becomes the text "null", as does a null order id above.
        val branchId = input.branchData?.id.toString()
        // Review areas come from the branch's delivery type whose code equals the order's shipping
        // method; null when no type matches.
        val reviewAreas = input.branchData?.deliveryTypes?.find {
            it.code == input.shippingData?.method
        }?.reviewAreas?.map { DcaVerticalOrderList.ReviewArea(it.code, it.name) }
        // Seconds left until the next status update, when one is still ahead
        val createDate = input.latestOrderHistory?.takeIf { it.isUpdateNeeded == true }?.let {
            if (!input.latestOrderHistory?.nextUpdate.isNullOrEmpty() && estimatedDate != null) {
                // Now is formatted and re-parsed with the nextUpdate pattern so both instants are
                // read the same way; an update time that is not after now gives null.
                if (estimatedDate.after(Calendar.getInstance().formatUtc("yyyy-MM-dd'T'HH:mm:ss'Z'").toDate())) {
                    val milli = estimatedDate.time -
                        (Calendar.getInstance().formatUtc("yyyy-MM-dd'T'HH:mm:ss'Z'").toDate()?.time ?: 0L)
                    // Example: 90,500 ms left gives 90 seconds, since the conversion truncates.
                    TimeUnit.MILLISECONDS.toSeconds(milli)
                } else {
                    null
                }
            } else {
                null
            }
        }
        val min = input.findDeliveryZone()?.maxDeliveryTime
        val isDeliveryAvailable = input.isDeliveryNow
        val createDateTimestamp = input.createdAt
        val orderViewType = DcaHorizontalOrderList.OrderViewType.PRODUCT_ORDER

        // The first eighteen arguments are positional and must follow the constructor's parameter
        // order; the quantity badge goes in as the reorder icon and the arrow as the rate icon.
        return DcaHorizontalOrderList.OrderItem2.Item(
            orderId, title, orderImage, orderDate, branchId, branchName,
            orderType, deliveryType, orderStatus, totalPrice,
            totalPriceFormatted, isInProgress, orderCompleted, orderArrived,
            reviewAreas, branch, orderStatusLabel, orderArrivedLabel, reorderIcon = quantity,
            rateOrderIcon = arrowImage, nextUpdate = createDate, orderMaxDeliveryTime = min, isDeliveryNow =
            isDeliveryAvailable, createdAt = createDateTimestamp,
            orderViewType = orderViewType
        )
    }
}
