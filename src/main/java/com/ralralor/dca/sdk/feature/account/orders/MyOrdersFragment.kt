/*
 * Observes the view model's cart result for the view's lifecycle and, depending on its state,
 * calls show(), calls dismiss() then reportError, or calls dismiss() and then switches the host
 * HomeActivity's navigation to the cart tab.
 */
package com.ralralor.dca.sdk.feature.account.orders

import androidx.lifecycle.Observer
import com.ralralor.dca.core.model.DcaResult
import app.resources2.LayoutIdConstants
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import app.navigation.NavigationHandler

class MyOrdersFragment : AbstractMyOrdersFragment() {

    val layoutRes: Int = LayoutIdConstants.orderListScreenLayout

    override fun observeExtras() {
        //  move to cart
        viewModel.cartResult.observe(viewLifecycleOwner, Observer { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                    show()
                }

                is DcaResult.Fail -> {
                    dismiss()
                    reportError(holder.e)
                }

                is DcaResult.Success -> {
                    // The tab is chosen by the ordinal of CART; if the activity is not a
                    // HomeActivity or has no navigation controller, no tab is selected.
                    dismiss()
                    (activity as? HomeActivity)?.navigationController
                        ?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        })
    }

    companion object {
        fun create(): MyOrdersFragment {
            return MyOrdersFragment()
        }
    }
}
