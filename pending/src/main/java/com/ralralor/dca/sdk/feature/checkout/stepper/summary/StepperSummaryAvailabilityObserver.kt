/*
 * Observer for a product availability result that drives a progress view and the trackable's
 * loading and error UI, then decides how checkout continues. On success with a true status, a
 * loyalty-eligible user gets the balance switch set and the coupon removed. Otherwise the order is
 * marked as being placed and the delivery detail is updated. A false status or null payload shows
 * a toast listing unavailable items and closes the screen through the navigator.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import commerce.unavailableItemsMessage
import formatting.format
import app.ui.ext2.setVisible
import app.ui.ext2.showToast
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError

internal class StepperSummaryAvailabilityObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val silentError: Boolean,
    private val fragment: AbstractStepperSummaryFragment
) : (DcaResult<ProductAvailabiltyError?>) -> Unit {

    override fun invoke(result: DcaResult<ProductAvailabiltyError?>) {

        // The view is visible only while fetching; Fail and Success both hide it.
        view?.setVisible((result is DcaResult.Fetching))

        when (result) {
            is DcaResult.Fetching -> {
                if (showLoading) trackable.show()
                val data = result.data
            }

            is DcaResult.Fail -> {
                if (showLoading) trackable.dismiss()
                // Errors are reported unless silentError is set, and the loading indicator is
                // dismissed either way.
                if (silentError.not()) trackable.reportError(result.e)
                val error = result.e
            }

            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                val data = result.data
                if (data?.status == true) {
                    // Only an exact true counts; false or null eligibility takes the order-placing
                    // branch.
                    if (fragment.viewModel.loyaltyEligibility== true) {

                        fragment.setBalanceSwitch(fragment.viewModel.loyaltyEligibility)
                        fragment.viewModel.removeCoupon()
                    } else {
                        fragment.viewModel.placingOrder = true
                        fragment.updateDeliveryDetail()
                    }

                } else {
                    // Reached when data is null as well as when status is false, since
                    // data?.status == true is then not true.
                    fragment.context?.showToast(data?.unavailableItemsMessage(fragment.context).format())
                    fragment.navigator?.finish()
                }

            }

            else -> throw IllegalArgumentException("Unsupported holder!")

        }
    }
}
