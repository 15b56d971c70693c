/*
 * Reacts to each state of an add-to-favorites request on the product detail screen. It toggles a
 * progress view and the trackable's progress and reports failures. On a confirmed add it updates
 * the fragment and its view model and sends analytics. A failure, or a response whose result flag
 * isn't true, sends the fragment through forwardFavoriteReset.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import analytics.ecommerce2.AddToWishListEvent
import android.view.View
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showSuccess
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import resources.Strings

internal class AddFavoriteResultHandler(private val view: View?,
                                        private val showProgress: Boolean,
                                        private val trackable: Trackable,
                                        private val suppressError: Boolean,
                                        private val fragment: BaseProductDetailFragment
) : (DcaResult<AddFavoriteProductResponse>) -> Unit {

    override fun invoke(result: DcaResult<AddFavoriteProductResponse>) {
        // The optional view is visible only during Fetching and hidden on Fail and Success, so it
        // acts as this request's loading indicator.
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
                fragment.forwardFavoriteReset()

            }
            is DcaResult.Success -> {

                if (showProgress) trackable.dismiss()

                result.data?.run {
                    // Only an explicit true counts as added. False or null resets the favorite
                    // state, while a null response body does nothing at all.
                    if (this.result == true) {
                        fragment.callbacks?.setResult(1003)
                        fragment.binding.root.makeSnackbarFromResource(Strings.added_to_fav).showSuccess()
                        fragment.favoriteListener?.invoke(true)
                        fragment.viewModel.checkFavoriteStatus()
                        // The wish-list event is sent only when the view model holds a favorite
                        // item, and that item's price is used as the value.
                        fragment.viewModel.favorite?.let {
                            fragment.accountSession().setCallback(
                                callback = AddToWishListEvent(
                                    item = it,
                                    currency = fragment.viewModel.currency,
                                    value = it.price
                                )
                            )
                        }
                    } else
                        fragment.forwardFavoriteReset()
                }
            }
            else -> {
                // Any DcaResult subtype other than Fetching, Fail or Success ends in this
                // exception.
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
