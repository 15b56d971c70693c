/*
 * Handles each state of a cart-clearing request for the home fragment and declares two extension
 * properties, homeViewModel and wishlistEnabled, for this package. Failure resets the selected
 * item and hands the error to the fragment's onBaseError; success shows a cart-updated snackbar,
 * schedules delivery from the cart and redraws the delivery row. Both outcomes end by clearing the
 * view model's pending product and wishlist flag, while Fetching leaves them untouched.
 */
package com.ralralor.dca.sdk.feature.account.home

import account.home.HomeViewModel
import account.home.HomeViewModel2
import android.view.View
import app.resources2.ResourceIds
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showSuccess
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart

internal class CartClearObserver(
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

                fragment.resetSelectedItem()
                // onBaseError runs even when suppressError is set; when it is not, the error has
                // already gone to reportError as well.
                fragment.onBaseError(result.e)
                fragment.homeViewModel.pendingProduct = null
                fragment.homeViewModel.wishlistEnabled = null
            }
            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                result.data

                fragment.binding.root
                    .makeSnackbarFromResource(ResourceIds.cartUpdatedMessage)
                    .showSuccess()

                fragment.homeViewModel.scheduleDeliveryFromCart()
                fragment.updateDeliveryRow()
                fragment.homeViewModel.pendingProduct = null
                fragment.homeViewModel.wishlistEnabled = null
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}

// The home's view model and its wishlist flag, under the names this observer calls them
internal val BaseSingleHomeFragment.homeViewModel: HomeViewModel2 get() = viewModelOfHome
/**
 * There is no backing field: reads call getPrefsWishlistEnabled, and writes call
 * setWishlistEnabled, including the null that both result branches assign.
 */
internal var HomeViewModel.wishlistEnabled: Boolean?
    get() = getPrefsWishlistEnabled()
    set(value) = setWishlistEnabled(value)
