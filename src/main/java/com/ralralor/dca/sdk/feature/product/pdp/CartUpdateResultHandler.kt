/*
 * Handles the result of a cart update from the product detail screen. The basket indicator is
 * disabled while the request runs and enabled again on failure or success. A failure scrolls to
 * the invalid component, may rewrite an availability error into a readable message, and is
 * forwarded to the fragment. A success records the result code, sends add-to-cart, adjust and
 * product selection analytics for the matching cart line, then finishes through the fragment's
 * callbacks.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import analytics.ecommerce2.AddToCartEvent
import analytics2.AdjustAnalyticsEvent
import analytics.ecommerce2.ProductSelectionEvent
import android.view.View
import app.commerce.getTokenForEvent
import app.commerce.cartItemToAnalytics
import app.commerce.productAnalytics
import app.commerce.unavailableItemsMessage
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError

internal class CartUpdateResultHandler(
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
                // With the indicator disabled here, it cannot be tapped again until Fail or
                // Success enables it.
                fragment.binding.basketIndicator.isEnabled = false
            }
            is DcaResult.Fail -> {

                if (showProgress) trackable.dismiss()
                if (!suppressError) trackable.reportError(error = result.e)
                val error = result.e

                fragment.binding.basketIndicator.isEnabled = true
                // Scrolls to the container's invalidComponentPosition, or to the top when that
                // position is null.
                fragment.binding.nestedScrollView.smoothScrollTo(0, fragment.binding.productDetailContainer.invalidComponentPosition ?: 0)
                // Only an API holder error whose data is a ProductAvailabiltyError gets its
                // message replaced with the unavailable-items text and triggers a view model
                // refresh. trackable.reportError above has already run with the original message.
                if (error is DcaError.ApiDataHolderError<*>){
                    (error.data as? ProductAvailabiltyError)?.let { productAvailabiltyError ->
                        error.message = productAvailabiltyError
                            .unavailableItemsMessage(fragment.context)
                        fragment.viewModel.refresh()
                    }
                }

                // Every failure reaches forwardError, with the rewritten message when the
                // availability case applied.
                fragment.forwardError(error = error)
            }
            is DcaResult.Success -> {

                if (showProgress) trackable.dismiss()

                fragment.binding.basketIndicator.isEnabled = true

                fragment.callbacks?.setResultCode()

                result.data?.run {
                    // The analytics are tied to the first cart item whose sku equals the view
                    // model's productCode. With no match or a null cart, no events are sent.
                    items?.firstOrNull {
                        it.sku == fragment.viewModel.productCode
                    }?.let {
                        // The quantity is read from the basket indicator. branchId is parsed with
                        // toIntOrNull, so "12" gives 12, and a non-numeric or null id gives null.
                        fragment.accountSession().setCallback(
                            AddToCartEvent(
                                item = it.cartItemToAnalytics(brandNameFromCache = fragment.viewModel.brandName),
                                quantity = fragment.binding.basketIndicator.dcaQuantity.toLong(),
                                storeViewId = Session.provideStoreViewId(),
                                websiteId = Session.provideWebsiteId(),
                                branchId = fragment.viewModel.branchId?.toIntOrNull(),
                                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                                deliveryTime = fragment.viewModel.deliveryDateText
                            )
                        )
                        // The same product analytics entity fills both entity arguments of the
                        // adjust event, whose token is looked up under the "add to cart" event id.
                        val adjustAnalyticsEntity = it.product.productAnalytics()

                        fragment.accountSession().setCallback(
                            AdjustAnalyticsEvent(
                                Session.provideAdjust()?.events.getTokenForEvent(
                                    eventId = "add to cart"
                                ), adjustAnalyticsEntity, adjustAnalyticsEntity
                            )
                        )

                        fragment.accountSession().setCallback(
                            ProductSelectionEvent(
                                it.cartItemToAnalytics(brandNameFromCache = fragment.viewModel.brandName),
                                storeViewId = Session.provideStoreViewId(),
                                websiteId = Session.provideWebsiteId(),
                                branchId = fragment.viewModel.branchId?.toIntOrNull(),
                                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                                deliveryTime = fragment.viewModel.deliveryDateText
                            )
                        )
                    }
                }
                // finish runs on every Success, whether or not a matching cart item was found.
                fragment.callbacks?.finish()
            }
            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
