/*
 * Observer for a user result that handles the shared progress view, loading indicator and error
 * reporting. When the returned user has given loyalty consent, it clears the processing flag and
 * opens the loyalty screen with a refresh requested. A null user or missing consent changes
 * nothing beyond hiding the loading UI.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.User
import com.ralralor.dca.framework.base.Trackable

internal class StepperSummaryLoyaltyObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val silentError: Boolean,
    private val fragment: AbstractStepperSummaryFragment
) : (DcaResult<User?>) -> Unit {

    override fun invoke(result: DcaResult<User?>) {

        view?.setVisible((result is DcaResult.Fetching))

        when (result) {
            is DcaResult.Fetching -> {
                if (showLoading) trackable.show()
                val data = result.data
            }

            is DcaResult.Fail -> {
                if (showLoading) trackable.dismiss()
                if (silentError.not()) trackable.reportError(result.e)
                val error = result.e
            }

            is DcaResult.Success -> {
                if (showLoading) trackable.dismiss()
                val data = result.data
                // user has joined the loyalty programme
                if (data?.consentLoyalty == true) {
                        // Processing is cleared before navigation, so it is reset even when the
                        // navigator is null and no screen opens.
                        fragment.viewModel.processing = false
                    fragment.navigator?.openLoyaltyScreen(refreshLoyalty = true)
                }
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
