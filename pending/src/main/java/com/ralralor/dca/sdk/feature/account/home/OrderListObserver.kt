/*
 * Reacts to each state of an order-list load for the home screen. The progress view shows only
 * while fetching, the tracker's loader is shown or dismissed only when showLoading is set, and
 * failures are reported unless suppressError is set. On success the orders feed the view model's
 * order sliders and the orders home section, after which the fragment redraws its sections and
 * restarts its update timer. Any DcaResult subtype other than Fetching, Fail or Success throws
 * IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import app.checkout5.OrderStatusTitle
import views.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList

internal class OrderListObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseSingleHomeFragment,
) : (DcaResult<List<DcaHorizontalOrderList.OrderItem.Order>>) -> Unit {
    override fun invoke(result: DcaResult<List<DcaHorizontalOrderList.OrderItem.Order>>) {
        view?.setVisible(result is DcaResult.Fetching)
        when (result) {
            is DcaResult.Fetching -> {
                if (showLoading) trackable.show()
                result.data
            }
            is DcaResult.Fail -> {
                if (showLoading) trackable.dismiss()
                if (!suppressError) trackable.reportError(result.e)
                result.e
            }
            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                val orderResults = result.data
                val orderSliderList = fragment.homeViewModel.buildOrderSliders(orderResults)

                fragment.homeViewModel.addFooterSections()

                val binding = fragment.binding
                // The slider strip is hidden when the built list is null or empty, but the list is
                // submitted either way.
                binding.orderSliderList.setVisible(!orderSliderList.isNullOrEmpty())
                binding.orderSliderList.submitList(orderSliderList)
                val cardViewActiveOrder = binding.cardViewActiveOrder
                cardViewActiveOrder.setVisible(false)

                val section = fragment.homeViewModel.homeSections.filterIsInstance<DcaHomeSectionContainer.HomeSection.OrdersHomeSection>().firstOrNull()
                // Only the first OrdersHomeSection is updated; with none in homeSections both
                // assignments are skipped, and null orderResults leaves the section's orders null.
                section?.isLoggedIn = Session.isLoggedIn

                // The section shows at most five delivered orders
                section?.orders = orderResults?.filter { it.deliveryStatus == OrderStatusTitle.ORDER_DELIVERED.title }?.take(5)

                // Sections are refreshed after the section fields are set so the redraw sees them;
                // the next interval comes from the view model's timestamp for these orders before
                // the timer is scheduled.
                fragment.refreshSections()
                fragment.onUpdateInterval(fragment.homeViewModel.findOrderTimestamp(orderResults))
                fragment.updateTimer?.scheduleTimer()
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
