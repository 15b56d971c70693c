/*
 * Reacts to each payment-sum result on the checkout summary by toggling a loading view, showing or
 * dismissing progress through the Trackable, and reporting failures unless suppressed. Failure and
 * success both refresh the fragment's delivery details. Success may also send the stepper back to
 * the payment step, fill the payment info card and request a loyalty summary. All state it reads
 * and writes lives in the fragment and its view model.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import commerce.getPaymentIcon
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.uipack.components.payment.DcaPaymentInfo
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import app.checkout5.WizardStep

internal class PaymentSumObserver(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: AbstractStepperSummaryFragment
) : (DcaResult<DcaPaymentSum.PaymentSumData>) -> Unit {

    override fun invoke(holder: DcaResult<DcaPaymentSum.PaymentSumData>) {
        // The optional view is visible only while fetching and hidden for Fail and Success, so it
        // works as an inline loading indicator.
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

                fragment.updateDeliveryDetail()
            }
            is DcaResult.Success -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                val data = holder.data
                fragment.updateDeliveryDetail()

                // With no payment method selected, the stepper hides the wizard, goes to the third
                // step and flags the summary as requested. The cast throws ClassCastException if
                // the fragment's activity is another type.
                if (fragment.viewModel.selectedPaymentMethod == null) {
                    val activity = fragment.activity as CheckoutStepperActivity
                    activity.setWizardVisible(false)
                    activity.goToStep(WizardStep.THIRD_STEP)
                    activity.setSummaryRequested(true)
                }

                // The payment info card is filled only when no payment is busy, the pay-with list
                // is non-empty and a method is selected. A null list fails the check.
                if (!fragment.viewModel.isPaymentBusy &&
                    fragment.viewModel.payWithItems?.isNotEmpty() == true
                ) {
                    fragment.viewModel.selectedPaymentMethod?.let {
                        fragment.binding.paymentInfo.setup(
                            DcaPaymentInfo.PaymentInfoEntity(
                                getPaymentIcon(it.code),
                                it.title.toString(),
                                fragment.getPaymentLabel()
                            )
                        )
                    }
                }

                if (Session.isLoggedIn && Session.isLoggedInToLoyalty && Session.isLoyaltyEnabled) { // only for logged-in clients with loyalty
                    fragment.viewModel.requestSummary()
                }
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
