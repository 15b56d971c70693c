/*
 * Hosts the track-order screen: RouterActivity inflates a toolbar-and-content layout and places a
 * TrackOrderFragment, created with BACK navigation, into the app's shared fragment container.
 */
package com.ralralor.dca.sdk.feature.account.orders.trackOrders.screen

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding
import nav.deeplink.NavigationMode

internal class TrackOrderActivity: RouterActivity<ToolbarContentBinding>() {

    override fun inflateBinding() = ToolbarContentBinding.inflate(layoutInflater)

    override fun createFragment() = TrackOrderFragment.newInstance(NavigationMode.BACK)

    override val navHostId = AppResources.fragmentContainer

}
