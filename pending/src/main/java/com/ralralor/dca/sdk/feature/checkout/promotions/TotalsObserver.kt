/*
 * Handles a totals result for PromotionDetailFragment. Fetching shows the optional view and, if
 * showLoading is set, the Trackable loader, and calls setLoading(false). Fail and Success dismiss
 * the loader and call setLoading(true); Fail first reports the error unless suppressError is set,
 * and Success first asks the fragment's view model to reload promotions.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Totals

internal class TotalsObserver(private val view: View?, private val showLoading: Boolean, private val trackable: Trackable, private val suppressError: Boolean, private val fragment: PromotionDetailFragment) {
    fun handleResult(holder: DcaResult<Totals>) {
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
                // New totals trigger a promotions reload, the same step a successful coupon or
                // loyalty reward takes.
                fragment.fragmentViewModel.loadPromotions()
                fragment.setLoading(true)
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
