/*
 * Shows the checkout summary step and sends analytics for it. Each checkout page result from the
 * view model goes through ResultHandler, which toggles the progress bar and reports failures. On
 * success it binds the price sum, tips and order list, checks a pending loyalty balance request,
 * then loads store credit or delivery details. The other overrides build payment, shipping and
 * purchase tracking events from the session, the view model and the amounts shown in the bound
 * price sum views, so they report whatever the summary last displayed.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import androidx.lifecycle.Observer
import analytics2.AdjustAnalyticsEvent
import app.delivery.CheckoutPageEntity
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import analytics.ecommerce2.AddPaymentInfoEvent
import analytics.ecommerce2.AddShippingInfoEvent
import analytics.ecommerce2.PurchaseEvent
import extensions.isVisibleOrGone
import app.ui.ext.makeSnackbarFromText
import extensions.parsePrice
import app.ui.ext.showError
import extensions.toShippingTier
import mappers.getTokenForEvent
import mappers.orderSummaryToAnalytics
import mappers.toAnalyticsItem
import app.R
import views.isVisible

class StepperSummaryFragment : AbstractStepperSummaryFragment() {

    /**
     * Observed with the view lifecycle owner, so results stop arriving once the view is destroyed.
     * showProgress is false, so only the inline progress bar reacts and the trackable is never
     * shown or dismissed here, while errors are still reported because hideError is false.
     */
    override fun observeAdditionalData() {
        viewModel.cartPageResultFlow.observe(viewLifecycleOwner, Observer(
            ResultHandler(
                progressBarView = binding.paymentSum.progressBarView,
                showProgress = false,
                trackable = this,
                hideError = false,
                fragment = this
            )
        ))
    }

    private fun checkStepCompletion() {
        // A null eligibility counts as not eligible because the check is != true; a pending
        // balance request is then cleared and the user sees an error snackbar instead of the order
        // being placed.
        if (viewModel.getLoyaltyEligibility() != true && balanceSwitch == true) {
            balanceSwitch = false
            binding.root.makeSnackbarFromText(getString(R.string.loyalty_not_eligible)).showError()
        }
        // Only an eligibility of exactly true with a pending request marks the order as placing
        // and refreshes the delivery detail; the switch is reset first, so the next call does
        // nothing unless the switch is set again.
        if (viewModel.getLoyaltyEligibility() == true && balanceSwitch == true) {
            balanceSwitch = false
            viewModel.setPlacingOrder(true)
            updateDeliveryDetail()
        }
    }

    /**
     * Tracks payment info rather than loading anything; each summary item becomes an analytics
     * item.
     */
    override fun loadPendingDiscounts() {
        tracker.track(
            AddPaymentInfoEvent(
                affiliation = Session.provideStoreViewId(),
                websiteId = Session.provideWebsiteId(),
                branchId = viewModel.getSelectedBranch()?.id,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                deliveryTime = viewModel.formattedDeliveryTime,
                items = binding.orderSummaryList.getDcaItemList().map {
                    // Every item gets the same order-level discount, parsed again from the
                    // displayed discount text for each item.
                    it.toAnalyticsItem(discount = binding.paymentSum.dcaPriceSum.dcaDiscount.parsePrice())
                }
            )
        )
    }

    /**
     * Tracks shipping info, with the shipping tier derived from the session's delivery type;
     * missing delivery information passes a null type to toShippingTier.
     */
    override fun loadCartState() {
        tracker.track(
            AddShippingInfoEvent(
                shippingTier = Session.provideDeliveryInformation()?.deliveryType.toShippingTier(),
                affiliation = Session.provideStoreViewId(),
                websiteId = Session.provideWebsiteId(),
                branchId = viewModel.getSelectedBranch()?.id,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                deliveryTime = viewModel.formattedDeliveryTime,
                items = binding.orderSummaryList.getDcaItemList().map {
                    // Unlike the payment event, the discount is passed as the raw displayed value,
                    // unparsed, along with the view model's brand name.
                    it.orderSummaryToAnalytics(
                        viewModel.brandName,
                        discount = binding.paymentSum.dcaPriceSum.dcaDiscount
                    )
                }
            )
        )
    }

    override fun setupAdditionalViews() {
        binding.orderSummaryList.setOnTbpFinishListener {
            // Only a changed delivery date is stored, and it drops any applied coupon; picking the
            // same date again leaves the coupon in place.
            if (viewModel.getDeliveryDate() != it) {
                viewModel.setDeliveryDate(it)
                viewModel.removeCoupon()
            }
        }
    }

    /**
     * Sends two purchase events, an ecommerce one with fees and total parsed from the displayed
     * price sum and an Adjust one; the payment type is always reported as "Online".
     */
    override fun onOrderPlaced() {
        tracker.track(
            PurchaseEvent(
                affiliation = Session.provideStoreViewId(),
                currency = Session.provideCurrency().toString(),
                transactionId = grandTotal.toString(),
                value = binding.paymentSum.dcaPriceSum.dcaTotal.parsePrice(),
                websiteId = Session.provideWebsiteId(),
                branchId = viewModel.getSelectedBranch()?.id,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType,
                deliveryTime = viewModel.formattedDeliveryTime,
                coupon = binding.paymentSum.dcaPriceSum.dcaCouponCode,
                deliveryFee = binding.paymentSum.dcaPriceSum.dcaDeliveryFee.parsePrice(),
                paymentFee = binding.paymentSum.dcaPriceSum.dcaPaymentFee.parsePrice(),
                items = binding.orderSummaryList.getDcaItemList().map { it.toAnalyticsItem() },
                paymentType = "Online"
            )
        )
        // The event name is the token the session's Adjust events give for "purchased"; revenue
        // pairs the parsed displayed total with the session currency, and the same view model
        // params serve as both callback and partner parameters.
        tracker.track(
            AdjustAnalyticsEvent(
                name = Session.provideAdjust()?.events.getTokenForEvent("purchased"),
                callbackParameters = viewModel.getAnalyticsParams(),
                partnerParameters = viewModel.getAnalyticsParams(),
                revenueValues = binding.paymentSum.dcaPriceSum.dcaTotal.parsePrice() to Session.provideCurrency()
            )
        )
    }

    companion object {
        fun create(): StepperSummaryFragment {
            return StepperSummaryFragment()
        }
    }

    // Applies a checkout page result: toggles progress, reports failures and binds the summary on success.
    class ResultHandler(
        private val progressBarView: View?,
        private val showProgress: Boolean,
        private val trackable: Trackable,
        private val hideError: Boolean,
        private val fragment: StepperSummaryFragment
    ) : (DcaResult<out CheckoutPageEntity?>) -> Unit {

        override fun invoke(holder: DcaResult<out CheckoutPageEntity?>) {
            handleResult(holder)
        }

        fun handleResult(holder: DcaResult<out CheckoutPageEntity?>) {
            // The inline progress bar is visible only while the result is Fetching and hidden for
            // every other state.
            progressBarView?.isVisible = holder is DcaResult.Fetching
            if (holder is DcaResult.Fetching) {
                if (showProgress) {
                    trackable.show()
                }
                holder.data
            } else if (holder is DcaResult.Fail) {
                if (showProgress) {
                    trackable.dismiss()
                }
                if (!hideError) {
                    trackable.reportError(holder.e)
                }
                holder.e
            } else if (holder is DcaResult.Success) {
                if (showProgress) {
                    trackable.dismiss()
                }
                // The entity may be null even on success; every use below goes through safe calls,
                // so a null page passes nulls to the setters.
                val entity = holder.data
                fragment.setupPriceSum(entity?.paymentSum?.priceSum)
                val isGuestCheckout = fragment.viewModel.isGuestCheckout()
                // A guest checkout finishes the navigator, but binding still continues on this
                // fragment afterwards.
                if (isGuestCheckout) {
                    fragment.navigator?.finish()
                }
                fragment.viewModel.setAnalyticsParams(entity?.adjustEventProductParams)
                fragment.trackCheckoutEvent()
                fragment.binding.run {
                    fragment.bindTipsSelection()
                    tipsList.setEntityList(entity?.tipList)
                    // A null or empty tip list makes isNullOrEmpty true, so the tips list becomes
                    // gone.
                    tipsList.isVisibleOrGone = !entity?.tipList.isNullOrEmpty()
                    orderSummaryList.setEntityList(entity?.checkoutList)
                    fragment.viewModel.setOrderNote(entity?.paymentSum?.priceSum?.note)
                    paymentSum.dcaPriceSum.dcaCalorieTotal = fragment.viewModel.formatDiscountTotal(entity?.checkoutList)
                    fragment.checkStepCompletion()
                }
                // This can call updateDeliveryDetail a second time, since checkStepCompletion
                // above may already have called it for an eligible balance request.
                if (Session.isStoreCreditEnabled() && Session.isLoggedIn()) {
                    fragment.viewModel.loadStoreCredit()
                } else {
                    fragment.updateDeliveryDetail()
                }
            } else {
                // Any result type other than Fetching, Fail or Success throws out of the observer.
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
