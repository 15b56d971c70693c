/*
 * Shows one order's details. bindOrderDetail first sets each section's visibility from the page
 * entity, then fills the status, summary list, price summary and payment sum. The Factory puts the
 * launch values into the arguments bundle under the same keys the activity reads. It replaces a
 * null open mode with DEFAULT's ordinal and a null registration flag with false.
 */
package com.ralralor.dca.sdk.feature.account.orders.detail

import android.os.Bundle
import app.delivery.OrderDetailPageEntity
import app.dca.api.TagListBinder
import account.orders.detail.OpenMode
import app.ui.ext.PriceFormatter
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

class OrderDetailFragment : AbstractOrderDetailFragment() {

    override fun bindOrderDetail(orderDetail: OrderDetailPageEntity?) {
        with(binding) {
            // This follows the session, not the order, so guests see the register prompt even when
            // the order is null.
            registerContainer.setVisible(!Session.isLoggedIn())
            summaryList.setVisible(!orderDetail?.orderSummary.isNullOrEmpty())
            statusView.setVisible(!orderDetail?.orderStatus?.steps.isNullOrEmpty())
            // The summary info and the payment sum use the same rule: both are hidden when the
            // total is an empty price.
            summaryInfo.setVisible(!PriceFormatter.isEmptyPrice(orderDetail?.priceSummary?.total))
            paymentSum.setVisible(!PriceFormatter.isEmptyPrice(orderDetail?.priceSummary?.total))
            // When the order is null, the empty state shows, and the null-safe checks above hide
            // the summary list and the status view.
            emptyState.setVisible(orderDetail == null)
            orderDetail?.let { it ->
                statusView.setup(it.orderStatus)
                TagListBinder.bind(
                        summaryList,
                        it.orderSummary
                )
                summaryInfo.setup(it.priceSummary)
                paymentSum.setup(DcaPaymentSum.Entity(null, it.priceSummary))
                // This total comes from the view model's formatting of the order summary lines,
                // not from priceSummary.
                paymentSum.dcaPriceSum.dcaCalorieTotal = viewModel.getFormattedTotal(it.orderSummary)
                summaryInfo.dcaLoyaltyEarnPoint = it.loyaltyPointsToBeEarned
            }
        }
    }

    companion object Factory {
        fun newInstance(
                orderId: String?,
                openMode: Int?,
                isRegistered: Boolean?,
                phoneNumber:String?,
                firstName:String?,
                lastName:String?,
                mail:String?,
        ): OrderDetailFragment {
            return OrderDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("order_id", orderId)
                    putInt("open_mode", openMode ?: OpenMode.DEFAULT.ordinal)
                    putBoolean("is_registered", isRegistered ?: false)
                    putString("phone_number", phoneNumber)
                    putString("first_name", firstName)
                    putString("last_name", lastName)
                    putString("mail", mail)
                }
            }
        }
    }
}
