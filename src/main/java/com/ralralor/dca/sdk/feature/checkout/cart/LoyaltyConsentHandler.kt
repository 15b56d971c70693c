/*
 * Handles the result of a user request for loyalty consent. It shows a view while Fetching, shows
 * or dismisses progress when showProgress is set, and reports failures unless skipError is set. On
 * Success it stores the user's loyalty consent in the view model. When consent is true, it also
 * clears the busy state and switches the home activity to the loyalty home tab. Any other result
 * type throws IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import app.navigation.NavigationHandler
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.User
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.feature.account.home.HomeActivity

class LoyaltyConsentHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val skipError: Boolean,
    private val fragment: AbstractCartFragment
) : (DcaResult<out User>) -> Unit {

    override fun invoke(holder: DcaResult<out User>) {
        handleLoyaltyResult(holder)
    }

    fun handleLoyaltyResult(holder: DcaResult<out User>) {
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Fetching -> {
                if (showProgress) trackable.show()
                holder.data
            }

            is DcaResult.Fail -> {
                if (showProgress) trackable.dismiss()
                // A failure only dismisses progress and may report the error; no fragment or view
                // model state changes.
                if (!skipError) trackable.reportError(holder.e)
                holder.e
            }

            is DcaResult.Success -> {
                if (showProgress) trackable.dismiss()

                holder.data.let {
                    // A null user or a null consent flag is stored as false.
                    fragment.viewModel.setLoyaltyConsent(it?.consentLoyalty == true)
                    if (it?.consentLoyalty == true) {
                        // The tab switch happens only when the activity is a HomeActivity with a
                        // navigation controller, and selectTab receives the enum ordinal as the
                        // tab index.
                        fragment.viewModel.busy(false)
                        (fragment.activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.LOYALTY_HOME.ordinal)
                    }
                }
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
