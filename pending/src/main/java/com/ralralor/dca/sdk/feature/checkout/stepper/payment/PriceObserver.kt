/*
 * Turns a loaded payment summary into a reset of the loyalty redeem section. On success the
 * fragment receives the Initial redeem state, the loyalty point amount and the redeem points text.
 * Loading and failure only drive the progress view, the dialog and the error report, so the
 * loyalty state changes only on success.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import app.loyalty.redeem.RedeemState
import resources.LoyaltyStrings
import app.ui.ext2.setVisible

class PriceObserver(
    private val view: View?,
    private val useDialog: Boolean,
    private val dialog: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : (DcaResult<DcaPaymentSum.PaymentSumData?>) -> Unit {

    fun handleResult(holder: DcaResult<DcaPaymentSum.PaymentSumData?>) {
        if (view != null) {
            view.setVisible(holder is DcaResult.Fetching)
        }
        if (holder is DcaResult.Fetching) {
            if (useDialog) {
                dialog.show()
            }
        } else if (holder is DcaResult.Fail) {
            if (useDialog) {
                dialog.dismiss()
            }
            if (!suppressErrors) {
                dialog.reportError(holder.e)
            }
        } else if (holder is DcaResult.Success) {
            if (useDialog) {
                dialog.dismiss()
            }
            val paymentSumData: DcaPaymentSum.PaymentSumData? = holder.data
            // The state is always Initial here, whatever was redeemed before. The amount is null
            // when the payload, its price sum or its loyalty point is missing.
            fragment.handleLoyaltyStateFor(
                RedeemState.Initial,
                paymentSumData?.priceSum?.loyaltyPoint?.amount,
                LoyaltyStrings.redeemPoints
            )
        } else {
            // Other DcaResult subtypes throw IllegalArgumentException.
            throw IllegalArgumentException("Unsupported holder!")
        }
    }

    override fun invoke(holder: DcaResult<DcaPaymentSum.PaymentSumData?>) {
        handleResult(holder)
    }
}
