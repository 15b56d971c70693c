/*
 * Applies the loaded payment summary to the payment step. On success it fills the payment sum
 * widget with fees applied, updates the price summary and refreshes delivery details, while a
 * failure only refreshes delivery details. Loading shows the optional progress view and dialog,
 * and errors are reported unless suppressErrors is set.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import app.ui.ext2.setVisible

/**
 * The second fragment parameter is accepted but not used.
 */
class PaymentSumObserver(
    private val view: View?,
    private val useDialog: Boolean,
    private val dialog: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: StepperPaymentFragment,
    outerFragment: StepperPaymentFragment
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
            // This also runs on failure, so delivery details refresh whatever the outcome of the
            // fetch.
            fragment.updateDeliveryDetailFor()
        } else if (holder is DcaResult.Success) {
            if (useDialog) {
                dialog.dismiss()
            }
            val paymentSumData: DcaPaymentSum.PaymentSumData? = holder.data
            // A null payload is still passed through applyFeeToPaymentSumFor to setup.
            fragment.binding.paymentSum.setup(fragment.applyFeeToPaymentSumFor(paymentSumData))
            // This is null when the payload or its price sum is missing, and updatePriceSumFor
            // then receives null.
            val dcaPriceSumData: DcaPriceSum.PriceSummaryData? = paymentSumData?.priceSum
            fragment.updatePriceSumFor(dcaPriceSumData)
            fragment.updateDeliveryDetailFor()
        } else {
            // Other DcaResult subtypes throw IllegalArgumentException.
            throw IllegalArgumentException("Unsupported holder!")
        }
    }

    override fun invoke(holder: DcaResult<DcaPaymentSum.PaymentSumData?>) {
        handleResult(holder)
    }
}
