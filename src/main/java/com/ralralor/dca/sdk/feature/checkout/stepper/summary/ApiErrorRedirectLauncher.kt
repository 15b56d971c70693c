/*
 * Callback for 3-D Secure after an order API error; launches the intent through the fragment's
 * payment launcher.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.content.Intent

internal class ApiErrorRedirectLauncher(
    private val fragment: AbstractStepperSummaryFragment,
) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        fragment.paymentLauncher.launch(intent)
    }
}
