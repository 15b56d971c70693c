/*
 * Handles the loaded pay-with list for the payment step, with the same progress, dialog and error
 * handling as the other observers here. On success it builds the full option list, stores it on
 * the view model, pushes it into the pay-with widget with the current selection kept, refreshes
 * the button state and then rebinds the widget.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import checkout.CheckoutV2ViewModel
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import paywith.PayWithBinder
import app.ui.ext2.setVisible

class PayWithListObserver(
    private val view: View?,
    private val useDialog: Boolean,
    private val dialog: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : (DcaResult<List<DcaPayWithList.PayWithData.Item>?>) -> Unit {

    fun handleResult(holder: DcaResult<List<DcaPayWithList.PayWithData.Item>?>) {
        if (view != null) {
            view.setVisible(holder is DcaResult.Fetching)
        }
        if (holder is DcaResult.Fetching) {
            if (useDialog) {
                dialog.show()
            }
        } else if (holder is DcaResult.Fail) {
            if (useDialog) {
                dialog.dismiss()
            }
            if (!suppressErrors) {
                dialog.reportError(holder.e)
            }
        } else if (holder is DcaResult.Success) {
            if (useDialog) {
                dialog.dismiss()
            }
            val mutableList: List<DcaPayWithList.PayWithData.Item>? = holder.data
            val mutableList2: MutableList<DcaPayWithList.PayWithData.Item>
            // A null payload is treated as an empty list, so only the PayFort and Iyzico entries
            // can remain.
            if (mutableList == null) {
                mutableList2 = ArrayList()
            } else {
                mutableList2 = mutableList.toMutableList()
            }
            val viewModel: CheckoutV2ViewModel = fragment.viewModel
            val buildPayfortPayWith: DcaPayWithList.PayWithData.Item? = viewModel.buildPayfortPayWith()
            val iyzicoPayWith: DcaPayWithList.PayWithData.Item? = viewModel.getIyzicoPayWith()
            // The order is fetched items, then PayFort, then Iyzico. For example, two fetched
            // items with only PayFort available give three entries, with PayFort third.
            if (buildPayfortPayWith != null) {
                mutableList2.add(buildPayfortPayWith)
            }
            if (iyzicoPayWith != null) {
                mutableList2.add(iyzicoPayWith)
            }
            // The list is stored before the widget update, which queries the view model again for
            // the selected method and the selection.
            viewModel.setSelectedPayWithItems(mutableList2)
            val dcaPayWithList: DcaPayWithList = fragment.binding.payWith
            // The id of the item the widget has selected now is passed so selectPaymentItem can
            // mark it in the new list. The id is null when nothing is selected.
            dcaPayWithList.updateInnerItems(
                viewModel.getSelectedPaymentMethodId(),
                viewModel.selectPaymentItem(
                    mutableList2,
                    fragment.binding.payWith.dcaSelectedMethodItem?.id
                )
            )
            fragment.refreshButtonState()
            // This runs last, after the inner items and the button state have been updated.
            PayWithBinder.bind(fragment.binding.payWith, viewModel.getPayWithItemsWithSelection())
        } else {
            // Unhandled DcaResult subtypes throw.
            throw IllegalArgumentException("Unsupported holder!")
        }
    }

    override fun invoke(holder: DcaResult<List<DcaPayWithList.PayWithData.Item>?>) {
        handleResult(holder)
    }
}
