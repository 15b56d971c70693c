/*
 * Handles the result of adding to the cart. It shows or hides a progress view and an optional
 * loader, and reports failures unless errors are hidden. On success it finds the matching cart
 * item in the view model and sends two analytics events for it through the fragment's tracker,
 * with fields taken from the view model and Session.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import analytics2.AdjustAnalyticsEvent
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Cart
import app.commerce.cartItemToAnalytics
import app.commerce.getTokenForEvent
import app.commerce.productAnalytics
import analytics.ecommerce2.AddToCartEvent
import app.ui.ext2.setVisible

class CartAddedObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val hideError: Boolean,
    private val fragment: AbstractCartFragment,
) : (DcaResult<out Cart>) -> Unit {

    fun handleCartAdded(holder: DcaResult<out Cart>) {
        // The view is visible only during Fetching. A null view is skipped.
        this.view?.setVisible(holder is DcaResult.Fetching<*>)
        when (holder) {
            is DcaResult.Fetching<*> -> {
                if (this.showLoading) {
                    trackable.show()
                }
            }
            is DcaResult.Fail -> {
                if (this.showLoading) {
                    trackable.dismiss()
                }
                if (!this.hideError) {
                    trackable.reportError(holder.e)
                }
            }
            is DcaResult.Success<out Cart> -> {
                if (this.showLoading) {
                    trackable.dismiss()
                }
                val data = holder.data
                // Nothing is tracked when the data is null or no matching cart item is found.
                if (data != null) {
                    val item = fragment.viewModel.findCartItemBySku(data)
                    if (item != null) {
                        val tracker = fragment.tracker
                        // The first event records one unit added, with the item's analytics form
                        // and the store, website, branch, delivery type and delivery date text.
                        // Branch and delivery type may be null.
                        tracker.setCallback(
                            AddToCartEvent(
                                item = item.cartItemToAnalytics(
                                    fragment.viewModel.brandName
                                ),
                                quantity = 1L,
                                storeViewId = Session.provideStoreViewId(),
                                websiteId = Session.provideWebsiteId(),
                                branchId = fragment.viewModel.getSelectedBranch()?.id,
                                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                                deliveryTime = fragment.viewModel.deliveryDateText
                            )
                        )
                        // The same product analytics map is passed as both callback and partner
                        // parameters. The event name is the token found for "add to cart" among
                        // the Adjust events in Session.
                        val analytics = item.product.productAnalytics()
                        tracker.setCallback(
                            AdjustAnalyticsEvent(
                                name = Session.provideAdjust()?.events.getTokenForEvent("add to cart"),
                                callbackParameters = analytics,
                                partnerParameters = analytics
                            )
                        )
                    }
                }
            }
            else -> {
                // Results other than Fetching, Fail or Success throw.
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun invoke(dcaResult: DcaResult<out Cart>) {
        handleCartAdded(dcaResult)
    }
}
