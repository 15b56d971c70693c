/*
 * Bundles payment list items, a payment summary, free payment items and the points to be earned,
 * which are kept as a string.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

data class SetAddressEntity(
    val paymentMethods:List<DcaPayWithList.PaymentItem>?,
    val paymentSum: DcaPaymentSum.Entity?,
    val lastPaymentMethod: List<PaymentMethod>?,
    val freePaymentMethod: List<DcaPayWithList.PaymentItem>?,
    val pointsToBeEarned:String?,
): BaseEntity()
