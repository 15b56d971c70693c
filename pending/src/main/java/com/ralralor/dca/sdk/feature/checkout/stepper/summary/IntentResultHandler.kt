/*
 * Forwards each received intent, null included, straight to the fragment's login launcher without
 * inspecting it.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.content.Intent

        internal class IntentResultHandler(
            private val fragment: AbstractStepperSummaryFragment
        ) : (Intent?) -> Unit {
            override fun invoke(intent: Intent?) {
                fragment.loginLauncher.launch(intent)
            }
        }
