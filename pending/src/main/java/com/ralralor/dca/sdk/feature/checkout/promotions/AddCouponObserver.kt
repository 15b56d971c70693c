/*
 * Turns each add-coupon result into updates on PromotionDetailFragment. The optional view and the
 * Trackable loader follow the Fetching state, and errors are reported unless suppressed. Any
 * finished request calls the fragment's setLoading with true.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.AddCoupon

internal class AddCouponObserver(private val view: View?, private val showLoading: Boolean, private val trackable: Trackable, private val suppressError: Boolean, private val fragment: PromotionDetailFragment) {
    fun handleResult(holder: DcaResult<AddCoupon>) {
        // Only a Fetching result passes true here; Success and Fail both pass false, and a null
        // view is skipped.
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Success -> {
                if (showLoading) {
                    trackable.dismiss()
                }
                val data = holder.data
                // A successful coupon reloads promotions through the fragment's view model before
                // setLoading gets true.
                fragment.fragmentViewModel.loadPromotions()
                fragment.setLoading(true)
            }

            is DcaResult.Fetching -> {
                if (showLoading) {
                    trackable.show()
                }
                val data = holder.data
                fragment.setLoading(false)
            }

            is DcaResult.Fail -> {
                if (showLoading) {
                    trackable.dismiss()
                }
                if (!suppressError) {
                    trackable.reportError(holder.e)
                }
                val error = holder.e
                // Only a store-credit promotion error opens the discard sheet; any other failure
                // just ends loading below.
                if (error is DcaError.PromotionStoreCreditError) {
                    fragment.showDiscardSheet()
                }
                fragment.setLoading(true)
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
