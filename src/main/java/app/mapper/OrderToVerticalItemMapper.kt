/*
 * Turns one account Order into a row of the vertical order list. The shipping method picks the
 * header badge and decides whether the order counts as door delivery, which changes the status
 * badge for the driver stages. The customer-facing status text picks the status badge and the
 * order status code picks the review mode. The branch delivery type matching the shipping method
 * supplies the review areas, and the countdown to the next status update is measured against the
 * clock each time apply runs.
 */
package app.mapper

import app.checkout5.DeliveryType
import app.checkout5.OrderStatusCode
import app.checkout5.OrderStatusTitle
import app.commerce.formatUtc
import app.extensions.parseDate
import app.res.DrawableIds
import app.resources2.BadgeResources
import app.ui.ext.DateConverter
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class OrderToVerticalItemMapper : Mapper<Order, DcaVerticalOrderList.ItemEntity> {
    override fun apply(input: Order): DcaVerticalOrderList.ItemEntity {
        // Parsed with the UTC pattern ending in a literal Z. A null result switches off the
        // countdown below.
        val nextUpdate: Date? = input.latestOrderHistory?.nextUpdate.parseDate(
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )

        // A missing shipping method compares unequal, so such orders are treated as not door
        // delivery.
        val isDoorStep: Boolean = input.shippingData?.method == DeliveryType.DOOR_DELIVERY.code


        val id: Long? = input.id
        // An unknown or missing method falls back to the delivery badge.
        val headerIconResId: Int = when (input.shippingData?.method) {
            DeliveryType.DOOR_DELIVERY.code -> BadgeResources.BADGE_DELIVERY
            DeliveryType.DRIVE_THRU.code -> BadgeResources.BADGE_DRIVE_THRU
            DeliveryType.SELF_PICKUP.code -> BadgeResources.BADGE_SELF_PICKUP
            DeliveryType.IN_RESTAURANT.code -> BadgeResources.BADGE_IN_RESTAURANT
            else -> BadgeResources.BADGE_DELIVERY
        }

        val headerTitle: String? = input.latestOrderHistory?.customerFacingStatus

        val orderType: String? = input.latestOrderHistory?.customerFacingStatus
        // Matching is on the customer-facing status text, not a code, so text that differs from
        // every OrderStatusTitle falls through to the failed badge. For waiting for driver, on its
        // way and very close, only door delivery gets the stage-specific badge; other methods show
        // the ready badge.
        val statusI: Int = when {
            orderType == OrderStatusTitle.ORDER_PENDING.title -> BadgeResources.BADGE_PENDING
            orderType == OrderStatusTitle.ORDER_ATTEMPT_FAILED.title -> BadgeResources.BADGE_FAILED
            orderType == OrderStatusTitle.ORDER_RECEIVED.title -> BadgeResources.BADGE_RECEIVED
            orderType == OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title -> BadgeResources.BADGE_FAILED
            orderType == OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title -> BadgeResources.BADGE_FAILED
            orderType == OrderStatusTitle.ORDER_BEING_PREPARED.title -> BadgeResources.BADGE_PREPARING
            orderType == OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> BadgeResources.BADGE_READY
            orderType == OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title -> if (isDoorStep) BadgeResources.BADGE_WAITING_FOR_DRIVER else BadgeResources.BADGE_READY
            orderType == OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title -> BadgeResources.BADGE_FAILED
            orderType == OrderStatusTitle.ORDER_ON_ITS_WAY.title -> if(isDoorStep) BadgeResources.BADGE_ON_WAY else BadgeResources.BADGE_READY  // on way ready
            orderType == OrderStatusTitle.ORDER_VERY_CLOSE.title -> if(isDoorStep) BadgeResources.BADGE_VERY_CLOSE else BadgeResources.BADGE_READY // close ready
            orderType == OrderStatusTitle.ORDER_DELIVERED.title -> BadgeResources.BADGE_DELIVERED
            orderType == OrderStatusTitle.ORDER_ON_HOLD.title -> BadgeResources.BADGE_PENDING
            orderType == OrderStatusTitle.ORDER_CONFIRMED.title -> BadgeResources.BADGE_CONFIRMED
            else -> BadgeResources.BADGE_FAILED
        }

        val headerSubtitle: String =
            input.incrementId.toString()

        // These hold drawable ids, and they fill reorderIcon and rateOrderIcon.
        val taxPrice: Int = DrawableIds.orderMetaLeftIcon

        val subtotalPrice: Int = DrawableIds.orderMetaRightIcon

        // The source pattern has no zone marker, unlike nextUpdate. The output reads as day, full
        // month name, year, then hours and minutes.
        val date: String? = DateConverter.convert(
            input.createdTime,
            "yyyy-MM-dd'T'HH:mm:ss",
            "dd MMMM yyyy - HH:mm"
        )

        val orderType2: String? = input.latestOrderHistory?.customerFacingStatus


        // To-be-rated and delivered orders can be reviewed, rated ones can be edited, and any
        // other status code disables review.
        val reviewType: DcaVerticalOrderList.ReviewType = when {
            input.status == OrderStatusCode.CODE_TO_BE_RATED.code -> DcaVerticalOrderList.ReviewType.DEFAULT
            input.status == OrderStatusCode.CODE_DELIVERED.code -> DcaVerticalOrderList.ReviewType.DEFAULT
            input.status == OrderStatusCode.CODE_RATED.code -> DcaVerticalOrderList.ReviewType.EDIT
            else -> DcaVerticalOrderList.ReviewType.DISABLED
        }

        val isReorderable: Boolean? = input.isReorderable

        val orderType3: String? = input.shippingData?.method

        // When branchData or its id is null, toString on the nullable result yields the text
        // "null" rather than a null value.
        val restaurantId: String = input.branchData?.id.toString()

        val reviewId = input.reviewId
        val isOrderActive: Boolean = input.isOrderActive()
        // Only the first branch delivery type whose code equals the shipping method is used. With
        // no match, or no branch data, reviewAreas stays null.
        val branchCode: List<BranchCode>? = input.branchData?.deliveryTypes?.firstOrNull {
            it.code == input.shippingData?.method
        }?.reviewAreas

        val reviewAreas: List<DcaVerticalOrderList.ReviewArea>? = branchCode?.map {
            DcaVerticalOrderList.ReviewArea(
                code = it.code,
                name = it.name
            )
        }

        // Seconds left until the next status update, only while that update is still ahead
        val eta: Long? = if (input.latestOrderHistory?.isUpdateNeeded == true) {
          // Both the raw text and its parse must be present. The current time is turned into UTC
          // text with the same pattern and parsed back before comparing.
          if(input.latestOrderHistory?.nextUpdate.isNullOrEmpty().not() && nextUpdate!=null) {
              var remainingTimeSeconds: Long? = null
              val currentDate = Calendar.getInstance().formatUtc("yyyy-MM-dd'T'HH:mm:ss'Z'").parseDate()
              // A next update that is now or already past leaves the result null rather than zero
              // or negative.
              if (nextUpdate.after(currentDate) == true) {
                  // The clock is read again here, and toSeconds truncates, so 90,900 ms left gives
                  // 90. A failed parse counts as 0 ms.
                  remainingTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(
                      (nextUpdate?.time ?: 0) - (
                          Calendar.getInstance().formatUtc(
                              "yyyy-MM-dd'T'HH:mm:ss'Z'"
                          ).parseDate()?.time ?: 0)
                  )
              }
              remainingTimeSeconds
          } else null
        } else null
        // Parsed with the same zone-less pattern that the display date above converts from.
        val orderEndDeliveryTime = input.createdTime.parseDate(
            "yyyy-MM-dd'T'HH:mm:ss"
        )

        // The slots take different values than the local names suggest: the formatted date fills
        // orderDate and incrementId fills orderId.
        return DcaVerticalOrderList.ItemEntity(
            id = id,

            imageRes = headerIconResId,

            statusTitle = headerTitle,
            statusIcon = statusI,
            orderDate = date,

            orderId = headerSubtitle,
            reorderIcon = taxPrice,
            rateOrderIcon = subtotalPrice,

            orderStatusCode = orderType2,
            shopId = restaurantId,
            reviewId = reviewId,
            deliveryType = orderType3,

            reviewType = reviewType,

            isReorderEnabled = isReorderable,

            isActiveOrder = isOrderActive,
            reviewAreas = reviewAreas,
            nextUpdate = eta,
            isDoorDelivery = isDoorStep,
            orderCreatedDate = orderEndDeliveryTime
        )

    }

    companion object

}
