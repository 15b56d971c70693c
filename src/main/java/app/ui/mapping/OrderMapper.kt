/*
 * Builds the order detail page model from an Order. Status, item summaries and price summary come
 * from injected mappers. Every non-null item goes through the same item mapper twice, once for a
 * flat list and once for a list grouped by brand. A countdown in seconds is derived from the
 * latest order history's next update time.
 */
package app.ui.mapping

import app.checkout.multi.MultiCheckoutEntry
import app.commerce.formatUtc
import app.delivery.OrderDetailPageEntity
import app.extensions.parseDate
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.account.order.OrderItem
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.order.DcaOrderStatusView
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** Maps an order to the order detail page model. */
class OrderMapper(
    private val orderDetailMapper: Mapper<Order, DcaOrderStatusView.Entity>,
    private val orderSummaryMapper: Mapper<OrderItem, DcaOrderSummaryList.ItemEntity>,
    private val priceSummaryMapper: Mapper<Order, DcaPriceSum.Entity>
) : Mapper<Order, OrderDetailPageEntity> {

    override fun apply(input: Order): OrderDetailPageEntity {
        val orderHistory = input.latestOrderHistory

        // The pattern treats Z as a literal character, and a null Date here turns off the
        // countdown below.
        val updateDate: Date? = orderHistory?.nextUpdate.parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'")

        val detailData = orderDetailMapper.apply(input)

        // Null items are dropped here and in the brand grouping below.
        val orderSummary = input.orderItems?.filterNotNull()?.map { orderSummaryMapper.apply(it) }
        // Grouping is by brand name, so all items without a brand name share one null-keyed group,
        // and groups keep the order in which each brand first appears.
        val groupedSummary = input.orderItems
            ?.filterNotNull()
            ?.groupBy { it?.brandInfo?.name }
            ?.map { groupedItems ->
                val items =
                    groupedItems.value.map { item -> orderSummaryMapper.apply(item) }
                // The group's first item supplies the id and logo, so brands that share a name but
                // have different ids take the first item's values.
                val brand = groupedItems.value.firstOrNull()
                MultiCheckoutEntry(
                    id = brand?.brandInfo?.id,
                    name = brand?.brandInfo?.name,
                    logo = brand?.brandInfo?.logo,
                    listItems = items
                )
            }
        val priceData = priceSummaryMapper.apply(input)

        // A countdown applies only when the history flags an update, the raw string is non-empty,
        // it parsed, and it lies after the current UTC time, which is formatted and re-parsed with
        // the same pattern.
        val updateNeeded = orderHistory?.isUpdateNeeded == true &&
                !orderHistory.nextUpdate.isNullOrEmpty() &&
                updateDate != null &&
                updateDate.after(
                    Calendar.getInstance().formatUtc("yyyy-MM-dd'T'HH:mm:ss'Z'").parseDate()
                )

        return OrderDetailPageEntity(
            orderStatus = detailData,
            orderSummary = orderSummary,
            multiOrderSummary = groupedSummary,
            priceSummary = priceData,
            // Seconds left until the pending status update, if any.
            nextUpdate = if (updateNeeded) {
                // The clock is read again here, and the millisecond difference is truncated to
                // whole seconds, so 90,500 ms gives 90; if the current time fails to parse, 0 is
                // subtracted.
                TimeUnit.MILLISECONDS.toSeconds(
                    updateDate!!.time - (Calendar.getInstance().formatUtc(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    ).parseDate()?.time ?: 0)
                )
            } else null
        )
    }

    companion object
}
