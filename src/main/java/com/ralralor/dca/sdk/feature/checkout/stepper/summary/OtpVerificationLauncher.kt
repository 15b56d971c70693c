/*
 * Callback for OTP verification; launches the given intent through the fragment's card launcher,
 * not its payment launcher.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.content.Intent

internal class OtpVerificationLauncher(
    private val fragment: AbstractStepperSummaryFragment,
) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        fragment.cardLauncher.launch(intent)
    }
}
