/*
 * Handles each state of a store credit request, following the same Fetching, Success and Fail
 * progress and error-report rules as the cart handler. On success it asks the fragment's view
 * model to add a coupon. A failure only dismisses progress and reports the error, with no state
 * refresh and no user message.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import app.ui.ext2.setVisible

typealias StoreCreditResult = DcaResult<UseStoreCredit>

class StoreCreditResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val skipErrorReport: Boolean,
    private val fragment: PromotionDetailFragment
) : (StoreCreditResult) -> Unit {

    override fun invoke(holder: StoreCreditResult) {
        // The view is visible only while the request is Fetching.
        view?.setVisible(holder is DcaResult.Fetching)
        when (holder) {
            is DcaResult.Fetching ->
                if (showProgress) {
                    trackable.show()
                }

            is DcaResult.Success -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                // The coupon is added only after the store credit request succeeds; a failure
                // leaves the coupons unchanged.
                fragment.fragmentViewModel.addCoupon()
            }

            is DcaResult.Fail -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                if (skipErrorReport.not()) {
                    trackable.reportError(holder.e)
                }
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
