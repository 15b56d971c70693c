/*
 * Shows the user's store credit balance in the payment step once it loads, using the same
 * progress, dialog and error handling as the other payment observers. On success it sets the
 * widget's visibility and content. It then either checks the balance switch to match the coupon
 * state, or, when the view model reports the credit outside the cap, disables the switch and shows
 * a cap message built from the session currency and cap. Finally it stores the balance in the view
 * model and, without a coupon, refreshes the delivery detail.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import entities.StoreCreditEntity
import app.ui.ext.orZero
import app.ui.ext.setVisibleOrGone
import app.resources2.ResourceIds
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.user.DcaStoreCredit

class StoreCreditBalanceObserver constructor(
    private val view: View?,
    private val useDialog: Boolean,
    private val host: Trackable,
    private val silentErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : Function1<DcaResult<out StoreCreditEntity>, Unit> {
    override fun invoke(holder: DcaResult<out StoreCreditEntity>) = onResult(holder)

    fun onResult(holder: DcaResult<out StoreCreditEntity>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder){
            is DcaResult.Fetching -> {
                if (useDialog) host.show()
                holder.data
            }
            is DcaResult.Fail -> {
                if (useDialog) host.dismiss()
                if (!silentErrors) host.reportError(holder.e)
                holder.e
            }
            is DcaResult.Success -> {
                if (useDialog) host.dismiss()
                val data = holder.data
                // Only a negative balance hides the widget; zero and above keep it visible.
                val isVisible = data?.balance.orZero() >= 0.0
                val currency = Session.provideCurrency()
                val isCouponApplied: Boolean = fragment.viewModel.isCouponApplied()
                val binding = fragment.binding.storeCredit
                binding.setVisibleOrGone(isVisible)

                // An exact zero balance disables the switch while the widget stays visible.
                if (data?.balance == 0.0) {
                    binding.setDcaIsStoreCreditEnabled(false)
                }

                binding.setup(DcaStoreCredit.StoreCreditData(data?.balance, currency))

                //Handle Cap
                if (fragment.viewModel.isStoreCreditWithinCap()) {
                    // Within the cap, the switch is checked only when a coupon is applied.
                    binding.setDcaIsBalanceSwitchChecked(isCouponApplied)
                }else{
                    binding.setDcaIsStoreCreditEnabled(false)
                    binding.setDcaErrorMessageVisibility(true)
                    binding.setDcaErrorMessage(
                        fragment.getString(
                            ResourceIds.storeCreditCapMessage,
                            "${currency} ${Session.provideStoreCreditCap()}"
                        )
                    )
                }
                fragment.viewModel.setStoreCreditBalance(data?.balance)
                if (!isCouponApplied) fragment.updateDeliveryDetailFor()
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
