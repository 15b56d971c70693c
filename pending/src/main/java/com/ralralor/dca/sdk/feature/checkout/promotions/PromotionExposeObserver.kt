/*
 * Handles the list of promotion exposes for PromotionDetailFragment. The optional view and, when
 * showLoading is true, the Trackable loader follow the Fetching state. Success calls
 * displayPromotions, while Fail only dismisses the loader and reports the error unless
 * suppressError is set.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.product.PromotionExpose

internal class PromotionExposeObserver(private val view: View?, private val showLoading: Boolean, private val trackable: Trackable, private val suppressError: Boolean, private val fragment: PromotionDetailFragment) {
    fun handleResult(holder: DcaResult<List<PromotionExpose>>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Success -> {
                if (showLoading) {
                    trackable.dismiss()
                }
                val data = holder.data
                // displayPromotions takes no argument, so the received list is not handed to it
                // from here.
                fragment.displayPromotions()
            }

            is DcaResult.Fetching -> {
                if (showLoading) {
                    trackable.show()
                }
                val data = holder.data
            }

            is DcaResult.Fail -> {
                // A failure makes no call on the fragment; only the loader and the error report
                // react.
                if (showLoading) {
                    trackable.dismiss()
                }
                if (!suppressError) {
                    trackable.reportError(holder.e)
                }
                val error = holder.e
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
