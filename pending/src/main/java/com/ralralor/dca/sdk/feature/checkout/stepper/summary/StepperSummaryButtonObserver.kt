/*
 * Observer for a cart page result that locks the submit button while the request is in flight.
 * Fetching disables the button and shows the progress view. Success re-enables it and reloads the
 * cart. Failure reports the error unless silentError is set and reloads the cart without
 * re-enabling the button.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import app.delivery.CartPageEntity
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

internal class StepperSummaryButtonObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val silentError: Boolean,
    private val fragment: AbstractStepperSummaryFragment,
    f: AbstractStepperSummaryFragment,
    fragment1: AbstractStepperSummaryFragment
) : (DcaResult<CartPageEntity?>) -> Unit {

    override fun invoke(result: DcaResult<CartPageEntity?>) {

        view?.setVisible((result is DcaResult.Fetching))

        when (result) {
            is DcaResult.Fetching -> {
                if (showLoading) trackable.show()
                val data = result.data
                // The button stays disabled until a Success result re-enables it; no other branch
                // here enables it.
                fragment.binding.submitButton.setDcaButtonIsEnabled(false)
            }

            is DcaResult.Fail -> {
                if (showLoading) trackable.dismiss()
                if (silentError.not()) trackable.reportError(result.e)
                val error = result.e

                // The cart is reloaded on failure as well as on success.
                fragment.viewModel.loadCart()
            }

            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                val data = result.data
                fragment.binding.submitButton.setDcaButtonIsEnabled(true)
                fragment.viewModel.loadCart()
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
