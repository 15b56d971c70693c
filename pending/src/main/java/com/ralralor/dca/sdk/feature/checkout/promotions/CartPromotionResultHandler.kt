/*
 * Handles each state of a cart promotion request on the promotion detail screen, as a function
 * object that can be passed wherever a (CartPromotionResult) -> Unit callback is expected.
 * Fetching shows the optional view and, when showProgress is set, the trackable's progress.
 * Success and Fail dismiss that progress and end with a view model state refresh. Failures are
 * reported unless skipErrorReport is set.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import commonext.toDisplayText
import app.R
import app.ui.ext2.setVisible
import app.ui.ext2.showToast

typealias CartPromotionResult = DcaResult<Cart>

class CartPromotionResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val skipErrorReport: Boolean,
    private val fragment: PromotionDetailFragment
) : (CartPromotionResult) -> Unit {

    override fun invoke(holder: CartPromotionResult) {
        // The view is visible only during Fetching and hidden for every other state.
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Fetching -> if (showProgress) {
                trackable.show()
            }

            is DcaResult.Success -> {
                if (showProgress) {
                    trackable.dismiss()
                }

                // qtyIncrease is nullable, so both null and false pick the cart-updated message.
                fragment.displaySnackBar(if (fragment.fragmentViewModel.qtyIncrease == true) R.string.promotion_quantity_increased else R.string.promotion_cart_updated)
                fragment.fragmentViewModel.refreshState()
            }

            is DcaResult.Fail -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                if (skipErrorReport.not()) {
                    trackable.reportError(holder.e)
                }

                val error = holder.e
                // Only a quantity error gets a toast and reloaded suggestions; other failures rely
                // on the state refresh alone.
                if (error is DcaError.ProductQuantityError) {
                    fragment.requireContext().showToast(error.message.toDisplayText())
                    fragment.refreshSuggestions()
                }
                fragment.fragmentViewModel.refreshState()
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
