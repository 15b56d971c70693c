/*
 * Observer for cart-changing requests that also locks the payment button while a request is in
 * flight. Fetching disables the button. Fail reports the error unless suppressed, re-renders any
 * cart carried inside an ApiDataHolderError, and re-enables the button. Success shows a success
 * snackbar, schedules delivery for a non-null cart, sends removal analytics for the entry in
 * itemsById, reloads the cart and copies the list total into the payment sum. Unknown DcaResult
 * subtypes throw IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import analytics2.AdjustAnalyticsEvent
import app.commerce.cartItemToAnalytics
import app.commerce.getTokenForEvent
import app.commerce.productAnalytics
import app.resources2.ResourceIds
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showSuccess
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartArgs
import analytics.ecommerce2.RemoveFromCartEvent

class CartResultObserver(
        private val view: View?,
        private val showProgress: Boolean,
        private val tracker: Trackable,
        private val suppressError: Boolean,
        private val fragment: AbstractCartFragment
) : (DcaResult<Cart>) -> Unit {

    override fun invoke(holder: DcaResult<Cart>) {
        when (holder) {
            is DcaResult.Fetching -> {
                view?.setVisible(true)
                if (showProgress) tracker.show()
                holder.data
                // Disabled for the duration of the request; the Fail and Success branches both set
                // it back to true.
                fragment.binding.paymentSum.dcaButtonIsEnabled = false
            }
            is DcaResult.Fail -> {
                view?.setVisible(false)
                if (showProgress) tracker.dismiss()
                if (!suppressError) tracker.reportError(holder.e)
                // Errors other than ApiDataHolderError only get the report above and the button
                // re-enable below.
                when (val t = holder.e) {
                    is DcaError.ApiDataHolderError<*> -> {
                        val model = t.data
                        // Any other payload type yields null, and that null is still passed
                        // through mapCart to renderCart.
                        val cartResponse = if (model is CartArgs) model.cart else null

                        fragment.renderCart(fragment.viewModel.mapCart(cartResponse))
                    }
                    else -> {}
                }
                fragment.binding.paymentSum.dcaButtonIsEnabled = true
            }
            is DcaResult.Success<Cart> -> {
                view?.setVisible(false)
                if (showProgress) tracker.dismiss()
                val data = holder.data

                fragment.binding.root.makeSnackbarFromResource(ResourceIds.anim_success).showSuccess()

                // A null cart skips delivery scheduling, but the analytics, reload and subtotal
                // steps below still run.
                if (data != null) {
                    fragment.viewModel.scheduleDelivery()
                }
                // itemsById is destructured into an id and an item; when it is null, neither
                // analytics event is sent.
                fragment.viewModel.itemsById?.let { (id, item) ->
                    fragment.tracker.also { session ->
                        session.setCallback(
                                RemoveFromCartEvent(
                                        item.cartItemToAnalytics(),
                                        id.toLong(),
                                        Session.provideStoreViewId(),
                                        Session.provideWebsiteId(),
                                        fragment.viewModel.fetchSelectedBranch()?.id,
                                        Session.provideDeliveryInformation()?.deliveryType,
                                        fragment.viewModel.deliveryDateText
                                )
                        )

                        // The same product properties are passed as both property arguments of the
                        // Adjust event.
                        val itemProperties = item.product.productAnalytics()

                        // The event token is looked up by the name "removed from cart" among the
                        // events of the session's Adjust setup.
                        session.setCallback(
                                AdjustAnalyticsEvent(
                                        Session.provideAdjust()?.events.getTokenForEvent("removed from cart"),
                                        itemProperties,
                                        itemProperties
                                )
                        )
                    }
                }

                // The subtotal is copied from cartList.totalPrice right after loadCart is
                // requested, that is, from whatever the list holds at that moment.
                fragment.viewModel.loadCart()
                fragment.binding.apply {
                    paymentSum.dcaPriceSum.dcaSubTotal = cartList.totalPrice
                    paymentSum.dcaButtonIsEnabled = true
                }

            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
