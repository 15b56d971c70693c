/*
 * Observer for payment-sum requests with the shared show and hide, progress and error handling of
 * the cart observers. Success ignores the returned entity. It shows the coupon message through the
 * fragment and reloads promotions. It loads the reward count only for a session that passes all
 * three loyalty checks. Fail reports unless suppressError is set, and unknown DcaResult subtypes
 * throw IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import app.resources2.ResourceIds
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

class PaymentSumResultObserver(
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

                // Shown even when the entity is null, since data is not checked.
                fragment.showMessage(ResourceIds.coupon_anim, true)
                fragment.viewModel.loadPromotions()

                // All three session checks must hold; for example, a logged-in session with
                // loyalty disabled skips loadRewardCount.
                if (Session.isLoggedIn() && Session.isLoggedInToLoyalty() && Session.isLoyaltyEnabled()) {
                    fragment.viewModel.loadRewardCount()
                }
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
