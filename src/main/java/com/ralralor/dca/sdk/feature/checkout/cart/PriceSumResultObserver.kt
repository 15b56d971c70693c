/*
 * Observer for price-sum requests that, on Success, resets the redeem state to Initial and passes
 * the loyalty points from the returned sum to the fragment. Fetching, Fail and other subtypes are
 * handled as in the other cart observers: progress follows showProgress, errors are reported
 * unless suppressError is set, and unknown subtypes throw IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import app.loyalty.redeem.RedeemState
import app.resources2.ResourceIds
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

class PriceSumResultObserver(
        private val view: View?,
        private val showProgress: Boolean,
        private val tracker: Trackable,
        private val suppressError: Boolean,
        private val fragment: AbstractCartFragment
) : (DcaResult<DcaPaymentSum.Entity>) -> Unit {

    override fun invoke(holder: DcaResult<DcaPaymentSum.Entity>) {
        when (holder) {
            is DcaResult.Fetching -> {
                view?.setVisible(true)
                if (showProgress) tracker.show()
                holder.data
            }
            is DcaResult.Success -> {
                view?.setVisible(false)
                if (showProgress) tracker.dismiss()
                val data = holder.data

                // The safe-call chain hands null points on when the entity, its priceSum or its
                // loyaltyPoints is null, so applyRedeemAndNotify still runs with a null value.
                fragment.applyRedeemAndNotify(
                        RedeemState.Initial,
                        data?.priceSum?.loyaltyPoints?.points,
                        ResourceIds.loyalty_point_billTotal
                )
            }
            is DcaResult.Fail -> {
                view?.setVisible(false)
                if (showProgress) tracker.dismiss()
                if (!suppressError) tracker.reportError(holder.e)
                holder.e
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
