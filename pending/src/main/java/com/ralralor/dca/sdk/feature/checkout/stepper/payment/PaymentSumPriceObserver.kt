/*
 * Updates only the price summary from a loaded checkout page entity. Progress, dialog and error
 * handling match the other payment step observers. A failure leaves the price summary untouched.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import app.delivery.CheckoutPageEntity
import app.ui.ext2.setVisible

class PaymentSumPriceObserver(
    private val view: View?,
    private val useDialog: Boolean,
    private val dialog: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : (DcaResult<CheckoutPageEntity?>) -> Unit {

    fun handleResult(holder: DcaResult<CheckoutPageEntity?>) {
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
            val checkoutPage: CheckoutPageEntity? = holder.data
            // If any link is missing (the page, its payment sum or its price sum),
            // updatePriceSumFor receives null.
            fragment.updatePriceSumFor(checkoutPage?.paymentSum?.priceSum)
        } else {
            // Other DcaResult subtypes throw IllegalArgumentException.
            throw IllegalArgumentException("Unsupported holder!")
        }
    }

    override fun invoke(holder: DcaResult<CheckoutPageEntity?>) {
        handleResult(holder)
    }
}
