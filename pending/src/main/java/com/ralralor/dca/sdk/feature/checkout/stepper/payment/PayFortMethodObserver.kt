/*
 * Handles the result of loading the PayFort pay-with item for the payment step. It toggles an
 * optional progress view and dialog by state, reports failures unless suppressed, and on success
 * merges the item with saved cards in the pay-with widget. Callers pass an instance as a function,
 * because invoke just forwards to handleResult.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import checkout.CheckoutV2ViewModel
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import payment.PaymentMethod
import app.ui.ext2.setVisible

class PayFortMethodObserver(
    private val view: View?,
    private val useDialog: Boolean,
    private val dialog: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : (DcaResult<DcaPayWithList.PayWithData.Item?>) -> Unit {

    fun handleResult(holder: DcaResult<DcaPayWithList.PayWithData.Item?>) {
        if (view != null) {
            // The view gets true only while Fetching and false for every other state.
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
                // Error reporting does not depend on useDialog, so errors reach the dialog even
                // when it was never shown.
                dialog.reportError(holder.e)
            }
        } else if (holder is DcaResult.Success) {
            if (useDialog) {
                dialog.dismiss()
            }
            val payFort: DcaPayWithList.PayWithData.Item?
            payFort = holder.data
            val viewModel: CheckoutV2ViewModel = fragment.viewModel
            val mutableList: MutableList<DcaPayWithList.PayWithData.Item> =
                viewModel.mapSavedCardsToPayWith().toMutableList()
            // With a null item nothing is updated, so saved cards alone are never pushed for the
            // PayFort method.
            if (payFort != null) {
                mutableList.add(payFort)
                fragment.binding.payWith.updateInnerItems(PaymentMethod.PAYFORT.code, mutableList)
                fragment.refreshButtonState()
            }
        } else {
            // Any DcaResult other than Fetching, Fail or Success ends up here.
            throw IllegalArgumentException("Unsupported holder!")
        }
    }

    override fun invoke(holder: DcaResult<DcaPayWithList.PayWithData.Item?>) {
        handleResult(holder)
    }
}
