/*
 * Suspend callback for cart page emissions that asks the view model to refresh the grand total,
 * then hands the page's price sum to the fragment.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import app.delivery.CartPageEntity

        internal class CartCacheCollector(
            private val fragment: AbstractStepperSummaryFragment
        ) : suspend (CartPageEntity?) -> Unit {
            override suspend fun invoke(cartPage: CartPageEntity?) {
                // A null page or a null paymentSum yields a null price sum.
                val paymentSum = cartPage?.paymentSum?.priceSum
                fragment.viewModel.refreshGrandTotal()
                fragment.setupPriceSum(paymentSum)
            }
        }
