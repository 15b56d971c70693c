/*
 * Handles the result of a request to use store credit during checkout. On failure it clears the
 * store-credit flags and unchecks the switch, then reports the error unless it is a cancellation.
 * On success it sets payment info visibility from the pending flag, moves the wizard to the third
 * step when no payment method is titled but a non-zero total remains, syncs the switch from the
 * response when no choice is stored, and refreshes delivery details.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import app.checkout5.WizardStep
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import app.ui.ext.PriceFormatter
import app.ui.ext.setVisibleOrGone
import ext.show
import app.ui.ext2.setVisible

internal class UseStoreCreditHandler(private val view: View?, private val showDialog: Boolean, private val trackable: Trackable, private val silent: Boolean, private val fragment: AbstractStepperSummaryFragment) : ((DcaResult<UseStoreCredit>) -> Unit) {
    override fun invoke(holder: DcaResult<UseStoreCredit>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Fetching -> {
                if (showDialog)
                    trackable.show()
                holder.data
            }
            is DcaResult.Fail -> {
                if (showDialog)
                    trackable.dismiss()
                if (!silent)
                    trackable.reportError(holder.e)

                // These resets undo the attempted use, so the screen shows store credit as off
                // after any failure.
                fragment.viewModel.apply {
                    isInitialFlag = true
                    stepperStoreCredit = false
                    fragment.binding.storeCredit.setDcaIsBalanceSwitchChecked(false)
                }

                // Cancellation errors skip fragment.reportError, but trackable.reportError at 204
                // still runs for them when silent is false.
                if (holder.e !is DcaError.CancellationError) {
                    fragment.reportError(holder.e)
                }
            }
            is DcaResult.Success -> {
                if (showDialog)
                    trackable.dismiss()
                val useStoreCredit = holder.data
                with(fragment) {
                    val total = viewModel.priceSummary?.amount
                    if (viewModel.isStoreCreditPending == true) {
                        binding.paymentInfo.setVisibleOrGone(!binding.storeCredit.getDcaIsBalanceSwitchChecked())
                    } else {
                        binding.paymentInfo.show()
                    }

                    // A null or zero total skips the redirect, since there is nothing left to pay.
                    if (viewModel.selectedPaymentMethod?.title.isNullOrEmpty() && !PriceFormatter.isNullOrZero(total)) {
                        (activity as CheckoutStepperActivity).setWizardVisible(true)
                        (activity as CheckoutStepperActivity).goToStep(WizardStep.THIRD_STEP)
                        // Setting this to false makes StoreCreditBalanceHandler take its else
                        // branch at 161 on its next success.
                        viewModel.isCouponApplied = false
                    }

                    // The response sets the switch only when the view model holds no store-credit
                    // choice of its own.
                    if (viewModel.paymentStoreCredit == null) {
                        binding.storeCredit.setDcaIsBalanceSwitchChecked(useStoreCredit?.useStoreCredit == true)
                    }
                    // Delivery details are refreshed on every success, whatever the switch state.
                    updateDeliveryDetail()
                }
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
