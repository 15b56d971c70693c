package com.ralralor.dca.sdk.feature.product.pdp

import analytics.ecommerce2.AddToCartEvent
import analytics2.AdjustAnalyticsEvent
import analytics.ecommerce2.ProductSelectionEvent
import android.view.View
import commerce.getTokenForEvent
import commerce.productAnalytics
import commerce.toAdjustAnalyticsEntity
import commerce.unavailableItemsMessage
import views.setVisible
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError

/**
 * Handles the add-to-cart update. On success it tracks analytics and closes through callbacks.
 */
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
                // Disabled while the request runs to block repeat taps. Both Fail and Success
                // enable it again.
                fragment.binding.addToCartButton.isEnabled = false
            }
            is DcaResult.Fail -> {

                if (showProgress) trackable.dismiss()
                if (!suppressError) trackable.reportError(error = result.e)
                val error = result.e

                fragment.binding.addToCartButton.isEnabled = true
                // Falls back to position 0 when no component is marked invalid.
                fragment.binding.scrollView.U(0, fragment.binding.componentsView.invalidComponentPosition ?: 0)
                // For an availability error, the message is replaced with the unavailable-items
                // text and product data is refreshed before forwarding, so forwardError receives
                // the new message.
                if (error is DcaError.ApiDataHolderError){
                    (error.data as? ProductAvailabiltyError)?.let { productAvailabiltyError ->
                        error.message = productAvailabiltyError
                            .unavailableItemsMessage(fragment.context)
                        fragment.viewModel.refresh()
                    }
                }

                fragment.forwardError(error = error)
            }
            is DcaResult.Success -> {

                if (showProgress) trackable.dismiss()

                fragment.binding.addToCartButton.isEnabled = true

                fragment.callbacks?.setResultCode()

                result.data?.run {
                    // Only the first cart item whose sku matches the product code is tracked. With
                    // no match or null items, no events are sent.
                    items?.firstOrNull {
                        it.sku == fragment.viewModel.productCode
                    }?.let {
                        fragment.accountSession().track(
                            AddToCartEvent(
                                product = it.productAnalytics(brandName = fragment.viewModel.brandName),
                                quantity = fragment.binding.addToCartButton.dcaQuantity,
                                currencyCode = Session.provideStoreViewId(),
                                storeId = Session.provideWebsiteId(),
                                locationId = fragment.viewModel.branchId,
                                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                                firstAvailableDate = fragment.viewModel.deliveryDateText
                            )
                        )
                        val adjustAnalyticsEntity = it.product.toAdjustAnalyticsEntity()

                        // The token is looked up by the event name "add to cart". A null Adjust
                        // config still reaches getTokenForEvent as a null receiver.
                        fragment.accountSession().track(
                            AdjustAnalyticsEvent(
                                Session.provideAdjust()?.events.getTokenForEvent(
                                    eventName = "add to cart"
                                ), adjustAnalyticsEntity, adjustAnalyticsEntity
                            )
                        )

                        fragment.accountSession().track(
                            ProductSelectionEvent(
                                it.productAnalytics(brandName = fragment.viewModel.brandName),
                                currencyCode = Session.provideStoreViewId(),
                                storeId = Session.provideWebsiteId(),
                                locationId = fragment.viewModel.branchId,
                                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                                firstAvailableDate = fragment.viewModel.deliveryDateText
                            )
                        )
                    }
                }
                // Runs on every success, even with a null cart or no tracked item.
                fragment.callbacks?.finish()
            }
            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
