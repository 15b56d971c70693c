/*
 * Groups cart page data: single and multi cart item lists, a payment summary, a branch id and
 * string event parameters, all nullable without defaults.
 */
package app.delivery

import app.cart.multi.MultiCartEntry
import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

data class CartPageEntity(
    val cartList: List<DcaCartList.ItemEntity>?,
    val multiCartList: List<MultiCartEntry>?,
    val paymentSum: DcaPaymentSum.Entity?,
    val branchId: String?,
    val adjustEventCartParameter: Map<String, String>?
) : BaseEntity()
