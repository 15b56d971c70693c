/*
 * Forwards the checkout summary's analytics calls, unchanged, to the app's own commerce mappers
 * under the names it imports.
 */
package mappers

import analytics.ecommerce.Product
import app.commerce.getTokenForEvent as tokenForEvent
import app.commerce.orderSummaryToAnalytics as summaryItemToAnalytics
import com.ralralor.dca.core.model.AdjustEvent
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList

// The checkout summary's analytics mappers under the names it imports them by.
fun List<AdjustEvent?>?.getTokenForEvent(eventId: String): String = tokenForEvent(eventId)

fun DcaOrderSummaryList.ItemEntity.orderSummaryToAnalytics(brandName: String? = null, discount: Double? = null): Product =
    summaryItemToAnalytics(brandName, discount)

/**
 * This is the same mapping without a brand name, so toAnalyticsItem(d) equals
 * orderSummaryToAnalytics(null, d).
 */
fun DcaOrderSummaryList.ItemEntity.toAnalyticsItem(discount: Double? = null): Product =
    summaryItemToAnalytics(null, discount)
