/*
 * Handles each state of a remove-favorites request with the same loader and error-reporting
 * pattern as the other home observers, throwing on unknown DcaResult subtypes. Only a Success
 * whose response result is true has a visible effect: a success snackbar on the fragment's root,
 * and the view model's current product marked as no longer favorite.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import app.resources2.ResourceIds
import ui.makeSnackbarFromResource
import ui.showSuccess
import views.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse

internal class RemoveFavoritesObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseSingleHomeFragment,
) : (DcaResult<RemoveFavoriteProductsResponse>) -> Unit {
    override fun invoke(result: DcaResult<RemoveFavoriteProductsResponse>) {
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
                // Null data or a false result skips both the snackbar and the product update.
                if (result.data?.result == true) {
                    fragment.binding.root
                        .makeSnackbarFromResource(ResourceIds.favoriteRemovedMessage)
                        .showSuccess()

                    fragment.homeViewModel.currentProduct?.let {
                        // The flag is cleared before updateFavoriteItem so the item passed on
                        // already carries it; with no current product only the snackbar appears.
                        it.isFavorite = false
                        fragment.homeViewModel.updateFavoriteItem(it)
                    }
                }
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
