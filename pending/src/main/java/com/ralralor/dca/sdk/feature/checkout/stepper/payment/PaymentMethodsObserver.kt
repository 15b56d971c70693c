/*
 * Applies a payment page result to the payment step fragment. Fetching shows progress and the
 * optional dialog; failure reports the error unless silenced and sends the stepper back to its
 * second step. A success first writes the page data into the view model, then refreshes the method
 * list, button state, price sum and earned loyalty points.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import app.checkout5.PaymentMethod2
import app.checkout5.WizardStep
import app.delivery.PaymentPageEntity
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity

class PaymentMethodsObserver constructor(
    private val view: View?,
    private val useDialog: Boolean,
    private val host: Trackable,
    private val silentErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : Function1<DcaResult<out PaymentPageEntity>, Unit> {
    override fun invoke(holder: DcaResult<out PaymentPageEntity>) = onResult(holder)

    fun onResult(holder: DcaResult<out PaymentPageEntity>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder){
            is DcaResult.Fetching -> {
                if (useDialog) host.show()
                holder.data

                // The button stays disabled until refreshButtonState runs on success; a failure
                // does not re-enable it here.
                fragment.binding.button.isEnabled = false
            }
            is DcaResult.Fail -> {
                if (useDialog) host.dismiss()
                if (!silentErrors) host.reportError(holder.e)
                holder.e
                (fragment.activity as CheckoutStepperActivity).goToStep(WizardStep.SECOND_STEP)
            }
            is DcaResult.Success -> {
                if (useDialog) host.dismiss()
                val data = holder.data
                // True only when some last payment method has the FREE code; a null page or list
                // passes null, and an empty list passes false.
                fragment.viewModel.setStoreCreditChecked(
                    data?.lastPaymentMethod?.any { PaymentMethod2.FREE.code == it.code }
                )

                fragment.viewModel.setPayWithList(data?.freePaymentMethod)
                fragment.refreshPaymentMethods()
                fragment.refreshButtonState()
                fragment.updatePriceSumFor(data?.paymentSum?.priceSum)
                fragment.binding.orderInfo.setDcaLoyaltyEarnPoint(data?.pointsToBeEarned)
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
