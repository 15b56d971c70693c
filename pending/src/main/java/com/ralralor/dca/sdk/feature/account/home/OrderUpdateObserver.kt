/*
 * Handles each state of a single-order refresh, with the same progress-view, loader and
 * error-reporting pattern as the list observer, and throws on any other DcaResult subtype. A
 * successful non-null order is rebuilt into the slider strip on its own. It then replaces the
 * entry with the same id in the orders home section, and the sections are redrawn.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import extensions.intOrZero
import views.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList

internal class OrderUpdateObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseSingleHomeFragment,
) : (DcaResult<DcaHorizontalOrderList.OrderItem.Order>) -> Unit {
    override fun invoke(result: DcaResult<DcaHorizontalOrderList.OrderItem.Order>) {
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

                val order = result.data
                // A Success carrying null data changes nothing, not even the section redraw.
                if (order != null) {
                    val orderSliderList = fragment.homeViewModel.buildOrderSliders(listOf(order))
                    fragment.homeViewModel.addFooterSections()

                    val orderSliderList1 = fragment.binding.orderSliderList
                    orderSliderList1.setVisible(!orderSliderList.isNullOrEmpty())
                    orderSliderList1.submitItems(orderSliderList)

                    val section = fragment.homeViewModel.homeSections.filterIsInstance<DcaHomeSectionContainer.HomeSection.OrdersHomeSection>().firstOrNull()
                    val orders = section?.orders
                    // Example: section orders [A, B, C] and an update for B's id give index 1, so
                    // a copy [A, B', C] replaces the section's list; with null orders the copy is
                    // null and the section keeps its list.
                    val existingOrderItem = orders?.firstOrNull { it.id == order.id }
                    val index = orders?.indexOf(existingOrderItem)
                    val existingOrders = if (index.intOrZero() >= 0) orders?.toMutableList()?.apply { set(index.intOrZero(), order) } else null
                    existingOrders?.let { section?.orders = it }
                    fragment.refreshSections()
                }
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
