/*
 * Reacts to a cart checkout result for PromotionDetailFragment, driving the optional view and the
 * Trackable loader from the Fetching state. Both Success and Fail end by calling setSelectedItem
 * on the fragment's view model, so that call runs whichever way the request ends. Only Success
 * also shows the checkout snackbar.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import app.R

internal class CartCheckoutObserver(private val view: View?, private val showLoading: Boolean, private val trackable: Trackable, private val suppressError: Boolean, private val fragment: PromotionDetailFragment) {
    fun handleResult(holder: DcaResult<Cart>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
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
                // Errors reach reportError only when suppressError is false, and the loader has
                // already been dismissed either way.
                if (!suppressError) {
                    trackable.reportError(holder.e)
                }
                val error = holder.e
                fragment.fragmentViewModel.setSelectedItem()
            }

            is DcaResult.Success -> {
                if (showLoading) {
                    trackable.dismiss()
                }
                val data = holder.data
                fragment.displaySnackBar(R.cartCheckoutSuccessMessage)
                fragment.fragmentViewModel.setSelectedItem()
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
