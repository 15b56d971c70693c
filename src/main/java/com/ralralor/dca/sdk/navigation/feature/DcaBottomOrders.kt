/*
 * Holds a fixed class name and builds a Fragment on each call by handing that name to
 * app.navigation2.newFragment.
 */
package com.ralralor.dca.sdk.navigation.feature

import androidx.fragment.app.Fragment

object DcaBottomOrders {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.orders.ParentMyOrdersFragment"
    private val paths: Array<String> = arrayOf("dca-bottom-orders")

    fun newFragment(): Fragment {
        return app.navigation2.newFragment(com.ralralor.dca.sdk.navigation.feature.DcaBottomOrders.activityClassName)
    }
}
