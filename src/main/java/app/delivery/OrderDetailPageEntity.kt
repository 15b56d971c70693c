/*
 * Gathers an order's status, its single and multi-checkout summaries, a price summary and a next
 * update value for an order detail page.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.order.DcaOrderStatusView
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import app.checkout.multi.MultiCheckoutEntry

/**
 * Every field is nullable, but only the loyalty points label has a default (null), so the other
 * five must be passed explicitly.
 */
data class OrderDetailPageEntity(val orderStatus: DcaOrderStatusView.Entity?,
                                 val orderSummary: List<DcaOrderSummaryList.ItemEntity>?,
                                 val multiOrderSummary: List<MultiCheckoutEntry>?,
                                 val priceSummary: DcaPriceSum.Entity?,
                                 val nextUpdate: Long?,
                                 val loyaltyPointsToBeEarned: String? = null) : BaseEntity()
