/*
 * Applies a store credit use result to the payment step. A failure resets the initial flag and
 * stepper store credit, unchecks the balance switch and, unless it is a cancellation, reports it
 * through the fragment. A success either clears the price summary's store credit, when credit is
 * in use and still pending, or restores the switch state. It then enables the pay-with list only
 * when payment is required and refreshes the button and delivery detail.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import app.ui.ext.orZero
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit

class StoreCreditObserver constructor(
    private val view: View?,
    private val useDialog: Boolean,
    private val host: Trackable,
    private val silentErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : Function1<DcaResult<out UseStoreCredit>, Unit> {
    override fun invoke(holder: DcaResult<out UseStoreCredit>) = onResult(holder)

    fun onResult(holder: DcaResult<out UseStoreCredit>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder){
            is DcaResult.Fetching -> {
                if (useDialog) host.show()
                holder.data
            }
            is DcaResult.Fail -> {
                if (useDialog) host.dismiss()
                if (!silentErrors) host.reportError(holder.e)
                holder.e.apply {
                    fragment.viewModel.setInitialFlag(true)
                    fragment.viewModel.setPaymentStepperStoreCredit(false)
                    fragment.binding.storeCredit.setDcaIsBalanceSwitchChecked(false)
                    // A cancellation skips only the fragment report; host.reportError above has
                    // already run unless errors are silent.
                    if (this !is DcaError.CancellationError){
                        fragment.reportError(this)
                    }
                }
            }
            is DcaResult.Success -> {
                if (useDialog) host.dismiss()
                val data = holder.data
                val priceSummary = fragment.viewModel.priceSummary
                val isUseStoreCredit: Boolean = data?.useStoreCredit == true
                val binding = fragment.binding
                // Default switch state when none was saved: only checked if there is something to pay
                val hasAmountToPay = fragment.viewModel.getTotalAmount().orZero() > 0.0

                if (isUseStoreCredit && fragment.viewModel.isStoreCreditPending() == true) {
                    priceSummary?.setStoreCredit(null)
                }else {
                    // Runs only when no stepper store credit is saved. A saved switch state wins;
                    // otherwise the switch is checked when the total is above zero, so a total of
                    // 0.0 leaves it unchecked.
                    if (fragment.viewModel.getStepperStoreCredit() == null) binding.storeCredit.setDcaIsBalanceSwitchChecked(fragment.viewModel.isBalanceSwitchChecked() ?: hasAmountToPay)
                    binding.orderInfo.setDcaStoreCredit(null)
                }
                binding.payWithList.setDcaIsEnabled(data?.isPaymentRequired == true)
                fragment.refreshButtonState()
                fragment.updateDeliveryDetailFor()
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
