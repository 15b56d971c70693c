/*
 * Handles a payment sum result. It shows or hides a progress view and an optional loader, and
 * reports failures unless errors are hidden. On success it tells the fragment that redeem is
 * applied, passing the loyalty points from the returned sum.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import app.loyalty.redeem.RedeemState
import app.resources2.ResourceIds
import app.ui.ext2.setVisible

class PaymentSumObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val hideError: Boolean,
    private val fragment: AbstractCartFragment,
) : (DcaResult<out DcaPaymentSum.Entity>) -> Unit {

    fun handlePaymentSum(holder: DcaResult<out DcaPaymentSum.Entity>) {
        // The view shows only while Fetching. A null view is skipped.
        this.view?.setVisible(holder is DcaResult.Fetching<*>)
        when (holder) {
            is DcaResult.Fetching<*> -> {
                if (this.showLoading) {
                    trackable.show()
                }
            }
            is DcaResult.Fail -> {
                if (this.showLoading) {
                    trackable.dismiss()
                }
                if (!this.hideError) {
                    trackable.reportError(holder.e)
                }
            }
            is DcaResult.Success<out DcaPaymentSum.Entity> -> {
                if (this.showLoading) {
                    trackable.dismiss()
                }
                val data = holder.data
                // If any link from data to points is null, the points are null.
                // applyRedeemAndNotify is still called with Redeemed and the redeemed message.
                val d = data?.priceSum?.loyaltyPoints?.points
                fragment.applyRedeemAndNotify(
                    RedeemState.Redeemed,
                    d,
                    ResourceIds.redeemedMessage
                )
            }
            else -> {
                // Any result type other than Fetching, Fail or Success throws.
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun invoke(dcaResult: DcaResult<out DcaPaymentSum.Entity>) {
        handlePaymentSum(dcaResult)
    }
}
