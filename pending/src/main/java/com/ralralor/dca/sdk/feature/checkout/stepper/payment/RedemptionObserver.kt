/*
 * Handles each state of a price sum result tied to redeeming loyalty points in the payment step.
 * Fetching shows the progress view and optional host dialog; failure dismisses the dialog and
 * reports the error unless silenced; success hands the outcome to the fragment as the redeemed
 * loyalty state.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import app.loyalty.redeem.RedeemState
import app.resources2.ResourceIds
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

class RedemptionObserver constructor(
    private val view: View?,
    private val useDialog: Boolean,
    private val host: Trackable,
    private val silentErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : Function1<DcaResult<out DcaPaymentSum.PaymentSumData>, Unit> {
    override fun invoke(holder: DcaResult<out DcaPaymentSum.PaymentSumData>) = onResult(holder)

    fun onResult(holder: DcaResult<out DcaPaymentSum.PaymentSumData>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder){
            is DcaResult.Fetching -> {
                if (useDialog) host.show()
                holder.data
            }
            is DcaResult.Fail -> {
                if (useDialog) host.dismiss()
                if (!silentErrors) host.reportError(holder.e)
                holder.e
            }
            is DcaResult.Success -> {
                if (useDialog) host.dismiss()
                val data = holder.data
                // The discount amount becomes null when the data, its price sum or its loyalty
                // discount is null, and it is passed along with the redeemed message resource.
                fragment.handleLoyaltyStateFor(
                    RedeemState.Redeemed,
                    data?.priceSum?.loyaltyDiscount?.amount,
                    ResourceIds.loyaltyRedeemedMessage
                )
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
