/*
 * Maps a cart refresh result onto PromotionDetailFragment's loading flag and refresh callback.
 * Fetching shows the optional view and the Trackable loader and calls setLoading(false). Fail and
 * Success both dismiss the loader and call setLoading(true); Fail first reports the error unless
 * suppressError is set, and Success first calls onCartRefreshed.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart

internal class CartRefreshObserver(private val view: View?, private val showLoading: Boolean, private val trackable: Trackable, private val suppressError: Boolean, private val fragment: PromotionDetailFragment) {
    fun handleResult(holder: DcaResult<Cart>) {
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
                // onCartRefreshed runs before setLoading(true), so the fragment handles the
                // refreshed cart before the loading flag changes.
                fragment.onCartRefreshed()
                fragment.setLoading(true)
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
