/*
 * Hosts the orders area in one frame container and picks the child by session state when the view
 * is created: MyOrdersFragment when logged in, otherwise TrackOrderFragment in drawer mode. Each
 * time it becomes visible again it sets the host's toolbar title and, when logged in, asks the
 * child's view model for orders with "0".
 */
package com.ralralor.dca.sdk.feature.account.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralralor.dca.core.model.Session
import app.resources2.ResourceIds
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.orders.trackOrders.screen.TrackOrderFragment
import app.ui.binding2.FrameContainerBinding
import nav.deeplink.NavigationMode
import app.base2.OrdersHost

class ParentMyOrdersFragment : DcaBaseFragment<FrameContainerBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FrameContainerBinding {
        return FrameContainerBinding.inflateAttached(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showOrdersOrTracking()
    }

    /**
     * Login state is read only here, so a later login does not swap the child, and a null
     * navigationHandler() leaves the container empty.
     */
    private fun showOrdersOrTracking() {
        if (Session.isLoggedIn()) {
            navigationHandler()?.replaceFragment(
                childFragmentManager, MyOrdersFragment.create(), binding.frameContainer.id
            )
        } else {
            navigationHandler()?.replaceFragment(
                childFragmentManager,
                TrackOrderFragment.newInstance(NavigationMode.DRAWER), binding.frameContainer.id
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The order request reaches the child only when the first child fragment is a
            // MyOrdersFragment.
            val titleId = if (Session.isLoggedIn()) {
                (childFragmentManager.fragments.firstOrNull() as? MyOrdersFragment)?.viewModel?.getOrders("0")
                ResourceIds.myOrders

            } else ResourceIds.trackOrderTitle
            (activity as? OrdersHost<*, *>)?.setToolbarTitleRes(titleId)
        }
    }

    companion object
}
