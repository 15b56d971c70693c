/*
 * Applies a store-credit balance result to the checkout summary. It uses the same progress and
 * dialog handling as the other summary handlers. On success it stores the balance in the view
 * model and shows the store-credit component only for a positive balance. It then sets that
 * component's switch from the saved preference, the coupon state and the cap. Finally it rebuilds
 * the payment section and refreshes delivery details when the switch preference is off.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.user.DcaStoreCredit
import entity.StoreCreditEntity
import app.ui.ext.PriceFormatter
import app.ui.ext.setVisibleOrGone
import ext.show
import app.R
import app.ui.ext2.setVisible

class StoreCreditBalanceHandler(private val view: View?, private val showDialog: Boolean, private val trackable: Trackable, private val silent: Boolean, private val fragment: AbstractStepperSummaryFragment) : ((DcaResult<StoreCreditEntity>) -> Unit) {
    override fun invoke(holder: DcaResult<StoreCreditEntity>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Fetching -> {
                if (showDialog)
                    trackable.show()
                holder.data
            }
            is DcaResult.Fail -> {
                if (showDialog)
                    trackable.dismiss()
                if (!silent)
                    trackable.reportError(holder.e)
                holder.e
            }
            is DcaResult.Success -> {
                if (showDialog)
                    trackable.dismiss()
                with(fragment) {
                    val data = holder.data
                    // Only a balance that PriceFormatter turns into more than zero makes the
                    // component visible at 146.
                    val isStoreCreditAvailable = PriceFormatter.toDoubleOrZero(data?.balance) > 0
                    // The saved preference wins, then paymentStoreCredit, then false. For example,
                    // a null preference with paymentStoreCredit true gives true.
                    val isSwitchOn = viewModel.storedPaymentPreference ?: viewModel.paymentStoreCredit ?: false

                    viewModel.apply {
                        storeCreditBalance = data?.balance
                    }

                    val currency = Session.provideCurrency()
                    if (viewModel.isStoreCreditPending == true) {
                        // This reads the switch before 151 or 161 updates it, so visibility
                        // follows the switch's previous state.
                        binding.paymentInfo.setVisibleOrGone(!binding.storeCredit.getDcaIsBalanceSwitchChecked())
                    } else {
                        binding.paymentInfo.show()
                    }
                    binding.storeCredit.setVisibleOrGone(isStoreCreditAvailable)
                    binding.storeCredit.setup(DcaStoreCredit.Model(data?.balance, currency))

                    // The != false check means a null isCouponApplied takes this branch, just as
                    // true does.
                    if (viewModel.isCouponApplied != false) {
                        if (viewModel.isStoreCreditWithinCap) {
                            // Even when the preference is on, the switch is checked only if
                            // payment is required.
                            binding.storeCredit.setDcaIsBalanceSwitchChecked(isSwitchOn && viewModel.isPaymentRequired)
                        } else {
                            // Store credit cannot be used; show the cap in the error message
                            binding.storeCredit.apply {
                                setDcaIsStoreCreditEnabled(false)
                                setDcaErrorMessageVisibility(true)
                                setDcaErrorMessage(getString(R.string.store_credit_cap_error, "$currency ${Session.provideStoreCreditCap()}"))
                            }
                        }
                    } else {
                        // This branch ignores storedPaymentPreference and uses paymentStoreCredit
                        // alone.
                        binding.storeCredit.setDcaIsBalanceSwitchChecked(viewModel.paymentStoreCredit == true && viewModel.isPaymentRequired)
                    }

                    setupPaymentSection()
                    // This depends on the computed preference isSwitchOn, not on the switch state
                    // set above.
                    if (!isSwitchOn) {
                        updateDeliveryDetail()
                    }
                }
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }

}
