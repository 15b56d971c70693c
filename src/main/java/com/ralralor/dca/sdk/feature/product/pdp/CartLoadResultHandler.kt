/*
 * Handles the result of a cart load on the product detail screen. It shows progress while fetching
 * and reports failures. On success it shows an added-to-cart snackbar and passes the view model's
 * pending cart parameters and adjust event to the account session.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import resources.Strings
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showSuccess
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart

internal class CartLoadResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseProductDetailFragment) : (DcaResult<Cart>) -> Unit {

    override fun invoke(result: DcaResult<Cart>) {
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

                // The snackbar is shown on every Success, even when the cart body is null.
                fragment.binding.root.makeSnackbarFromResource(Strings.added_to_cart).showSuccess()

                // The session callbacks need a non-null cart. Each one is passed only if the view
                // model holds it, with cartParams before adjustEvent.
                result.data?.run {

                    fragment.viewModel.cartParams?.let {
                        fragment.accountSession().setCallback(it)
                    }
                    fragment.viewModel.adjustEvent?.let {
                        fragment.accountSession().setCallback(it)
                    }

                }
            }

            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
