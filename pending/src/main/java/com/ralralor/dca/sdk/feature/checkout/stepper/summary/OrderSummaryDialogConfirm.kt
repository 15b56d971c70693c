/*
 * Confirm callback for an order summary item dialog. It adds the item to the cart with the
 * dialog's input, updates the item's order notes with the same input, then closes the dialog.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.app.Dialog
import android.view.View
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList

        class OrderSummaryDialogConfirm : (View, Dialog, String?) -> Unit {
            val fragment: AbstractStepperSummaryFragment
            val item: DcaOrderSummaryList.ItemEntity?

            constructor(fragment: AbstractStepperSummaryFragment, item: DcaOrderSummaryList.ItemEntity?) : super() {
                this.fragment = fragment
                this.item = item
            }

            override fun invoke(view: View, dialog: Dialog, input: String?) {
                // Every item field is read null-safely, so a null item passes null for all of
                // them.
                fragment.viewModel.addToCart(item?.text, item?.sku, item?.id, item?.count, item?.choices, input)
                fragment.viewModel.updateOrderNotes(item?.sku, input)
                dialog.dismiss()
            }
        }
