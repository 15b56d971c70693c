/*
 * Reacts to each loading state of a user result in the payment step: the progress view shows only
 * while fetching, an optional host dialog opens or closes, failures are reported unless silenced,
 * and a success whose user gave loyalty consent clears processing on the fragment's view model
 * before relaunching checkout with reload.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.User
import com.ralralor.dca.framework.base.Trackable

class LoyaltyConsentObserver constructor(
    private val view: View?,
    private val useDialog: Boolean,
    private val host: Trackable,
    private val silentErrors: Boolean,
    private val fragment: StepperPaymentFragment
) : Function1<DcaResult<out User>, Unit> {
    override fun invoke(holder: DcaResult<out User>) = onResult(holder)

    fun onResult(holder: DcaResult<out User>) {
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
                //if the user gave a consent, reload the checkout
                holder.data?.let {
                    // A null user, or a consent of null or false, skips the reload.
                    if (it.consentLoyalty == true) {
                        fragment.viewModel.setProcessing(false)
                        fragment.navigator?.launchCheckout5(reload = true)
                    }
                }
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
