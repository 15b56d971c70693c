/*
 * Callback for the Iyzico 3-D Secure page; launches the given intent through the fragment's
 * payment launcher.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.content.Intent

internal class IyzicoRedirectLauncher(
    private val fragment: AbstractStepperSummaryFragment,
) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        fragment.paymentLauncher.launch(intent)
    }
}
