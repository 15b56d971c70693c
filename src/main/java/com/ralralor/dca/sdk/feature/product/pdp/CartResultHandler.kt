/*
 * Reacts to the states of an add-to-cart request. While fetching, it shows the given view and
 * disables the basket indicator; once the request ends either way, it re-enables the indicator. On
 * success, it forwards cart tracking with the view model's bulk mode, sets the default results and
 * finishes through the fragment callbacks. On failure, it optionally reports the error and
 * rewrites a product-availability error's message, then finishes the screen. The error is then
 * forwarded to the fragment.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import app.commerce.unavailableItemsMessage
import app.ui.ext2.setVisible

/**
 * Handles cart add results.
 */
internal class CartResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val tracker: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: BaseProductDetailFragment
) : (DcaResult<Cart?>) -> Unit {
    override fun invoke(holder: DcaResult<Cart?>) {
        view?.setVisible(holder is DcaResult.Fetching<*>)
        when (holder) {
            is DcaResult.Success -> {
                if (showProgress) tracker.dismiss()
                val item = holder.data
                fragment.binding.basketIndicator.isEnabled = true
                fragment.forwardCartTracking(fragment.viewModel.bulkMode)
                // Defaults are set before finish so the result is in place when the screen closes.
                fragment.callbacks?.setResultDefaults()
                fragment.callbacks?.finish()
            }

            is DcaResult.Fetching -> {
                if (showProgress) tracker.show()
                val state = holder.data
                // Stays disabled until Success or Fail re-enables it, so the indicator can't be
                // pressed during the request.
                fragment.binding.basketIndicator.isEnabled = false
            }

            is DcaResult.Fail -> {
                if (showProgress) tracker.dismiss()
                if (!suppressErrors) {
                    tracker.reportError(holder.e)
                }
                val error = holder.e
                fragment.binding.basketIndicator.isEnabled = true
                // Only an API error carrying ProductAvailabiltyError data gets the
                // unavailable-items text and finishes the screen.
                if (error is DcaError.ApiDataHolderError<*> && error.data is ProductAvailabiltyError) {
                    error.message =
                        error.data.unavailableItemsMessage(fragment.context)
                    fragment.callbacks?.finish()
                }
                // Runs for every failure, after any message rewrite, so the rewritten text is what
                // gets forwarded.
                fragment.forwardError(error)
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
