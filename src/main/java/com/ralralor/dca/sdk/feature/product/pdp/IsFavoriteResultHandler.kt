/*
 * Handles the result of a favorite-status check on the product detail screen. It stores the
 * wish-list item id in the view model and passes the favorite flag to the fragment's
 * favoriteListener.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteResponse

internal class IsFavoriteResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseProductDetailFragment) : (DcaResult<IsProductFavoriteResponse>) -> Unit {

    override fun invoke(result: DcaResult<IsProductFavoriteResponse>) {
        view?.setVisible(result is DcaResult.Fetching)
        when (result) {
            is DcaResult.Fetching -> {
                if (showProgress) trackable.show()
                val tmp = result.data

            }
            is DcaResult.Fail -> {

                if (showProgress) trackable.dismiss()
                if (!suppressError) trackable.reportError(error = result.e)
                val error = result.e
            }
            is DcaResult.Success -> {

                if (showProgress) trackable.dismiss()

                // This is set on every Success, so a null body or a null id clears any earlier
                // favoriteSku.
                fragment.viewModel.favoriteSku = result.data?.wishListItemId
                result.data?.run {
                    this.result?.let {
                        // The method ends here when the listener is set and its call returns
                        // non-null. Otherwise it falls through and the listener gets false, which
                        // is also what a null body or a null flag produces.
                        if (fragment.favoriteListener?.invoke(it) != null) return
                    }
                }

                fragment.favoriteListener?.invoke(false)

            }
            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
