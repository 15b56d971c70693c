/*
 * Handles the availability check made before checkout. On a failure that carries availability
 * data, it redraws the cart from that data, swaps the error message for the unavailable items
 * text, and passes the error to the fragment. On success, a true status either records the loyalty
 * opt-in and deletes the coupon, or proceeds to checkout. Any other status redraws the cart and
 * shows a toast listing the unavailable items.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import app.commerce.unavailableItemsMessage
import app.ui.ext.PriceFormatter
import app.ui.ext2.setVisible
import app.ui.ext2.showToast

class ProductAvailabilityObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val hideError: Boolean,
    private val fragment: AbstractCartFragment,
    hostFragment: AbstractCartFragment,
) : Function1<DcaResult<out ProductAvailabiltyError>, Unit> {

    override fun invoke(dcaResult: DcaResult<out ProductAvailabiltyError>) {
        handleProductAvailability(dcaResult)
    }

    fun handleProductAvailability(dcaResult: DcaResult<out ProductAvailabiltyError>) {
        // Only Fetching makes the view visible.
        this.view?.setVisible(dcaResult is DcaResult.Fetching<*>)
        when (dcaResult) {
            is DcaResult.Fetching<*> -> {
                if (this.showLoading) {
                    this.trackable.show()
                }
            }
            is DcaResult.Fail -> {
                if (this.showLoading) {
                    this.trackable.dismiss()
                }
                if (!this.hideError) {
                    this.trackable.reportError(dcaResult.e)
                }
                // The message is overwritten before handleError, so the fragment sees the
                // unavailable items text. handleError runs for every failure, even when
                // reportError was skipped.
                val exception = dcaResult.e
                if (exception is DcaError.ApiDataHolderError<*> &&
                    exception.data is ProductAvailabiltyError
                ) {
                    this.fragment.renderCart(
                        this.fragment.viewModel.mapCart((exception.data as? ProductAvailabiltyError)?.cart)
                    )
                    exception.message = exception.data.unavailableItemsMessage(
                        fragment.context
                    )
                }
                this.fragment.handleError(exception)
            }
            is DcaResult.Success<out ProductAvailabiltyError> -> {
                if (this.showLoading) {
                    this.trackable.dismiss()
                }
                val output = dcaResult.data
                // A null result, or a status that is false or null, counts as unavailable and
                // takes the else branch.
                if (output != null && output.status == true) {
                    // When loyalty is applied, checkout does not start here. Instead the
                    // fragment's opt-in flag is copied from the view model and the coupon is
                    // deleted.
                    if (this.fragment.viewModel.loyaltyApplied == true) {
                        this.fragment.loyaltyOptIn = this.fragment.viewModel.loyaltyApplied
                        this.fragment.viewModel.deleteCoupon()
                    } else {
                        this.fragment.proceedToCheckout()
                    }
                } else {
                    this.fragment.renderCart(
                        this.fragment.viewModel.mapCart(output?.cart)
                    )
                    fragment.requireContext().showToast(PriceFormatter.format(output?.unavailableItemsMessage(fragment.context)))
                }
            }
            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
