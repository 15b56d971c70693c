/*
 * Converts one Order into the horizontal list item used for restaurant orders. It condenses item
 * names into a short label, picks a delivery-type icon and a status badge from string codes, and
 * reads the grand total out of the order totals. It also gathers store, review-area and
 * delivery-zone details. Every value is computed first in locals and handed to a single Item
 * constructor.
 */
package app.mapper

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import app.commerce.convertDateFormat
import app.commerce.findDeliveryZone
import app.checkout5.DeliveryType
import app.checkout5.OrderStatusCode
import app.checkout5.OrderStatusTitle
import app.checkout5.PriceBreakdownItem
import app.extensions.intOrZero
import app.res.DrawableIds
import app.resources2.BadgeResources

class OrderHorizontalItemMapper : Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item> {

    override fun apply(input: Order): DcaHorizontalOrderList.OrderItem2.Item {
        val orderItems = input.orderItems

        val itemsCount = orderItems?.size.intOrZero()
        // moreCount is the number of items after the first; with no items it is -1, but it is only
        // shown when more than one item exists.
        val moreCount = itemsCount.minus(1)
        // names of every item but the last, each followed by ", "
        val itemsHeadText = orderItems?.takeWhile { orderItems.indexOf(it) < orderItems.lastIndex }
            ?.fold("") { acc, item -> "$acc${item?.name}, " }
            .orEmpty()
        // An empty item list yields no last or first item, as lastOrNull() and firstOrNull() return
        // null on an empty list.
        val itemsFootText = orderItems?.lastOrNull()?.name.orEmpty()
        // For items A, B, C the head is "A, B, " and the foot "C", giving "A, B, C".
        val itemsText = "$itemsHeadText$itemsFootText"
        // For items A, B, C this gives "A, +2"; a single item A gives just "A".
        val itemsShortText = if (itemsCount > 1) "${orderItems?.firstOrNull()?.name.orEmpty()}, +$moreCount" else itemsText
        // The logo, and the restaurant name below, come from the first item's brand only.
        val logo = orderItems?.firstOrNull()?.brandInfo?.logo
        // Reformats the latest history entry's timestamp into a day, month and weekday label,
        // which is passed on as the item's status.
        val estimatedArrive = input.latestOrderHistory?.createdAt?.convertDateFormat(
            currentDateFormat = "yyyy-MM-dd'T'hh:mm:ss",
            targetFormat = "dd MMM, EEE"
        )
        val orderId = "${input.id}"
        val restaurantName = orderItems?.firstOrNull()?.brandInfo?.name

        val type = input.shippingData?.method
        // Unknown or null shipping methods fall back to the door-delivery icon.
        val typeIcon = when (type) {
            DeliveryType.DOOR_DELIVERY.code -> BadgeResources.doorDeliveryIcon

            DeliveryType.DRIVE_THRU.code -> BadgeResources.driveThruIcon

            DeliveryType.SELF_PICKUP.code -> BadgeResources.selfPickupIcon

            DeliveryType.IN_RESTAURANT.code -> BadgeResources.inRestaurantIcon

            else -> BadgeResources.doorDeliveryIcon
        }
        val status = input.latestOrderHistory?.customerFacingStatus
        // Several statuses share a badge. Both cancellations, the failed attempt and the failed
        // delivery all map to the failed badge, and on-hold shows as pending. Any unmatched or
        // null status also gets the failed badge.
        val statusBadge = when (status) {
            OrderStatusTitle.ORDER_PENDING.title -> BadgeResources.pendingBadge

            OrderStatusTitle.ORDER_ATTEMPT_FAILED.title -> BadgeResources.failedBadge

            OrderStatusTitle.ORDER_RECEIVED.title -> BadgeResources.receivedBadge

            OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title -> BadgeResources.failedBadge

            OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title -> BadgeResources.failedBadge

            OrderStatusTitle.ORDER_BEING_PREPARED.title -> BadgeResources.preparingBadge

            OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> BadgeResources.readyToPickupBadge

            // The driver-related statuses (waiting for driver, on its way, very close) get their
            // own badge only for door delivery; every other method shows the ready-to-pickup
            // badge.
            OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title -> if (input.shippingData?.method == DeliveryType.DOOR_DELIVERY.code) BadgeResources.waitingForDriverBadge else BadgeResources.readyToPickupBadge

            OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title -> BadgeResources.failedBadge

            OrderStatusTitle.ORDER_ON_ITS_WAY.title -> if (input.shippingData?.method == DeliveryType.DOOR_DELIVERY.code) BadgeResources.onItsWayBadge else BadgeResources.readyToPickupBadge

            OrderStatusTitle.ORDER_VERY_CLOSE.title -> if (input.shippingData?.method == DeliveryType.DOOR_DELIVERY.code) BadgeResources.veryCloseBadge else BadgeResources.readyToPickupBadge

            OrderStatusTitle.ORDER_DELIVERED.title -> BadgeResources.deliveredBadge

            OrderStatusTitle.ORDER_ON_HOLD.title -> BadgeResources.pendingBadge

            OrderStatusTitle.ORDER_CONFIRMED.title -> BadgeResources.confirmedBadge

            else -> BadgeResources.failedBadge
        }
        // The price is the value of the first total whose code is the grand-total code; it is null
        // when the totals are null or none match.
        val total = input.orderTotals?.firstOrNull { it.code == PriceBreakdownItem.GrandTotal.code }?.value
        val currency = input.currency

        val isActive = input.isInProgress
        val typeCode = type
        val storeBadge = BadgeResources.storeBadge
        val locationTitle = input.branchData?.name
        val estimatedArriveTimestamp = input.estimatedArrive
        val addressIcon = DrawableIds.addressIcon
        val status1 = input.latestOrderHistory?.customerFacingStatus
        // Rating is enabled only for the to-be-rated or delivered status codes. This check uses
        // the order's status code, whereas the badge uses the customer-facing status title.
        val isFeedbackOptional = input.status == OrderStatusCode.CODE_TO_BE_RATED.code ||
                input.status == OrderStatusCode.CODE_DELIVERED.code
        // Unlike the other optional fields, storeId is never null: a missing branch or id becomes
        // the text "null".
        val storeId = input.branchData?.id.toString()
        // Review areas come from the branch delivery type whose code equals the order's shipping
        // method; with no match they stay null.
        val orderReviewAreas = input.branchData?.deliveryTypes?.firstOrNull {
            it.code == input.shippingData?.method
        }?.reviewAreas?.map { item1 -> DcaVerticalOrderList.ReviewArea(item1.code, item1.name) }
        // maxDeliveryTime is null when findDeliveryZone returns no zone.
        val maxDeliveryTime = input.findDeliveryZone()?.maxDeliveryTime
        val isDeliveringNow = input.isDeliveryNow
        // estimatedArrive feeds both estimatedArrival and deliveryTime, and storeBadge and
        // addressIcon are passed as reorderIcon and rateOrderIcon.
        return DcaHorizontalOrderList.OrderItem2.Item(
            id = orderId,
            name = itemsShortText,
            orderImage = logo,
            status = estimatedArrive,
            shopId = storeId,
            restaurantName = restaurantName,
            deliveryType = typeCode,
            deliveryTypeIcon = typeIcon,
            deliveryStatusIcon = statusBadge,
            price = total,
            currency = currency,
            isActive = isActive,
            rateEnabled = isFeedbackOptional,
            estimatedArrival = estimatedArriveTimestamp,
            reviewAreas = orderReviewAreas,
            restaurant = locationTitle,
            deliveryStatus = status1,
            deliveryTime = input.estimatedArrive,
            reorderIcon = storeBadge,
            rateOrderIcon = addressIcon,
            orderMaxDeliveryTime = maxDeliveryTime,
            isDeliveryNow = isDeliveringNow,
            createdAt = input.createdAt,
            orderViewType = DcaHorizontalOrderList.OrderViewType.RESTAURANT_ORDER
        )
    }
}
