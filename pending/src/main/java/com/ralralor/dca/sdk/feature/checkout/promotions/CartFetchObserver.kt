/*
 * Handles a cart fetch result for PromotionDetailFragment: the optional view and, when showLoading
 * is set, the Trackable loader track the Fetching state. Success shows the fetch snackbar and Fail
 * reports the error unless suppressed. Both then call syncCart, so the fragment syncs after every
 * finished fetch.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import app.R

internal class CartFetchObserver(private val view: View?, private val showLoading: Boolean, private val trackable: Trackable, private val suppressError: Boolean, private val fragment: PromotionDetailFragment) {
    fun handleResult(holder: DcaResult<Cart>) {
        // A null view is skipped; otherwise it gets true only for Fetching.
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Success -> {
                if (showLoading) {
                    trackable.dismiss()
                }
                val data = holder.data
                fragment.displaySnackBar(R.cartFetchSuccessMessage)
                fragment.syncCart()
            }

            is DcaResult.Fetching -> {
                if (showLoading) {
                    trackable.show()
                }
                val data = holder.data
            }

            is DcaResult.Fail -> {
                if (showLoading) {
                    trackable.dismiss()
                }
                if (!suppressError) {
                    trackable.reportError(holder.e)
                }
                val error = holder.e
                // A failed fetch still syncs the cart, matching the Success branch.
                fragment.syncCart()
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
