/*
 * Handles each state of an add-to-cart request with the shared loader and error-reporting pattern,
 * throwing on unknown DcaResult subtypes; on success it shows the added-to-cart message and
 * selects the cart tab.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import app.navigation.NavigationHandler
import app.resources2.ResourceIds
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart

internal class CartNavigationObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseSingleHomeFragment,
) : (DcaResult<Cart>) -> Unit {
    override fun invoke(result: DcaResult<Cart>) {
        view?.setVisible(result is DcaResult.Fetching)
        when (result) {
            is DcaResult.Fetching -> {
                if (showLoading) trackable.show()
                result.data
            }
            is DcaResult.Fail -> {
                if (showLoading) trackable.dismiss()
                if (!suppressError) trackable.reportError(result.e)
                result.e
            }
            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                val cart = result.data

                fragment.showMessage(ResourceIds.addedToCartMessage, true)
                // The tab switch is skipped when the fragment's activity is null or not a
                // HomeActivity, or has no navigationController; the message still shows.
                val activity = fragment.activity as? HomeActivity
                // The tab index is CART's ordinal, its position in the HomeTab declaration.
                activity?.navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
