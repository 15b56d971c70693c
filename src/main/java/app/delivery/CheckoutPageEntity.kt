/*
 * Groups checkout page data: order summary items, multi-checkout entries, payment summary, tip
 * options and event product parameters, which callers must supply, plus optional promotion fields.
 */
package app.delivery

import app.checkout.multi.MultiCheckoutEntry
import app.dca.model.BaseEntity
import com.ralralor.dca.sdk.model.checkout.Promotions
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

data class CheckoutPageEntity(
    val checkoutList: List<DcaOrderSummaryList.ItemEntity>?,
    val multiCheckoutList: List<MultiCheckoutEntry>?,
    val paymentSum: DcaPaymentSum.Entity?,
    val tipList: List<DcaTipsList.ItemEntity>?,
    val adjustEventProductParams: Map<String, String>?,
    val promotions: List<Promotions>? = null,
    val promotionStoreCreditDiscard: String? = null
) : BaseEntity()
