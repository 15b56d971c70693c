/*
 * Reacts to each state of a cart request for the home fragment. While Fetching, the optional view
 * and, if showLoading is set, the Trackable loader are shown. On Fail or Success they are
 * dismissed, and the fragment's home view model loses its pending product and quantity. Failures
 * are reported unless suppressed, and two error kinds get extra handling through the fragment; a
 * success shows a snackbar on the fragment's root. invoke simply forwards, so the instance can be
 * passed wherever a (DcaResult<Cart>) -> Unit is expected.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import commerce.unavailableItemsMessage
import app.resources2.ResourceIds
import viewext.makeSnackbarFromResource
import viewext.showSuccess
import viewext.toMessageResId
import app.ui.ext2.setVisible
import app.ui.ext2.showToastFromResource
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DcaResult.Fail
import com.ralralor.dca.core.model.DcaResult.Fetching
import com.ralralor.dca.core.model.DcaResult.Success
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError

internal class CartResultHandler2(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseSingleHomeFragment
): (DcaResult<Cart>) -> Unit {

        private fun handleResult(holder: DcaResult<Cart>){
            // The view acts as an inline progress marker: it is visible only in the Fetching
            // state.
            view?.setVisible(holder is Fetching)

            when(holder){
                is Fetching -> {
                    if (showLoading == true) {
                        trackable.show()
                    }
                    val data = holder.data
                }
                is Fail -> {

                    if (showLoading == true) {
                        trackable.dismiss()
                    }

                    if (suppressError != true) {
                        trackable.reportError(holder.e)
                    }

                    val exception = holder.e
                    // A product-availability failure gets its message rewritten from the
                    // unavailable items, built with the fragment's context, before the fragment's
                    // onBaseError shows it; this runs in addition to reportError above.
                    if ((exception as? DcaError.ApiDataHolderError)?.data is ProductAvailabiltyError) {
                        val dataHolderError =
                            exception as? DcaError.ApiDataHolderError
                                ?: return
                        val productAvailabilityError =
                            dataHolderError.data as ProductAvailabiltyError
                        dataHolderError.message = productAvailabilityError.unavailableItemsMessage(context = fragment.context)
                        fragment.onBaseError(dataHolderError)
                    }
                    val error = holder?.e
                    // This check is independent of the availability case: a quantity error maps
                    // its message to a resource id for a toast, and the fragment's selected item
                    // is reset.
                    if (error is DcaError.ProductQuantityError) {
                        fragment.requireContext()?.showToastFromResource(
                            resId = error.message.toMessageResId()
                        )
                        fragment.resetSelectedItem()
                    }

                }
                is Success -> {
                    if (showLoading == true) {
                        trackable.dismiss()
                    }
                    holder.data
                    // When isCartUpdate() returns false or null, the "added" message is picked;
                    // only true picks "updated".
                    val msgId = if ( fragment.getHomeViewModel().isCartUpdate()  == true){
                        ResourceIds.cartUpdatedMessage
                    } else{
                        ResourceIds.cartAddedMessage
                    }
                    val snackbar = fragment.binding.root.makeSnackbarFromResource(resId = msgId)
                    snackbar.showSuccess()
                }
                else -> {
                    throw IllegalArgumentException("Unsupported holder!")
                }
            }

            // Pending cart state is cleared only once the request has finished
            if (holder !is Fetching) {
                fragment.getHomeViewModel().setPendingProduct(null)
                fragment.getHomeViewModel().setPendingQuantity(null)
            }
        }

        override fun invoke(holder: DcaResult<Cart>) {
            this.handleResult(holder)
        }
    }
