/*
 * Observer for a payment sum result that, once loaded, shows a redeemed outcome on the fragment.
 * While fetching, it shows the progress view and, if showLoading is set, the trackable's
 * indicator. Failures are reported unless silentError is set, and they trigger no redeem message.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import app.loyalty.redeem.RedeemState
import app.resources2.ResourceIds
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

internal class StepperSummaryPaymentObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val silentError: Boolean,
    private val fragment: AbstractStepperSummaryFragment
) : (DcaResult<DcaPaymentSum.PaymentSumData?>) -> Unit {

    override fun invoke(result: DcaResult<DcaPaymentSum.PaymentSumData?>) {

        view?.setVisible((result is DcaResult.Fetching))

        when (result) {
            is DcaResult.Fetching -> {
                if (showLoading) trackable.show()
                val data = result.data
            }

            is DcaResult.Fail -> {
                if (showLoading) trackable.dismiss()
                if (silentError.not()) trackable.reportError(result.e)
                val error = result.e
            }

            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                val data = result.data
                // The reward amount is the card sum's loyalty point value. If data, cardSum or
                // loyaltyPoint is null, null is passed, but the Redeemed state and message are
                // shown regardless.
                fragment.showRedeemResultFor(
                    resultState = RedeemState.Redeemed,
                    rewardAmount = data?.cardSum?.loyaltyPoint?.value,
                    messageIdRes = ResourceIds.redeemedMessage
                )
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
