/*
 * Turns the latest order response into one vertical order list item: a status text with a matching
 * icon, identifiers, delivery flags, review areas and a countdown to the next status update. The
 * countdown is computed first and stays null unless the order history asks for an update and
 * nextUpdate parses to a moment after the current UTC time. Door delivery is worked out once and
 * used both for the in-transit icons and the item's own flag.
 */
package app.mapper

import app.checkout5.DeliveryType
import app.checkout5.OrderStatusTitle
import app.commerce.formatUtc
import app.extensions.parseDate
import app.extensions.parseDate as toDate
import app.res.DrawableIds
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.account.order.LatestOrder
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import app.mapper.Mapper
import java.util.Calendar
import java.util.concurrent.TimeUnit

class LatestOrderMapper :
  Mapper<LatestOrder, DcaVerticalOrderList.ItemEntity> {

  override fun apply(input: LatestOrder) = input.let { latestOrder ->
    val date = latestOrder.order?.latestOrderHistory?.nextUpdate.parseDate(FORMAT_NEXT_UPDATE)
    val isDoorDelivery = latestOrder.order?.shippingData?.method == DeliveryType.DOOR_DELIVERY.code
    // Stays null whenever any condition below fails, which the item passes on as no pending
    // update.
    var timeDifference: Long? = null

    // Seconds left until the next status update, when one is due in the future
    latestOrder.order?.latestOrderHistory?.let { latestOrderHistory ->
      if (latestOrderHistory.isUpdateNeeded == true) {
        val nextUpdate = latestOrderHistory.nextUpdate
        if (!nextUpdate.isNullOrEmpty() && date != null) {
          // The current time is formatted as a UTC string in the same pattern and parsed back, so
          // both sides of the comparison come from the same parsing.
          val currentTimeInUTC = Calendar.getInstance().formatUtc(FORMAT_NEXT_UPDATE).toDate()
          val providedTimeInUTC = date
          if (providedTimeInUTC.after(currentTimeInUTC)) {
            // The current time is read a second time for the difference, and a null parse falls
            // back to 0.
            val nowInUTC = Calendar.getInstance().formatUtc(FORMAT_NEXT_UPDATE).toDate()
            val differenceMillis = providedTimeInUTC.time - (nowInUTC?.time ?: 0L)
            // The conversion truncates, so 90,500 ms left gives 90 seconds.
            val differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(differenceMillis)
            timeDifference = differenceSeconds
          }
        }
      }
    }

    DcaVerticalOrderList.ItemEntity(
      id = latestOrder.order?.id,
      imageRes = BadgeResources.bottom_sheet_chip_background,
      statusTitle = latestOrder.order?.latestOrderHistory?.customerFacingStatus,
      statusIcon = when (latestOrder.order?.latestOrderHistory?.customerFacingStatus) {
        OrderStatusTitle.ORDER_PENDING.title -> BadgeResources.ic_badge_warning
        OrderStatusTitle.ORDER_ATTEMPT_FAILED.title -> BadgeResources.failure_icon
        OrderStatusTitle.ORDER_RECEIVED.title -> BadgeResources.success_tick
        OrderStatusTitle.ORDER_CANCELED_BY_RESTAURANT.title -> BadgeResources.failure_icon
        OrderStatusTitle.ORDER_CANCELED_BY_CUSTOMER.title -> BadgeResources.failure_icon
        OrderStatusTitle.ORDER_BEING_PREPARED.title -> BadgeResources.ic_badge_brand
        OrderStatusTitle.ORDER_READY_TO_PICKUP.title -> BadgeResources.ic_badge_solid
        // Waiting for driver, on its way and very close each get a delivery-specific icon only for
        // door delivery; any other shipping method shows the solid badge.
        OrderStatusTitle.ORDER_WAITING_FOR_DRIVER.title -> {
          if (isDoorDelivery) {
            BadgeResources.ic_badge_neutral
          } else {
            BadgeResources.ic_badge_solid
          }
        }

        OrderStatusTitle.ORDER_FAILED_TO_DELIVER.title -> BadgeResources.failure_icon
        OrderStatusTitle.ORDER_ON_ITS_WAY.title -> {
          if (isDoorDelivery) {
            BadgeResources.scooter_icon
          } else {
            BadgeResources.ic_badge_solid
          }
        }

        OrderStatusTitle.ORDER_VERY_CLOSE.title -> {
          if (isDoorDelivery) {
            BadgeResources.very_close_icon
          } else {
            BadgeResources.ic_badge_solid
          }
        }

        OrderStatusTitle.ORDER_DELIVERED.title -> BadgeResources.delivered_icon
        OrderStatusTitle.ORDER_ON_HOLD.title -> BadgeResources.ic_badge_warning
        OrderStatusTitle.ORDER_CONFIRMED.title -> BadgeResources.confirmed_icon
        else -> BadgeResources.failure_icon
      },
      orderDate = latestOrder.order?.latestOrderHistory?.createdAt,
      orderId = latestOrder.order?.incrementId.toString(),
      reorderIcon = BadgeResources.checkout_shipping_secondary_badge,
      rateOrderIcon = DrawableIds.checkout_shipping_secondary_icon,
      orderStatusCode = latestOrder.order?.latestOrderHistory?.customerFacingStatus,
      reviewType = DcaVerticalOrderList.ReviewType.DISABLED,
      deliveryType = latestOrder.order?.shippingData?.method,
      shopId = latestOrder.order?.branchData?.id.toString(),
      reviewId = latestOrder.order?.reviewId,
      latestOrderResult = latestOrder.result,
      isDoorDelivery = isDoorDelivery,
      isActiveOrder = latestOrder.order?.isOrderActive(),
      reviewAreas = latestOrder.order?.branchData?.deliveryTypes?.find {
        it.code == latestOrder.order.shippingData?.method
      }?.reviewAreas?.map {
        DcaVerticalOrderList.ReviewArea(code = it.code, name = it.name)
      },
      nextUpdate = timeDifference
    )
  }

  companion object {
    /**
     * The Z is quoted, so the pattern matches it as literal text rather than reading it as a zone
     * offset.
     */
    private const val FORMAT_NEXT_UPDATE = "yyyy-MM-dd'T'HH:mm:ss'Z'"
  }
}
