/*
 * Handles a loyalty reward result for PromotionDetailFragment. While the request is Fetching, the
 * optional view and, if showLoading is true, the Trackable loader are shown and setLoading gets
 * false. Once it ends, setLoading gets true, after a promotions reload on Success or an error
 * report on Fail unless suppressError is set.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward

internal class LoyaltyRewardObserver(private val view: View?, private val showLoading: Boolean, private val trackable: Trackable, private val suppressError: Boolean, private val fragment: PromotionDetailFragment) {
    fun handleResult(holder: DcaResult<LoyaltyReward>) {
        // Every result sets the view's visibility, so it is hidden again as soon as Success or
        // Fail arrives.
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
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
                fragment.setLoading(true)
            }

            is DcaResult.Success -> {
                if (showLoading) {
                    trackable.dismiss()
                }
                val data = holder.data
                fragment.fragmentViewModel.loadPromotions()
                fragment.setLoading(true)
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
