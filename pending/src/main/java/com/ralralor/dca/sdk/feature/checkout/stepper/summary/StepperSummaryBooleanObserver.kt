/*
 * Observer for a boolean result that shows the view and the trackable's loading indicator while
 * fetching, and reports failures unless silentError is set. A true result reloads the cart. If the
 * selected tip is also of the custom adjustment type, it hides the tips view's action buttons. A
 * false result or a failure leaves the cart and tips untouched.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import app.checkout5.AdjustmentType
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

internal class StepperSummaryBooleanObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val silentError: Boolean,
    private val fragment: AbstractStepperSummaryFragment
) : (DcaResult<Boolean>) -> Unit {

    override fun invoke(result: DcaResult<Boolean>) {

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
                if (data == true) {
                    fragment.viewModel.loadCart()
                }
                // A null tipsSelection makes the type comparison false, so the action buttons are
                // left as they are.
                if (data == true &&
                    fragment.viewModel.tipsSelection?.type == AdjustmentType.CUSTOM.code){
                    fragment.binding.tipsView.setActionButtonsVisible(false)
                }
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
