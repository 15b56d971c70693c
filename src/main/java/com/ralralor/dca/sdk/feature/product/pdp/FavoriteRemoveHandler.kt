/*
 * Reacts to each state of a favorite-removal request. The given view shows only while fetching,
 * and the tracker shows or dismisses progress when showProgress is set. A success has an effect
 * only when its response result is true. It sets result code 1003 on the fragment callbacks, shows
 * a success snackbar and notifies the favorite listener. A failure is reported unless errors are
 * suppressed, with no other change to the screen.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import app.ui.ext.showSuccess
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext2.setVisible
import app.resources2.ResourceIds

/**
 * Handles favorite product removal results.
 */
internal class FavoriteRemoveHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val tracker: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: BaseProductDetailFragment
) : (DcaResult<RemoveFavoriteProductsResponse?>) -> Unit {
    override fun invoke(holder: DcaResult<RemoveFavoriteProductsResponse?>) {
        view?.setVisible(holder is DcaResult.Fetching<*>)
        when (holder) {
            is DcaResult.Success -> {
                if (showProgress) tracker.dismiss()
                val result = holder.data?.result
                // A null response, a null result or a false result leaves the screen unchanged.
                if (result != null && result) {
                    fragment.callbacks?.setResult(1003)
                    fragment.binding.root.makeSnackbarFromResource(
                        ResourceIds.removedFromFavorites
                    ).showSuccess()
                    // Inside this branch result is true, so the listener always receives false.
                    fragment.favoriteListener?.invoke(!result)
                }
            }

            is DcaResult.Fetching -> {
                if (showProgress) tracker.show()
                val state = holder.data
            }

            is DcaResult.Fail -> {
                if (showProgress) tracker.dismiss()
                if (!suppressErrors) {
                    tracker.reportError(holder.e)
                }
                val error = holder.e
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
