/*
 * Handles price-sum results much like the payment-sum observer: it shows the loading view while
 * fetching, shows or dismisses progress, and reports errors unless suppressed. On success it
 * resets the redeem display to its initial state, using the loyalty point amount from the result.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import app.loyalty.redeem.RedeemState
import app.resources2.ResourceIds
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

internal class PriceSumObserver(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: AbstractStepperSummaryFragment,
) : (DcaResult<DcaPaymentSum.PaymentSumData>) -> Unit {

    override fun invoke(holder: DcaResult<DcaPaymentSum.PaymentSumData>) {
        view?.setVisible(holder is DcaResult.Fetching)
        when (holder) {
            is DcaResult.Fetching -> {
                if (showProgress) {
                    trackable.show()
                }
                val data = holder.data
            }
            is DcaResult.Fail -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                if (!suppressError) {
                    trackable.reportError(holder.e)
                }
                val error = holder.e
            }
            is DcaResult.Success -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                val data = holder.data
                // The safe-call chain yields null when data, its price sum or its loyalty point is
                // missing, and that null is passed on as the amount.
                val loyalty = data?.priceSum?.loyaltyPoint?.amount

                fragment.showRedeemResultFor(
                    RedeemState.Initial, loyalty, ResourceIds.loyaltyPointsMessage
                )
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
