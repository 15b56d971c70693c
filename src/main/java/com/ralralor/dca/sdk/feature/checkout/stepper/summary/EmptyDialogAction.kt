/*
 * A shared no-op dialog callback that ignores the dialog it receives.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.app.Dialog

        object EmptyDialogAction : (Dialog) -> Unit {
            override fun invoke(dialog: Dialog) {
            }
        }
