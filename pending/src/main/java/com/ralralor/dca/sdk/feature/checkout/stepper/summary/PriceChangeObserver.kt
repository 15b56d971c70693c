/*
 * On each price change, reads the subtotal shown in the summary and either shows the limit
 * message, when the view model says it exceeds the selected method's limit, or offers the
 * redeemable amount.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import app.ui.binding2.CheckoutSummaryBinding
import pricing.toAmount

internal class PriceChangeObserver(
    private val binding: CheckoutSummaryBinding,
    private val fragment: AbstractStepperSummaryFragment
) : (Double?) -> Unit {

    override fun invoke(value: Double?) {
        val subTotal = binding.paymentSum.dcaPriceSum.dcaSubTotal.toAmount()
        val paymentCode = fragment.viewModel.selectedPaymentMethod?.code
        if (fragment.viewModel.exceedsLimit(subTotal, paymentCode)) {
            fragment.viewModel.showLimitMessage()
        } else {
            fragment.showApproveRedeemFor(fragment.viewModel.getRedeemDue(subTotal))
        }
    }
}
