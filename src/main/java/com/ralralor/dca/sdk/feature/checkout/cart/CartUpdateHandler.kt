/*
 * Handles each cart request result for the cart screen. While a request is Fetching, it shows a
 * view and progress and disables the payment button. On Fail, it reports the error, re-renders the
 * cart that came back in the error payload or hands the pending selection back, then passes the
 * error to the fragment. On Success, it renders the cart, updates the order summary and rebuilds
 * the suggestion list from cart lines that match the view model's suggestions. Fail and Success
 * both re-enable the payment button, and any other result type throws IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import app.commerce.unavailableItemsMessage
import app.delivery.CartPageEntity
import app.extensions.intOrZero
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.CartArgs
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError

/**
 * The class implements a function type, so an instance can be passed directly wherever a
 * cart-result callback is expected; showProgress controls both the show and dismiss calls on
 * trackable, which keeps them paired.
 */
class CartUpdateHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val skipError: Boolean,
    private val fragment: AbstractCartFragment
) : (DcaResult<out CartPageEntity>) -> Unit {

    override fun invoke(holder: DcaResult<out CartPageEntity>) {
        handleCartResult(holder)
    }

    fun handleCartResult(holder: DcaResult<out CartPageEntity>) {
        // The view is visible only for Fetching and is hidden again by Fail or Success.
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Fetching -> {
                if (showProgress) trackable.show()
                holder.data

                // The button stays disabled until a Fail or Success result switches it back on.
                fragment.binding.paymentSum.dcaButtonIsEnabled = false
            }

            is DcaResult.Fail -> {
                if (showProgress) trackable.dismiss()
                if (!skipError) trackable.reportError(holder.e)

                val error = holder.e
                // Only API errors that carry data re-render the cart; a payload that is neither
                // CartArgs nor ProductAvailabiltyError renders nothing.
                if (error is DcaError.ApiDataHolderError<*>) {
                    when (error.data) {
                        is CartArgs ->
                            fragment.renderCart(fragment.viewModel.mapCart((error.data as? CartArgs)?.cart))
                        is ProductAvailabiltyError -> {
                            fragment.renderCart(fragment.viewModel.mapCart((error.data as? ProductAvailabiltyError)?.cart))

                            // The message is replaced before handleError below, so that call
                            // receives the unavailable-items text.
                            error.message = error.data.unavailableItemsMessage(fragment.context)
                        }
                    }
                } else {
                    // Hand the selected item and order note back to the fragment, then clear them
                    fragment.viewModel.apply {
                        fragment.restoreSelection(selectedItem, orderNote)
                        selectedItem = null
                        orderNote = null
                    }
                }

                // This is called for every failure, after any cart re-render or selection restore.
                fragment.handleError(error)

                fragment.binding.paymentSum.dcaButtonIsEnabled = true
            }

            is DcaResult.Success -> {
                if (showProgress) trackable.dismiss()

                val cart = holder.data
                fragment.renderCart(cart)

                fragment.processCartChangesFromFragment(cart?.cartList)

                fragment.binding.orderSummaryInfo.setup(cart?.paymentSum?.priceSum)
                // The list is cleared first so that repeated Success results do not stack
                // duplicate suggestion rows.
                fragment.binding.suggestList.clearItems()

                cart?.cartList?.let {
                    // Only suggestions whose sku is already in the cart are shown, each with its
                    // cart quantity (a missing one counts as 0), however often the cart is answered.
                    it.map { item ->
                        val cartItem = fragment.viewModel.suggestions
                                ?.firstOrNull { suggestion -> suggestion.sku == item.sku }
                        // We only render suggested items already available in cart
                        cartItem?.run {
                            // The matched object belongs to the view model's suggestions list, so
                            // these assignments also change what later lookups there return.
                            quantity = item.quantity.intOrZero()
                            choices = item.choices
                            cartId = item.id
                            fragment.binding.suggestList.addItem(cartItem)
                        }
                    }
                }

                fragment.binding.paymentSum.dcaButtonIsEnabled = true
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
